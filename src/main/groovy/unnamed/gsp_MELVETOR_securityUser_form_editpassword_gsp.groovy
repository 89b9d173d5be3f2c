/*
 * Renders the change-password form fragment for a securityUser. It writes static HTML parts in a
 * fixed order, and between them prints error markers from hasErrors and the output of the label
 * and input tags. The securityUser bean must be in the page model. hasErrors prints 'error' into a
 * field's wrapper only when that field has validation errors.
 */
package unnamed

class gsp_MELVETOR_securityUser_form_editpassword_gsp extends org.grails.gsp.GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/securityUser/_form_editpassword.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
expressionOut.print(hasErrors(bean: securityUser, field: 'password', 'error'))
printHtmlPart(1)
invokeTag('message','g',5,['code':("securityUser.password.label"),'default':("Enter New Password")],-1)
printHtmlPart(2)
// The value is always empty, so a stored or previously typed password is never written back into
// the form.
invokeTag('field','g',8,['type':("password"),'name':("password"),'value':(""),'required':("")],-1)
printHtmlPart(3)
expressionOut.print(hasErrors(bean: securityUser, field: 'password_repeat', 'error'))
printHtmlPart(4)
invokeTag('message','g',14,['code':("securityUser.password_repeat.label"),'default':("Repeat New Password")],-1)
printHtmlPart(2)
invokeTag('field','g',17,['type':("password"),'name':("password_repeat"),'value':(""),'required':("")],-1)
printHtmlPart(5)
expressionOut.print(hasErrors(bean: securityUser, field: 'password_change', 'error'))
printHtmlPart(6)
// The password_change=true flag is hidden from the user but is posted with every submission of
// this form.
invokeTag('textField','g',21,['hidden':("true"),'name':("password_change"),'value':("true"),'required':("")],-1)
printHtmlPart(7)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1503498198000L
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'
}
