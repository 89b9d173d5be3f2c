/*
 * Renders the create/edit form fragment for a securityUser. It writes static HTML parts in a fixed
 * order, with a field error marker, a localized label and an input tag for each field. The fields
 * are username, password, four account-status flags, email and a welcome-email option. The
 * username input is enabled only for a user without a username; otherwise it is shown disabled.
 * Expressions printed through expressionOut are HTML-encoded, because EXPRESSION_CODEC is 'html'.
 */
package unnamed

class gsp_MELVETOR_securityUser_form_gsp extends org.grails.gsp.GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/securityUser/_form.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
expressionOut.print(hasErrors(bean: securityUser, field: 'username', 'error'))
printHtmlPart(1)
invokeTag('message','g',5,['code':("securityUser.username.label"),'default':("User Name")],-1)
printHtmlPart(2)
// the username field is editable only while no username is set yet
if(true && (securityUser.username == null)) {
printHtmlPart(3)
invokeTag('textField','g',10,['disabled':("false"),'name':("username"),'value':(securityUser.username),'required':("")],-1)
printHtmlPart(4)
}
else {
printHtmlPart(3)
// Browsers leave disabled inputs out of a form submission, so editing an existing user does not
// post a username.
invokeTag('textField','g',13,['disabled':("true"),'name':("username"),'value':(securityUser.username),'required':("")],-1)
printHtmlPart(4)
}
printHtmlPart(5)
expressionOut.print(hasErrors(bean: securityUser, field: 'password', 'error'))
printHtmlPart(6)
invokeTag('message','g',19,['code':("securityUser.password.label"),'default':("Password")],-1)
printHtmlPart(7)
// The stored password is not written out: for an existing user the input starts empty, and left
// empty it keeps the stored password (SecurityUserController.beforeSave).
invokeTag('field','g',22,['type':("password"),'name':("password"),'value':(securityUser.id ? null : securityUser.password),'required':(securityUser.id ? null : "")],-1)
printHtmlPart(5)
expressionOut.print(hasErrors(bean: securityUser, field: 'enabled', 'error'))
printHtmlPart(8)
invokeTag('message','g',27,['code':("securityUser.enabled.label"),'default':("Enabled")],-1)
printHtmlPart(9)
// Each account-status checkBox takes the bean's boolean as its value, and that value decides
// whether the box starts checked.
invokeTag('checkBox','g',30,['name':("enabled"),'value':(securityUser.enabled)],-1)
printHtmlPart(10)
expressionOut.print(hasErrors(bean: securityUser, field: 'accountExpired', 'error'))
printHtmlPart(11)
invokeTag('message','g',36,['code':("securityUser.accountExpired.label"),'default':("Account Expired")],-1)
printHtmlPart(9)
invokeTag('checkBox','g',39,['name':("accountExpired"),'value':(securityUser.accountExpired)],-1)
printHtmlPart(10)
expressionOut.print(hasErrors(bean: securityUser, field: 'accountLocked', 'error'))
printHtmlPart(12)
invokeTag('message','g',45,['code':("securityUser.accountLocked.label"),'default':("Account Locked")],-1)
printHtmlPart(9)
invokeTag('checkBox','g',48,['name':("accountLocked"),'value':(securityUser.accountLocked)],-1)
printHtmlPart(10)
expressionOut.print(hasErrors(bean: securityUser, field: 'passwordExpired', 'error'))
printHtmlPart(13)
invokeTag('message','g',54,['code':("securityUser.passwordExpired.label"),'default':("Password Expired")],-1)
printHtmlPart(9)
invokeTag('checkBox','g',57,['name':("passwordExpired"),'value':(securityUser.passwordExpired)],-1)
printHtmlPart(10)
expressionOut.print(hasErrors(bean: securityUser, field: 'email', 'error'))
printHtmlPart(14)
invokeTag('message','g',63,['code':("securityUser.email.label"),'default':("Email")],-1)
printHtmlPart(15)
invokeTag('textField','g',65,['disabled':("false"),'name':("email"),'value':(securityUser.email),'required':("")],-1)
printHtmlPart(10)
// This reuses the email field's error check, so an email validation error also marks the
// welcome-email row.
expressionOut.print(hasErrors(bean: securityUser, field: 'email', 'error'))
printHtmlPart(16)
invokeTag('message','g',71,['code':("securityUser.emailuser.label"),'default':("Send welcome email to user with credentials")],-1)
printHtmlPart(15)
// The value is the constant "true" rather than a bean property, so the box starts checked every
// time the form is shown.
invokeTag('checkBox','g',73,['name':("emailuser"),'value':("true")],-1)
printHtmlPart(17)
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
