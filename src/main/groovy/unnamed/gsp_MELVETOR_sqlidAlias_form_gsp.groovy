/*
 * Renders a form fragment with name and alias inputs for the sqlidAlias bean. run() writes fixed
 * HTML parts in order, with each field's error marker, label and input between them.
 */
package unnamed

import org.grails.gsp.GroovyPage

class gsp_MELVETOR_sqlidAlias_form_gsp extends GroovyPage {
public static final Map JSP_TAGS = new HashMap()
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1559507749000L
/**
 * Expression output is HTML-encoded, while static parts, tag output and the writer use no codec.
 */
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'
String getGroovyPageFileName() { '/WEB-INF/grails-app/views/sqlidAlias/_form.gsp' }
Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
// Prints 'error' when the bean has a validation error on name, so the surrounding markup can flag
// it.
expressionOut.print(hasErrors(bean: sqlidAlias, field: 'name', 'error'))
printHtmlPart(1)
invokeTag('message','g',5,['code':("sqlidAlias.name.label"),'default':("SQL ID")],-1)
printHtmlPart(2)
// The number 8 is the template source line, used in error reports.
invokeTag('field','g',8,['type':("name"),'name':("name"),'value':(sqlidAlias.name),'required':("")],-1)
printHtmlPart(3)
expressionOut.print(hasErrors(bean: sqlidAlias, field: 'alias', 'error'))
printHtmlPart(4)
invokeTag('message','g',13,['code':("sqlidAlias.alias.label"),'default':("Alias")],-1)
printHtmlPart(2)
invokeTag('field','g',16,['type':("alias"),'name':("alias"),'value':(sqlidAlias.alias),'required':("")],-1)
printHtmlPart(5)
}
protected void init() {
this.jspTags = JSP_TAGS
}
}
