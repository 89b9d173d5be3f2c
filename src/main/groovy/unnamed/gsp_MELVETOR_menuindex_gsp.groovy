/*
 * Renders the menu index page as HTML inside a Sitemesh layout. run() writes fixed markup segments
 * by index and interleaves them with tag calls and HTML-encoded expression values. The head
 * section picks the "main" layout and captures the title. The body shows environment and version
 * details, then admin-only application statistics with a plugin list, then, for logged-in users, a
 * grid of links to report, alias and administration controllers. Each closure passed to
 * createTagBody registers the body of the tag invoked right after it under the same body number,
 * so that pairing and order must be kept when editing. init() attaches the shared tag map.
 */
package unnamed

import grails.util.Environment

import org.grails.gsp.GroovyPage

class gsp_MELVETOR_menuindex_gsp extends GroovyPage {
    /**
     * Shared by every instance through init(); no entries are added to it in this class.
     */
    public static final Map JSP_TAGS = new HashMap()

    public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
    public static final long LAST_MODIFIED = 1560122865000L
    /**
     * Values printed through expressionOut are HTML-encoded. Static parts, tag output and the raw
     * writer use 'none' and are written unchanged.
     */
    public static final String EXPRESSION_CODEC = 'html'
    public static final String STATIC_CODEC = 'none'
    public static final String OUT_CODEC = 'none'
    public static final String TAGLIB_CODEC = 'none'

    /**
     * Names the view template whose markup this class renders.
     */
    String getGroovyPageFileName() { '/WEB-INF/grails-app/views/menu/index.gsp' }

