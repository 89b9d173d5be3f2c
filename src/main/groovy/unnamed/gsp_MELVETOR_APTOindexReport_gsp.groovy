/*
 * Renders an HTML report page listing databases inside the sitemesh layout named main. The run
 * method writes fixed HTML chunks by index with printHtmlPart and interleaves tag calls and
 * expression output between them; the head is captured first, then the body. Each enabled entry of
 * databaseList becomes a row linking to the performanceReport and rmanDetails actions, with its
 * CPU figure looked up by database name in perfReportOverallCPU. After the rows come pagination
 * sized by databaseCount and a second pass over perfReportOverallCPU.
 */
package unnamed

import org.grails.gsp.GroovyPage

class gsp_MELVETOR_APTOindexReport_gsp extends GroovyPage {

    String getGroovyPageFileName() {
        "/WEB-INF/grails-app/views/APTO/indexReport.gsp"
    }

    def run() {
    Writer out = getOut()
    Writer expressionOut = getExpressionOut()
    registerSitemeshPreprocessMode()
     printHtmlPart(0)
   // head section
   createTagBody(1, { ->
     printHtmlPart(1)
     invokeTag("captureMeta","sitemesh",5,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("main")],-1)
     printHtmlPart(1)
     invokeTag("set","g",6,['var':("entityName"),'value':(message(code: 'database.label', default: 'Database'))],-1)
     printHtmlPart(1)
     createTagBody(2, { ->
       createTagBody(3, { ->
         invokeTag("message","g",7,['code':("default.list.label"),'args':([entityName])],-1)
       })
       invokeTag("captureTitle","sitemesh",7,[:],3)
     })
     invokeTag("wrapTitleTag","sitemesh",7,[:],2)
     printHtmlPart(1)
     invokeTag("captureMeta","sitemesh",8,['gsp_sm_xmlClosingForEmptyTag':(""),'name':("viewport"),'content':("width=device-width, initial-scale=1")],-1)
     printHtmlPart(2)
   })
   invokeTag("captureHead","sitemesh",11,[:],1)
     printHtmlPart(3)
   // body section
   createTagBody(1, { ->
     printHtmlPart(4)
    invokeTag('message','g',13,['code':("default.link.skip.label"),'default':("Skip to content&hellip;")],-1)
     printHtmlPart(5)
    expressionOut.print(createLink(uri: '/'))
     printHtmlPart(6)
    // Groovy truth applies, so a null or empty flash message writes nothing here.
    if(true && (flash.message)) {
     printHtmlPart(7)
    expressionOut.print(flash.message)
     printHtmlPart(8)
    }
     printHtmlPart(9)
int i = 0
    for( databaseInstance in (databaseList) ) {
     printHtmlPart(10)
    // A disabled database writes only parts 10 and 32, so it gets no row cells.
    if(true && (databaseInstance.enabled)) {
     printHtmlPart(11)
     // Body closure 4 becomes the link text because invokeTag below passes body index 4.
     createTagBody(4, { ->
            expressionOut.print(fieldValue(bean: databaseInstance, field: 'databaseName'))
     })
     invokeTag('link','g',40,['controller':("APTO"),'action':("performanceReport"),'id':(databaseInstance.id)],4)
     printHtmlPart(12)
     createTagBody(4, { ->
     printHtmlPart(13)
            expressionOut.print(databaseInstance.databaseName)
     printHtmlPart(14)
            expressionOut.print(resource(dir: 'images', file: 'false.png'))
     printHtmlPart(15)
     })
     invokeTag('link','g',41,['controller':("APTO"),'action':("performanceReport"),'id':(databaseInstance.id)],4)
     printHtmlPart(16)

int j = 0
        // CPU figure of the row whose database name matches
        for( cpuSecInstance in (perfReportOverallCPU) ) {
     printHtmlPart(17)
            // Each CPU row is indexed, with [0] holding a database name and [2] the figure shown;
            // if no row matches, the cell stays empty, and if two match, both figures are printed.
            if(true && (cpuSecInstance[0] == databaseInstance.databaseName)) {
     printHtmlPart(18)
            expressionOut.print(cpuSecInstance[2])
     printHtmlPart(19)
            }
     printHtmlPart(20)
    j++
    }
     printHtmlPart(21)
     createTagBody(4, { ->
     printHtmlPart(22)
            expressionOut.print(databaseInstance.dbType)
     printHtmlPart(23)
            expressionOut.print(databaseInstance.dbType.dbTypeImageURL)
     printHtmlPart(24)
     })
     invokeTag('link','g',49,['controller':("APTO"),'action':("performanceReport"),'id':(databaseInstance.id)],4)
     printHtmlPart(25)
            expressionOut.print(fieldValue(bean: databaseInstance, field: 'dbversion'))
     printHtmlPart(16)
    // archivelogEnabled must be non-null, since equals is called on it; for any other value
    // neither marker part is written.
    if(true && (databaseInstance.archivelogEnabled.equals('ARCHIVELOG'))) {
     printHtmlPart(26)
    }
     printHtmlPart(20)
    if(true && (databaseInstance.archivelogEnabled.equals('NOARCHIVELOG'))) {
     printHtmlPart(27)
    }
     printHtmlPart(20)
    expressionOut.print(fieldValue(bean: databaseInstance, field: 'archivelogEnabled'))
     printHtmlPart(28)
     createTagBody(4, { ->
     printHtmlPart(29)
            // This is a substring test, so any text containing failed, such as "2 failed", writes
            // the marker part.
            if(true && (databaseInstance.recentFailedBackups.contains('failed'))) {
     printHtmlPart(27)
            }
     printHtmlPart(20)
            expressionOut.print(fieldValue(bean: databaseInstance, field: 'recentFailedBackups'))
     printHtmlPart(30)
     })
     invokeTag('link','g',68,['controller':("APTO"),'action':("rmanDetails"),'id':(databaseInstance.id)],4)
     printHtmlPart(31)
    }
     printHtmlPart(32)
i++
    }
     printHtmlPart(33)
    // The Elvis operator turns a null or zero databaseCount into a total of 0.
    invokeTag('paginate','g',78,['total':(databaseCount ?: 0)],-1)
     printHtmlPart(34)
 int c = 0
        // This loop covers every CPU row, whether or not its database is enabled, printing [1]
        // before [0].
        for( cpuInstance in (perfReportOverallCPU) ) {
     printHtmlPart(35)
    expressionOut.print(cpuInstance[1])
     printHtmlPart(36)
    expressionOut.print(cpuInstance[0])
     printHtmlPart(37)
   c++
    }
     printHtmlPart(3)
   })
    invokeTag("captureBody","sitemesh",113,[:],1)
     printHtmlPart(38)
}
public static final Map JSP_TAGS = new HashMap()
/**
 * Every instance uses the same static JSP_TAGS map.
 */
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1563669150000L
/**
 * Expressions written through expressionOut are HTML-encoded, while static parts, tag output and
 * the main writer pass through unencoded.
 */
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'
}
