/*
 * Renders a database profile page. The head section sets the sitemesh layout and title from
 * database.databaseName, and embeds chartData and the inst_id and sid request parameters. The body
 * section prints navigation links keyed by database.id, any flash.errors message, and one table
 * row per tableData entry. Static markup comes from numbered HTML parts, and each tag body is
 * built as a closure before the tag that uses it is invoked with the same body number. The model
 * must supply database, chartData and tableData.
 */
package unnamed

import org.grails.gsp.GroovyPage

class gsp_MELVETOR_APTOprofile_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
	public static final long LAST_MODIFIED = 1505059171000L
	public static final String EXPRESSION_CODEC = 'html'
	public static final String STATIC_CODEC = 'none'
	public static final String OUT_CODEC = 'none'
	public static final String TAGLIB_CODEC = 'none'

	String getGroovyPageFileName() { '/WEB-INF/grails-app/views/APTO/profile.gsp' }
	def run() {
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
			// chartData is printed through out, not expressionOut, so unlike the other values it
			// does not pass through the html expression codec.
			out.print(chartData)
			printHtmlPart(4)
			expressionOut.print(params.inst_id)
			printHtmlPart(5)
			expressionOut.print(params.sid)
			printHtmlPart(6)
		})
		invokeTag('captureHead','sitemesh',32,[:],1)
		printHtmlPart(7)
		createTagBody(1, {->
			printHtmlPart(8)
			invokeTag('message','g',34,['code':("default.link.skip.label"),'default':("Skip to content&hellip;")],-1)
			printHtmlPart(9)
			expressionOut.print(createLink(uri: '/'))
			printHtmlPart(10)
			createTagBody(2, {->
				printHtmlPart(11)
				expressionOut.print(database.databaseName)
			})
			invokeTag('link','g',38,['controller':("APTO"),'class':("chart"),'action':("performanceReport"),'id':(database.id)],2)
			printHtmlPart(12)
			createClosureForHtmlPart(13, 2)
			invokeTag('link','g',39,['controller':("APTO"),'class':("find"),'action':("activeSessions"),'id':(database.id)],2)
			printHtmlPart(12)
			createClosureForHtmlPart(14, 2)
			invokeTag('link','g',40,['controller':("APTO"),'class':("list"),'action':("topSQLbyHour"),'id':(database.id)],2)
			printHtmlPart(12)
			createClosureForHtmlPart(15, 2)
			invokeTag('link','g',41,['controller':("APTO"),'class':("list"),'action':("topSysEventByHour"),'id':(database.id)],2)
			printHtmlPart(16)
			expressionOut.print(database.databaseName)
			printHtmlPart(17)
			if(flash.errors) {
				printHtmlPart(18)
				expressionOut.print(flash.errors)
				printHtmlPart(19)
			}
			printHtmlPart(20)
			// i counts the rendered rows so the row class alternates: row 0 is 'even', row 1 is
			// 'odd' and row 2 is 'even' again.
			int i = 0
			// Each profileEntry must be indexable from 0 to 8. Element 4 is both the link text and
			// the sql_id of the explain link.
			for (profileEntry in (tableData)) {
				printHtmlPart(21)
				expressionOut.print(i%2 == 0 ? 'even' : 'odd')
				printHtmlPart(22)
				expressionOut.print(profileEntry[0])
				printHtmlPart(23)
				expressionOut.print(profileEntry[1])
				printHtmlPart(23)
				expressionOut.print(profileEntry[2])
				printHtmlPart(23)
				expressionOut.print(profileEntry[3])
				printHtmlPart(24)
				createTagBody(3, {->
					expressionOut.print(profileEntry[4])
				})
				// sql_id is a GString built from profileEntry[4] and sent in params along with the
				// database id.
				invokeTag('link','g',75,['controller':("APTO"),'action':("explain"),'id':(database.id),'params':(['sql_id' : "${profileEntry[4]}"])],3)
				printHtmlPart(25)
				expressionOut.print(profileEntry[5])
				printHtmlPart(23)
				expressionOut.print(profileEntry[6])
				printHtmlPart(23)
				expressionOut.print(profileEntry[7])
				printHtmlPart(26)
				expressionOut.print(profileEntry[8])
				printHtmlPart(27)
				i++
			}
			printHtmlPart(28)
		})
		invokeTag('captureBody','sitemesh',88,[:],1)
		printHtmlPart(29)
	}
	protected void init(){
		// Gives the page the shared static JSP_TAGS map as its jspTags.
		this.jspTags = JSP_TAGS
		}
}
