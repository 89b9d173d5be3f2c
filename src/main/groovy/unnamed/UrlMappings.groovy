/*
 * Routes request URLs to controllers and views, with error views for status codes 500 and 404.
 */
package unnamed

@grails.artefact.Artefact("UrlMappings")
class UrlMappings {

    static mappings = {
        "/$controller/$action?/$id?(.${format})?"{
            constraints {
                // apply constraints here
            }
        }
		"/login/$action?"(controller: "login")
		"/logout/$action?"(controller: "logout")
		"/about" (controller: "menu", action: "about")
        "/"(view:"/menu/index")
        "/index.gsp"(controller: "menu", action: "index")
        "/favicon.ico"(view:"/menu/index")
        "500"(view:'/error')
		"404"(view:'/notFound')
	}
}
