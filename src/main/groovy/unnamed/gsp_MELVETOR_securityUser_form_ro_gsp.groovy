/*
 * Renders a read-only fragment of a user form for `securityUser`, writing static HTML parts by
 * index in a fixed order between tag and expression output. Each field (username, enabled,
 * accountExpired, accountLocked, passwordExpired, email) gets an error class from `hasErrors` and
 * a localized label from `g:message`. Boolean flags are shown as images named after their value,
 * and the username box is editable only while unset.
 */
package unnamed

import org.grails.gsp.GroovyPage

class gsp_MELVETOR_securityUser_form_ro_gsp extends GroovyPage {
public static final Map JSP_TAGS = new HashMap()

public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/securityUser/_form_ro.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
// Prints 'error' only when `securityUser` has a validation error on username, so the wrapper is
// styled as failed just then.
expressionOut.print(hasErrors(bean: securityUser, field: 'username', 'error'))
printHtmlPart(1)
invokeTag('message','g',5,['code':("securityUser.username.label"),'default':("User Name")],-1)
printHtmlPart(2)
// the username can only be entered while it is still unset
if(securityUser.username == null) {
printHtmlPart(3)
invokeTag('textField','g',9,['disabled':("false"),'name':("username"),'value':(securityUser.username),'required':("")],-1)
printHtmlPart(4)
}
else {
// Both branches share parts 3 and 4; only the disabled attribute differs.
printHtmlPart(3)
invokeTag('textField','g',12,['disabled':("true"),'name':("username"),'value':(securityUser.username),'required':("")],-1)
printHtmlPart(4)
}
printHtmlPart(5)
expressionOut.print(hasErrors(bean: securityUser, field: 'enabled', 'error'))
printHtmlPart(6)
invokeTag('message','g',18,['code':("securityUser.enabled.label"),'default':("Enabled")],-1)
printHtmlPart(7)
// The image name comes from the flag value, e.g. true gives images/true.png; a null flag gives
// null.png.
expressionOut.print(resource(dir: 'images', file: "${securityUser.enabled}.png"))
printHtmlPart(8)
expressionOut.print(hasErrors(bean: securityUser, field: 'accountExpired', 'error'))
printHtmlPart(9)
invokeTag('message','g',26,['code':("securityUser.accountExpired.label"),'default':("Account Expired")],-1)
printHtmlPart(7)
expressionOut.print(resource(dir: 'images', file: "${securityUser.accountExpired}.png"))
printHtmlPart(8)
expressionOut.print(hasErrors(bean: securityUser, field: 'accountLocked', 'error'))
printHtmlPart(10)
invokeTag('message','g',34,['code':("securityUser.accountLocked.label"),'default':("Account Locked")],-1)
printHtmlPart(7)
expressionOut.print(resource(dir: 'images', file: "${securityUser.accountLocked}.png"))
printHtmlPart(8)
expressionOut.print(hasErrors(bean: securityUser, field: 'passwordExpired', 'error'))
printHtmlPart(11)
invokeTag('message','g',42,['code':("securityUser.passwordExpired.label"),'default':("Password Expired")],-1)
printHtmlPart(7)
expressionOut.print(resource(dir: 'images', file: "${securityUser.passwordExpired}.png"))
printHtmlPart(8)
expressionOut.print(hasErrors(bean: securityUser, field: 'email', 'error'))
printHtmlPart(12)
invokeTag('message','g',50,['code':("securityUser.email.label"),'default':("Email")],-1)
printHtmlPart(13)
// Email is always disabled, whatever its value.
invokeTag('textField','g',52,['disabled':("true"),'name':("email"),'value':(securityUser.email),'required':("")],-1)
printHtmlPart(14)
}
protected void init() {
// Every instance uses the same static `JSP_TAGS` map.
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1503498198000L
/**
 * Only output through `expressionOut` is HTML-encoded; static parts and tag output are written
 * unchanged.
 */
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'
}
