/*
 * Shows the menu page for / and /index.gsp, and for /about.
 */
package melvetor

import grails.artefact.Artefact

@Artefact('Controller')
class MenuController {

	def index() {
		render view: '/menu/index'
	}

	def about() {
		render view: '/menu/index'
	}
}
