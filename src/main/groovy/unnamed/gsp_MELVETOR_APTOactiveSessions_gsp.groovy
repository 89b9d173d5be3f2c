/*
 * Renders an HTML page that lists the active sessions of one database inside the main Sitemesh
 * layout. The run method writes static HTML parts by index, interleaved with tag calls and with
 * values taken from the model variables database, flash, activeSessionList and
 * activeSessionListSize. The head comes first: layout meta, the entity name and the title. The
 * body follows, with navigation links, database details, an optional error block, markup for each
 * session and a pagination control.
 */
package unnamed

import org.grails.gsp.GroovyPage

class gsp_MELVETOR_APTOactiveSessions_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/APTO/activeSessions.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
// Tag bodies are closures numbered by nesting depth, and the matching invokeTag call after each
// one consumes the body registered at that depth.
createTagBody(1, {->
printHtmlPart(1)
invokeTag('captureMeta','sitemesh',4,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("main")],-1)
printHtmlPart(1)
invokeTag('set','g',5,['var':("entityName"),'value':(database.databaseName)],-1)
printHtmlPart(1)
createTagBody(2, {->
createTagBody(3, {->
expressionOut.print(database.databaseName)
printHtmlPart(2)
})
invokeTag('captureTitle','sitemesh',6,[:],3)
})
invokeTag('wrapTitleTag','sitemesh',6,[:],2)
printHtmlPart(3)
})
invokeTag('captureHead','sitemesh',7,[:],1)
printHtmlPart(3)
createTagBody(1, {->
printHtmlPart(4)
invokeTag('message','g',9,['code':("default.link.skip.label"),'default':("Skip to content&hellip;")],-1)
printHtmlPart(5)
expressionOut.print(createLink(uri: '/'))
printHtmlPart(6)
createTagBody(2, {->
printHtmlPart(7)
expressionOut.print(database.databaseName)
})
invokeTag('link','g',13,['controller':("APTO"),'class':("chart"),'action':("performanceReport"),'id':(database.id)],2)
printHtmlPart(8)
createClosureForHtmlPart(9, 2)
invokeTag('link','g',14,['controller':("APTO"),'class':("list"),'action':("topSQLbyHour"),'id':(database.id)],2)
printHtmlPart(8)
createClosureForHtmlPart(10, 2)
invokeTag('link','g',15,['controller':("APTO"),'class':("list"),'action':("topSysEventByHour"),'id':(database.id)],2)
printHtmlPart(11)
expressionOut.print(database.databaseName)
printHtmlPart(12)
expressionOut.print(database.dbIdentifier)
printHtmlPart(13)
expressionOut.print(database.dbHostname)
printHtmlPart(14)
// The error block is written only when flash.errors is truthy in Groovy terms, so null, an empty
// string or an empty collection skips it.
if(true && (flash.errors)) {
printHtmlPart(15)
expressionOut.print(flash.errors)
printHtmlPart(16)
}
printHtmlPart(17)
// The counter only alternates the even/odd class. It increments at the end of each pass, so the
// first session gets 'even'.
int i = 0
// Each session is an indexed row. Columns 0 and 1 feed the profile link and column 4 feeds the
// explain link, while the other columns are printed by position in a non-sequential order.
for( sessionInstance in (activeSessionList) ) {
printHtmlPart(18)
expressionOut.print(i % 2 == 0 ? 'even' : 'odd')
printHtmlPart(19)
createTagBody(3, {->
printHtmlPart(20)
expressionOut.print(sessionInstance[0])
printHtmlPart(21)
expressionOut.print(sessionInstance[1])
})
// The session keys go out as inst_id and sid parameters, interpolated into GStrings so they are
// sent as text.
invokeTag('link','g',53,['controller':("APTO"),'action':("profile"),'id':(database.id),'params':([inst_id:"${sessionInstance[0]}", sid:"${sessionInstance[1]}"])],3)
printHtmlPart(22)
expressionOut.print(sessionInstance[2])
printHtmlPart(23)
// Values above 20000 get the colorFire class, so 20001 is highlighted while 20000 stays
// colorBlack. The comparison expects column 3 to be numeric.
expressionOut.print( sessionInstance[3] > 20000 ? 'colorFire' : 'colorBlack' )
printHtmlPart(24)
expressionOut.print(sessionInstance[3])
printHtmlPart(25)
createTagBody(3, {->
expressionOut.print(sessionInstance[4])
})
invokeTag('link','g',61,['controller':("APTO"),'action':("explain"),'id':(database.id),'params':([sql_id:"${sessionInstance[4]}"])],3)
printHtmlPart(26)
expressionOut.print(sessionInstance[5])
printHtmlPart(27)
expressionOut.print(sessionInstance[6])
printHtmlPart(28)
expressionOut.print(sessionInstance[7])
printHtmlPart(29)
expressionOut.print(sessionInstance[8])
printHtmlPart(30)
expressionOut.print(sessionInstance[18])
printHtmlPart(31)
expressionOut.print(sessionInstance[9])
printHtmlPart(32)
expressionOut.print(sessionInstance[20])
printHtmlPart(33)
expressionOut.print(sessionInstance[11])
printHtmlPart(34)
expressionOut.print(sessionInstance[13])
printHtmlPart(35)
expressionOut.print(sessionInstance[14])
printHtmlPart(36)
expressionOut.print(sessionInstance[15])
printHtmlPart(37)
expressionOut.print(sessionInstance[25])
printHtmlPart(38)
expressionOut.print(sessionInstance[19])
printHtmlPart(39)
expressionOut.print(sessionInstance[22])
printHtmlPart(40)
expressionOut.print(sessionInstance[23])
printHtmlPart(41)
// The same even/odd class is emitted again for further markup belonging to this session.
expressionOut.print(i % 2 == 0 ? 'even' : 'odd')
printHtmlPart(42)
expressionOut.print(sessionInstance[16])
printHtmlPart(43)
expressionOut.print(sessionInstance[21])
printHtmlPart(44)
expressionOut.print(sessionInstance[24])
printHtmlPart(45)
invokeTag('sortableColumn','g',89,['property':("sql_text"),'title':("SQL Text")],-1)
printHtmlPart(46)
i++
}
printHtmlPart(47)
// The Elvis operator turns a null activeSessionListSize into 0, so paginate always receives a
// number.
invokeTag('paginate','g',104,['total':(activeSessionListSize ?: 0)],-1)
printHtmlPart(48)
})
invokeTag('captureBody','sitemesh',108,[:],1)
printHtmlPart(49)
}
/**
 * A single map, created empty, is shared by every instance of the page and assigned in init as its
 * JSP tag table.
 */
public static final Map JSP_TAGS = new HashMap()
protected void init() {
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1500579573000L
/**
 * Values printed through expressionOut are HTML-encoded, while static parts, page output and tag
 * output are written without a codec.
 */
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'
}