    def run() {
        Writer out = getOut()

        // Use this writer for dynamic values so the 'html' expression codec escapes them;
        // printHtmlPart output bypasses it.
        Writer expressionOut = getExpressionOut()

        // Puts the page in Sitemesh preprocess mode so the capture tags below can split head,
        // title and body for the layout.
        registerSitemeshPreprocessMode()
        printHtmlPart(0)
        // Body 1 here becomes the head content passed to captureHead.
        createTagBody(1, {->
            printHtmlPart(1)
            // Selects the "main" layout that decorates this page; the "/" attribute makes the
            // empty meta element close XML-style.
            invokeTag('captureMeta','sitemesh',4,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("main")],-1)
            printHtmlPart(1)
            // The title text is static part 2 wrapped as a closure, captured by captureTitle and
            // then emitted by wrapTitleTag as the title element.
            createTagBody(2, {->
                createClosureForHtmlPart(2, 3)
                invokeTag('captureTitle','sitemesh',5,[:],3)
            })
            invokeTag('wrapTitleTag','sitemesh',5,[:],2)
            printHtmlPart(3)
        })
        // invokeTag takes tag name, namespace, view source line, attributes and the body number
        // registered above; -1 marks a tag without a body.
        invokeTag('captureHead','sitemesh',78,[:],1)
        printHtmlPart(4)
        createTagBody(1, {->
            printHtmlPart(5)
            // Looks up the message key and falls back to the given default text when the key has
            // no translation; the same link text is rendered twice.
            invokeTag('message','g',80,['code':("default.link.skip.label"),'default':("Skip to content&hellip;")],-1)
            printHtmlPart(6)
            invokeTag('message','g',83,['code':("default.link.skip.label"),'default':("Skip to content&hellip;")],-1)
            printHtmlPart(7)
            // Prints the active Grails environment name, e.g. "development", HTML-encoded.
            expressionOut.print(Environment.current.name)
            printHtmlPart(8)
            invokeTag('meta','g',88,['name':("info.app.version")],-1)
            printHtmlPart(9)
            createTagBody(2, {->
                printHtmlPart(10)
                // Safe navigation yields null instead of throwing when the config has no grails
                // section.
                expressionOut.print(grailsApplication.config.grails?.profile)
                printHtmlPart(11)
                invokeTag('meta','g',92,['name':("info.app.grailsVersion")],-1)
                printHtmlPart(12)
                expressionOut.print(GroovySystem.getVersion())
                printHtmlPart(13)
                expressionOut.print(System.getProperty('java.version'))
                printHtmlPart(14)
                expressionOut.print(Environment.reloadingAgentEnabled)
                printHtmlPart(15)
            })
            // Body 2 above renders only when the current user holds ROLE_ADMIN, so non-admins
            // never see version details.
            invokeTag('access','sec',96,['expression':("hasRole('ROLE_ADMIN')")],2)
            printHtmlPart(16)
            // Second admin-only block, guarded by the sec:access call that follows it.
            createTagBody(2, {->
                printHtmlPart(17)
                expressionOut.print(grailsApplication.controllerClasses.size())
                printHtmlPart(18)
                expressionOut.print(grailsApplication.domainClasses.size())
                printHtmlPart(19)
                expressionOut.print(grailsApplication.serviceClasses.size())
                printHtmlPart(20)
                expressionOut.print(grailsApplication.tagLibClasses.size())
                printHtmlPart(21)
                // One table row per plugin known to the pluginManager bean; parts 22 to 24 repeat
                // for each plugin, and an empty plugin list leaves only the surrounding markup.
                for( plugin in applicationContext.getBean('pluginManager').allPlugins ) {
                    printHtmlPart(22)
                    expressionOut.print(plugin.name)
                    printHtmlPart(23)
                    expressionOut.print(plugin.version)
                    printHtmlPart(24)
                }
                printHtmlPart(25)
            })
            invokeTag('access','sec',115,['expression':("hasRole('ROLE_ADMIN')")],2)
            printHtmlPart(26)
            createTagBody(2, {->
                printHtmlPart(27)
                // Each level-3 body is the content of one link: an icon whose URL resource()
                // builds under the images directory, followed by a label part.
                createTagBody(3, {->
                    printHtmlPart(28)
                    expressionOut.print(resource(dir: 'images', file: 'kchart.png'))
                    printHtmlPart(29)
                })
                // Link to the APTO controller's indexReport action, using the body just registered
                // as its content.
                invokeTag('link','g',129,['controller':("APTO"),'action':("indexReport")],3)
                printHtmlPart(30)
                createTagBody(3, {->
                    printHtmlPart(28)
                    expressionOut.print(resource(dir: 'images', file: 'preferences-system.png'))
                    printHtmlPart(31)
                })
                invokeTag('link','g',132,['controller':("SqlidAlias"),'action':("index")],3)
                printHtmlPart(32)
                // Level-3 body holding the administration links; it is shown only to ROLE_ADMIN
                // through the sec:access call below.
                createTagBody(3, {->
                    printHtmlPart(33)
                    // Level-4 bodies are the icon-and-label content of each administration link.
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'server-database.png'))
                        printHtmlPart(34)
                    })
                    invokeTag('link','g',147,['controller':("Database"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'network-server.png'))
                        printHtmlPart(36)
                    })
                    invokeTag('link','g',148,['controller':("DatabaseType"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'repository.png'))
                        printHtmlPart(37)
                    })
                    invokeTag('link','g',149,['controller':("EnvironmentType"),'action':("index")],4)
                    printHtmlPart(30)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'activity_monitor_group.png'))
                        printHtmlPart(38)
                    })
                    invokeTag('link','g',152,['controller':("MonitoringGroup"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'activity_monitor.png'))
                        printHtmlPart(39)
                    })
                    invokeTag('link','g',153,['controller':("MonitoringRule"),'action':("index")],4)
                    printHtmlPart(40)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'monitor_group_database.png'))
                        printHtmlPart(41)
                    })
                    invokeTag('link','g',155,['controller':("MonitoringDBGroup"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'monitor_group_rule.png'))
                        printHtmlPart(42)
                    })
                    invokeTag('link','g',156,['controller':("MonitoringGroupRule"),'action':("index")],4)
                    printHtmlPart(43)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'user.png'))
                        printHtmlPart(44)
                    })
                    invokeTag('link','g',160,['controller':("SecurityUser"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'roles.png'))
                        printHtmlPart(45)
                    })
                    invokeTag('link','g',161,['controller':("SecurityUserRole"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'preferences-contact-list.png'))
                        printHtmlPart(46)
                    })
                    invokeTag('link','g',162,['controller':("SecurityRole"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        // roles.png serves as the icon for both SecurityUserRole and
                        // SecurityRoleEnvironment; only the label part differs.
                        expressionOut.print(resource(dir: 'images', file: 'roles.png'))
                        printHtmlPart(47)
                    })
                    invokeTag('link','g',163,['controller':("SecurityRoleEnvironment"),'action':("index")],4)
                    printHtmlPart(35)
                    createTagBody(4, {->
                        printHtmlPart(28)
                        expressionOut.print(resource(dir: 'images', file: 'preferences-system.png'))
                        printHtmlPart(48)
                    })
                    invokeTag('link','g',164,['controller':("Options"),'action':("index")],4)
                    printHtmlPart(49)
                })
                // Guards the whole administration link group. The report and alias links above it
                // stay visible to any logged-in user.
                invokeTag('access','sec',169,['expression':("hasRole('ROLE_ADMIN')")],3)
                printHtmlPart(50)
            })
            // The entire link grid, including the admin group, renders only for authenticated
            // users; anonymous visitors get just the surrounding markup.
            invokeTag('ifLoggedIn','sec',170,[:],2)
            printHtmlPart(51)
        })
        // Hands the assembled body to the layout, which places it in the "main" template.
        invokeTag('captureBody','sitemesh',173,[:],1)
        printHtmlPart(52)
    }

    protected void init() {
        // Attaches the shared tag map to this page instance before rendering.
        this.jspTags = JSP_TAGS
    }
}
