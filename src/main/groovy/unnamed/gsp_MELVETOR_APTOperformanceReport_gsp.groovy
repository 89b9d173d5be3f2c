/*
 * Renders an HTML performance report page for one database record, wrapped by the sitemesh layout
 * named main. The head section sets that layout and a title built from the database name, then
 * prints several report fragments held in page variables. The body either shows flash errors alone
 * or, when there are none, a navigation bar, an admin-only edit link and five tables built from
 * lists of indexed rows, ending with the last snapshot value. The CLOUD_DB value decides, in
 * several places, whether links to other report actions and SQL explain pages are offered.
 */
package unnamed

import org.grails.gsp.GroovyPage

public class gsp_MELVETOR_APTOperformanceReport_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/APTO/performanceReport.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
createTagBody(1, {->
printHtmlPart(1)
invokeTag('captureMeta','sitemesh',4,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("main")],-1)
printHtmlPart(2)
createTagBody(2, {->
createTagBody(3, {->
expressionOut.print(database.databaseName)
printHtmlPart(3)
})
invokeTag('captureTitle','sitemesh',5,[:],3)
})
invokeTag('wrapTitleTag','sitemesh',5,[:],2)
printHtmlPart(4)
// These report fragments go through out, whose codec is none, so their markup is printed as is;
// values passed to expressionOut are instead encoded with the html codec declared below.
out.print(perfReportSysmetrics)
printHtmlPart(5)
out.print(perfReportCPU )
printHtmlPart(6)
out.print(topCPUSQL )
printHtmlPart(7)
out.print(perfReportIO )
printHtmlPart(8)
out.print( topIOSQL )
printHtmlPart(9)
out.print( topEvents )
printHtmlPart(10)
out.print( moduleCPU )
printHtmlPart(11)
})
invokeTag('captureHead','sitemesh',333,[:],1)
printHtmlPart(12)
createTagBody(1, {->
printHtmlPart(2)
// When flash.errors is set the page shows only the error text, with none of the navigation or
// tables.
if(flash.errors) {
printHtmlPart(13)
expressionOut.print(flash.errors)
printHtmlPart(14)
}
else {
printHtmlPart(15)
invokeTag('message','g',338,['code':("default.link.skip.label"),'default':("Skip to content&hellip;")],-1)
printHtmlPart(16)
expressionOut.print(createLink(uri: '/'))
printHtmlPart(17)
createClosureForHtmlPart(18, 3)
invokeTag('link','g',342,['class':("chart"),'controller':("APTO"),'action':("indexReport")],3)
printHtmlPart(19)
 // Health check and active session links appear only when CLOUD_DB contains the letter N; the
 // hour-based and alert links after this block appear either way.
 if (CLOUD_DB.contains('N') ){ 
printHtmlPart(20)
createClosureForHtmlPart(21, 4)
invokeTag('link','g',344,['class':("list"),'controller':("APTO"),'action':("healthCheck"),'id':(database.id)],4)
printHtmlPart(22)
createClosureForHtmlPart(23, 4)
invokeTag('link','g',345,['class':("find"),'controller':("APTO"),'action':("activeSessions"),'id':(database.id)],4)
printHtmlPart(19)
} 
printHtmlPart(24)
createClosureForHtmlPart(25, 3)
invokeTag('link','g',347,['class':("list"),'controller':("APTO"),'action':("topSQLbyHour"),'id':(database.id)],3)
printHtmlPart(26)
createClosureForHtmlPart(27, 3)
invokeTag('link','g',348,['class':("list"),'controller':("APTO"),'action':("topSysEventByHour"),'id':(database.id)],3)
printHtmlPart(26)
createClosureForHtmlPart(28, 3)
invokeTag('link','g',349,['class':("list"),'controller':("APTO"),'action':("topSessionsByHour"),'id':(database.id)],3)
printHtmlPart(26)
createClosureForHtmlPart(29, 3)
invokeTag('link','g',350,['class':("list"),'controller':("APTO"),'action':("monitoringAlerts"),'id':(database.id)],3)
printHtmlPart(19)
createTagBody(3, {->
printHtmlPart(20)
createClosureForHtmlPart(30, 4)
invokeTag('link','g',352,['class':("edit"),'controller':("Database"),'action':("edit"),'id':(database.id)],4)
printHtmlPart(19)
})
// The database edit link is rendered only if the security expression grants ROLE_ADMIN.
invokeTag('access','sec',353,['expression':("hasRole('ROLE_ADMIN')")],3)
printHtmlPart(31)
expressionOut.print(database.databaseName)
printHtmlPart(32)
expressionOut.print(database.dbType)
printHtmlPart(33)
expressionOut.print(database.dbType.dbTypeImageURL)
printHtmlPart(34)
// The counter stripes rows: row 0 gets even, row 1 odd, row 2 even; it is reset before each later
// table so every table starts on even.
int i = 0
for( def sql in ( topCPUSQLTable ) ) {
printHtmlPart(35)
expressionOut.print(( i % 2 == 0)?'even':'odd')
printHtmlPart(36)
// Columns print in the order 0, then the SQL id cell, then 9, 10 and 2 through 8; index 11 is read
// only in the linked branch, as link text, while index 1 is the sql_id passed to explain or shown
// plain.
expressionOut.print(sql[0])
printHtmlPart(37)
if (CLOUD_DB.contains('N') ){ 
printHtmlPart(38)
createTagBody(5, {->
expressionOut.print(sql[11])
})
invokeTag('link','g',443,['controller':("APTO"),'action':("explain"),'id':(database.id),'params':([sql_id : "${sql[1]}"])],5)
printHtmlPart(39)
} 
else { 
printHtmlPart(40)
expressionOut.print(sql[1])
printHtmlPart(41)
} 
printHtmlPart(42)
expressionOut.print(sql[9])
printHtmlPart(43)
expressionOut.print(sql[10])
printHtmlPart(43)
expressionOut.print(sql[2])
printHtmlPart(43)
expressionOut.print(sql[3])
printHtmlPart(43)
expressionOut.print(sql[4])
printHtmlPart(43)
expressionOut.print(sql[5])
printHtmlPart(43)
expressionOut.print(sql[6])
printHtmlPart(43)
expressionOut.print(sql[7])
printHtmlPart(43)
expressionOut.print(sql[8])
printHtmlPart(44)
i++
}
printHtmlPart(45)
i=0
// The IO table uses the same row layout and column order as the CPU table.
for( def sql in ( topIOSQLTable ) ) {
printHtmlPart(35)
expressionOut.print(( i % 2 == 0)?'even':'odd')
printHtmlPart(36)
expressionOut.print(sql[0])
printHtmlPart(37)
if (CLOUD_DB.contains('N') ){ 
printHtmlPart(46)
createTagBody(5, {->
expressionOut.print(sql[11])
})
invokeTag('link','g',521,['controller':("APTO"),'action':("explain"),'id':(database.id),'params':([sql_id : "${sql[1]}"])],5)
printHtmlPart(39)
} 
else { 
printHtmlPart(40)
expressionOut.print(sql[1])
printHtmlPart(41)
} 
printHtmlPart(42)
expressionOut.print(sql[9])
printHtmlPart(43)
expressionOut.print(sql[10])
printHtmlPart(43)
expressionOut.print(sql[2])
printHtmlPart(43)
expressionOut.print(sql[3])
printHtmlPart(43)
expressionOut.print(sql[4])
printHtmlPart(43)
expressionOut.print(sql[5])
printHtmlPart(43)
expressionOut.print(sql[6])
printHtmlPart(43)
expressionOut.print(sql[7])
printHtmlPart(43)
expressionOut.print(sql[8])
printHtmlPart(44)
i++
}
printHtmlPart(47)
i=0
for( def event in ( topEventsTable ) ) {
printHtmlPart(35)
expressionOut.print(( i % 2 == 0)?'even':'odd')
printHtmlPart(36)
expressionOut.print(event[0])
printHtmlPart(43)
expressionOut.print(event[1])
printHtmlPart(43)
// Event names link to the eventsql action only when the host name does not contain N/A; otherwise
// the name is plain text.
if (database.dbHostname.contains('N/A')){
printHtmlPart(41)
expressionOut.print(event[2])
printHtmlPart(48)
}else{
printHtmlPart(41)
createTagBody(5, {->
expressionOut.print(event[2])
})
invokeTag('link','g',576,['action':("eventsql"),'id':(database.id),'params':([eventname : "${event[2]}"])],5)
printHtmlPart(48)
}
printHtmlPart(43)
expressionOut.print(event[3])
printHtmlPart(43)
expressionOut.print(event[4])
printHtmlPart(43)
expressionOut.print(event[5])
printHtmlPart(44)
i++
}
printHtmlPart(49)
i=0
for( def event in ( unboundSQL ) ) {
printHtmlPart(35)
expressionOut.print(( i % 2 == 0)?'even':'odd')
printHtmlPart(50)
// Rows here are numbered from 1, so the first row prints 1 while its stripe is still even.
expressionOut.print(i+1)
printHtmlPart(51)
expressionOut.print(event[0])
printHtmlPart(43)
expressionOut.print(event[1])
printHtmlPart(43)
expressionOut.print(event[2])
printHtmlPart(43)
expressionOut.print(event[3])
printHtmlPart(43)
expressionOut.print(event[4])
printHtmlPart(43)
expressionOut.print(event[5])
printHtmlPart(37)
// Index 6 is both the shown SQL id and the sql_id sent to explain.
if (CLOUD_DB.contains('N')){
printHtmlPart(46)
createTagBody(5, {->
expressionOut.print(event[6])
})
invokeTag('link','g',646,['controller':("APTO"),'action':("explain"),'id':(database.id),'params':([sql_id : "${event[6]}"])],5)
printHtmlPart(39)
}else{
printHtmlPart(40)
expressionOut.print(event[6] )
printHtmlPart(41)
}
printHtmlPart(52)
i++
}
printHtmlPart(53)
i=0
// Each cache advice row prints only its first four entries.
for( def event in ( cacheAdvice ) ) {
printHtmlPart(35)
expressionOut.print(( i % 2 == 0)?'even':'odd')
printHtmlPart(36)
expressionOut.print(event[0])
printHtmlPart(43)
expressionOut.print(event[1])
printHtmlPart(43)
expressionOut.print(event[2])
printHtmlPart(43)
expressionOut.print(event[3])
printHtmlPart(44)
i++
} 
printHtmlPart(54)
// LAST_SNAPSHOT is printed after all tables, still inside the branch taken when there are no flash
// errors.
expressionOut.print(LAST_SNAPSHOT)
printHtmlPart(2)
}
printHtmlPart(12)
})
invokeTag('captureBody','sitemesh',698,[:],1)
printHtmlPart(55)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	// Every instance shares the one static tag map rather than building its own.
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1566076177000L
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'
}
