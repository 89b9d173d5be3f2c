/*
 * Stand-in for the login controller of the spring-security-core Grails plugin (not served): shows
 * the sign-in form, which Spring Security takes at /login/authenticate.
 */
package grails.plugin.springsecurity

import grails.artefact.Artefact

@Artefact('Controller')
class LoginController {

	def index() {
		redirect action: 'auth'
	}

	def auth() {
		String error = params.login_error ? '<p class="errors">Sorry, we were not able to find a user with that username and password.</p>' : ''
		render contentType: 'text/html', text: """<!DOCTYPE html>
<html><head><title>Login</title></head><body>
<h1>Please Login</h1>${error}
<form action="${createLink(uri: '/login/authenticate')}" method="POST">
<p><label for="username">Username:</label> <input type="text" name="username" id="username"/></p>
<p><label for="password">Password:</label> <input type="password" name="password" id="password"/></p>
<p><input type="submit" value="Login"/></p>
</form></body></html>"""
	}
}
