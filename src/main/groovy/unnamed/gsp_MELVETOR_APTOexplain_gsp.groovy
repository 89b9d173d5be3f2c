/*
 * Renders the explain report page for one database. The head sets the layout meta to "main" and
 * builds a title from database.databaseName. The body shows only flash.errors when it is set;
 * otherwise it shows navigation links, the plan lines from tableData, and index listings for each
 * table from indexData. Static HTML is written by fragment index through printHtmlPart, and model
 * values go through expressionOut. The model must provide database, tableData and indexData, where
 * indexData's 'INDEXRESULT' and 'F-INDEXRESULT' lists are positioned in step with its
 * 'TABLERESULT' rows.
 */
package unnamed

import org.grails.gsp.GroovyPage

class gsp_MELVETOR_APTOexplain_gsp extends GroovyPage {
public static final Map JSP_TAGS = new HashMap()
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1560700169000L
/**
 * Values printed through expressionOut are HTML-encoded, while static fragments, page output and
 * tag output are written without any codec.
 */
public static final String EXPRESSION_CODEC = "html"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"


    public String getGroovyPageFileName() {
        "/WEB-INF/grails-app/views/APTO/explain.gsp"
    }
    public Object run() {
        Writer out = getOut()
        Writer expressionOut = getExpressionOut()
        registerSitemeshPreprocessMode()
        printHtmlPart(0)
        // The number given to createTagBody matches the last argument of the invokeTag that
        // follows, so each tag renders the closure registered just before it; defining the body
        // after the tag would leave the tag without content.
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
            printHtmlPart(1)
            // If this branch is taken, the whole report, links included, is replaced by the error
            // fragment.
            if(true && (flash.errors)) {
                printHtmlPart(4)
                expressionOut.print(flash.errors)
                printHtmlPart(5)
            }
            else {
                printHtmlPart(6)
                invokeTag('message','g',12,['code':("default.link.skip.label"),'default':("Skip to content&hellip;")],-1)
                printHtmlPart(7)
                expressionOut.print(createLink(uri: '/'))
                printHtmlPart(8)
                // Body 3 becomes the link text: a static prefix followed by the database name,
                // used by the performanceReport link.
                createTagBody(3, {->
                    printHtmlPart(9)
                    expressionOut.print(database.databaseName)
                })
                invokeTag('link','g',16,['controller':("APTO"),'class':("chart"),'action':("performanceReport"),'id':(database.id)],3)
                printHtmlPart(10)
                // Body 3 is re-registered as a fixed HTML fragment, so the activeSessions link
                // gets static text instead of the previous body.
                createClosureForHtmlPart(11, 3)
                invokeTag('link','g',17,['controller':("APTO"),'class':("find"),'action':("activeSessions"),'id':(database.id)],3)
                printHtmlPart(12)
                expressionOut.print(database.databaseName)
                printHtmlPart(13)
                if(true && (flash.errors)) {
                    printHtmlPart(4)
                    expressionOut.print(flash.errors)
                    printHtmlPart(5)
                }
                printHtmlPart(14)
                int rowIndex = 0
                for( tableEntry in (tableData) ) {
                    printHtmlPart(15)
                    // a null plan line is skipped
                    if(true && (tableEntry != null)) {
                        // Plan lines containing 'CARTESIAN' are wrapped between fragments 16 and
                        // 17 so they are set apart from the other lines, which are printed bare.
                        if(tableEntry.contains('CARTESIAN')) {
                            printHtmlPart(16)
                            expressionOut.print(tableEntry)
                            printHtmlPart(17)
                        }
                        else {
                            expressionOut.print(tableEntry)
                        }
                    }
                    rowIndex++
                }
                printHtmlPart(18)
                // i tracks the position in TABLERESULT so the matching entries of INDEXRESULT and
                // F-INDEXRESULT can be picked; for example, the third table row (i = 2) lists
                // indexData['INDEXRESULT'][2] and indexData['F-INDEXRESULT'][2].
                int i = 0
                for( tableEntry in (indexData['TABLERESULT']) ) {
                    printHtmlPart(19)
                    // Each table row is printed as four columns separated by fragment 20.
                    expressionOut.print(tableEntry[0])
                    printHtmlPart(20)
                    expressionOut.print(tableEntry[1])
                    printHtmlPart(20)
                    expressionOut.print(tableEntry[2])
                    printHtmlPart(20)
                    expressionOut.print(tableEntry[3])
                    printHtmlPart(21)
                    int j = 0
                    for( indexEntry in (indexData['INDEXRESULT'][i]) ) {
                        printHtmlPart(22)
                        // Only the first index row of a table gets fragment 23, which acts as a
                        // header; a table with no index rows gets no header.
                        if(j < 1) {
                            printHtmlPart(23)
                        }
                        printHtmlPart(24)
                        // Index rows print seven columns, while the F-INDEXRESULT rows below print
                        // three.
                        expressionOut.print(indexEntry[0])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[1])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[2])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[3])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[4])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[5])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[6])
                        printHtmlPart(26)
                        j++
                    }
                    printHtmlPart(27)
                    int k = 0
                    // Fragment 28 plays the same single-header role for this list as fragment 23
                    // does for INDEXRESULT.
                    for( indexEntry in (indexData['F-INDEXRESULT'][i]) ) {
                        printHtmlPart(22)
                        if(k < 1) {
                            printHtmlPart(28)
                        }
                        printHtmlPart(29)
                        expressionOut.print(indexEntry[0])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[1])
                        printHtmlPart(25)
                        expressionOut.print(indexEntry[2])
                        printHtmlPart(26)
                        k++
                    }
                    printHtmlPart(30)
                    i++
                }
                printHtmlPart(31)
            }
            printHtmlPart(3)
        })
        invokeTag('captureBody','sitemesh',88,[:],1)
        printHtmlPart(32)
    }
    /**
     * Shares the class-wide JSP_TAGS map, which this class never fills, with the page.
     */
    protected void init() {
        this.jspTags = JSP_TAGS
    }
    
    
}
