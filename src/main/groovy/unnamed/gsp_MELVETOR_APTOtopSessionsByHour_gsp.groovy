/*
 * Renders an HTML page listing one database's top sessions by hour. The head sets the main layout
 * and a title from database.databaseName. The body adds navigation links to actions of the APTO
 * controller, each keyed by database.id, then a header with the database name and type image, any
 * flash errors, and one table row per element of tableData. The page needs the model values
 * database and tableData. When dbHostname contains 'N/A', the active-sessions link is left out and
 * SQL ids appear as plain text rather than links to the explain action.
 */
package unnamed

class gsp_MELVETOR_APTOtopSessionsByHour_gsp extends org.grails.gsp.GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/APTO/topSessionsByHour.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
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
// The same 'N/A' hostname test is repeated per row below, so the two checks must stay in step.
if(database.dbHostname.contains('N/A')) {
printHtmlPart(9)
}
else {
printHtmlPart(10)
createClosureForHtmlPart(11, 3)
invokeTag('link','g',17,['controller':("APTO"),'class':("find"),'action':("activeSessions"),'id':(database.id)],3)
printHtmlPart(8)
}
printHtmlPart(10)
createClosureForHtmlPart(12, 2)
invokeTag('link','g',19,['controller':("APTO"),'class':("list"),'action':("topSQLbyHour"),'id':(database.id)],2)
printHtmlPart(13)
createClosureForHtmlPart(14, 2)
invokeTag('link','g',20,['controller':("APTO"),'class':("list"),'action':("topSysEventByHour"),'id':(database.id)],2)
printHtmlPart(15)
expressionOut.print(database.databaseName)
printHtmlPart(16)
expressionOut.print(database.dbType)
printHtmlPart(17)
expressionOut.print(database.dbType.dbTypeImageURL)
printHtmlPart(18)
// Only a truthy flash.errors value is shown, so a null or empty value prints no error block.
if(flash.errors) {
printHtmlPart(19)
expressionOut.print(flash.errors)
printHtmlPart(20)
}
printHtmlPart(21)
// i counts rendered rows to alternate the row classes: row 0 gets 'even', row 1 'odd', row 2
// 'even'.
int i=0
// Each tableEntry is read by position from 0 to 23, so every entry needs at least 24 elements;
// index 5 holds the SQL id used for the explain link.
for( tableEntry in (tableData) ) {
printHtmlPart(22)
expressionOut.print((i % 2 == 0)?'even':'odd')
printHtmlPart(23)
expressionOut.print(tableEntry[0])
printHtmlPart(24)
expressionOut.print(tableEntry[1])
printHtmlPart(24)
expressionOut.print(tableEntry[2])
printHtmlPart(24)
expressionOut.print(tableEntry[3])
printHtmlPart(24)
expressionOut.print(tableEntry[4])
printHtmlPart(25)
if(database.dbHostname.contains('N/A')) {
printHtmlPart(26)
expressionOut.print(tableEntry[5])
printHtmlPart(27)
}
else{
printHtmlPart(28)
createTagBody(4, {->
expressionOut.print(tableEntry[5])
})
// The SQL id is passed as the sql_id request parameter, alongside database.id as the id, so the
// explain action gets both.
invokeTag('link','g',76,['controller':("APTO"), 'action':("explain"), 'id':(database.id), 'params':[sql_id:"${tableEntry[5]}"]],4)
printHtmlPart(29)
}
printHtmlPart(30)
expressionOut.print(tableEntry[6])
printHtmlPart(24)
expressionOut.print(tableEntry[7])
printHtmlPart(24)
expressionOut.print(tableEntry[8])
printHtmlPart(24)
expressionOut.print(tableEntry[9])
printHtmlPart(24)
expressionOut.print(tableEntry[10])
printHtmlPart(24)
expressionOut.print(tableEntry[11])
printHtmlPart(24)
expressionOut.print(tableEntry[12])
printHtmlPart(24)
expressionOut.print(tableEntry[13])
printHtmlPart(24)
expressionOut.print(tableEntry[14])
printHtmlPart(24)
expressionOut.print(tableEntry[15])
printHtmlPart(24)
expressionOut.print(tableEntry[16])
printHtmlPart(24)
expressionOut.print(tableEntry[17])
printHtmlPart(24)
expressionOut.print(tableEntry[18])
printHtmlPart(24)
expressionOut.print(tableEntry[19])
printHtmlPart(24)
expressionOut.print(tableEntry[20])
printHtmlPart(31)
// This second cell group reuses the same parity as the first part of the row, so both parts of one
// entry share a class.
expressionOut.print((i % 2 == 0)?'even':'odd')
printHtmlPart(32)
expressionOut.print(tableEntry[21])
printHtmlPart(33)
expressionOut.print(tableEntry[22])
printHtmlPart(34)
expressionOut.print(tableEntry[23])
printHtmlPart(35)
i++
}
printHtmlPart(36)
})
invokeTag('captureBody','sitemesh',108,[:],1)
printHtmlPart(37)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1504062409000L
/**
 * Values printed through expressionOut, including table cells and flash errors, are HTML-encoded,
 * while static parts and tag output use no codec.
 */
public static final String EXPRESSION_CODEC = "html"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
