package melvetor

import grails.boot.GrailsApp
import org.springframework.context.ConfigurableApplicationContext

/**
 * Starts the program once for all tests, on a free port, against the PostgreSQL database that
 * .ci/run prepares, and asks it for pages as a browser does (no redirects followed).
 */
class TestApp {
	private static ConfigurableApplicationContext started

	static synchronized ConfigurableApplicationContext getContext() {
		started = started ?: GrailsApp.run(Application, '--server.port=0')
	}

	static String getBaseUrl() {
		"http://localhost:${context.embeddedServletContainer.port}"
	}

	static def bean(String name) {
		context.getBean(name)
	}

	/** Returns [status, Location header, body, session cookie] for a GET, or a POST when form is given. */
	static List request(String path, String cookie = null, Map form = null) {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection()
		connection.instanceFollowRedirects = false
		if (cookie) connection.setRequestProperty('Cookie', cookie)
		if (form != null) {
			connection.doOutput = true
			connection.outputStream.withWriter { it << form.collect { k, v -> "${k}=${URLEncoder.encode(v.toString(), 'UTF-8')}" }.join('&') }
		}
		int status = connection.responseCode
		String body = (status < 400 ? connection.inputStream : connection.errorStream)?.getText('UTF-8')
		String setCookie = connection.getHeaderField('Set-Cookie')?.split(';')?.getAt(0)
		[status, connection.getHeaderField('Location'), body, setCookie ?: cookie]
	}

	/** Signs in through the sign-in form and returns the session cookie, or null when refused. */
	static String signIn(String username, String password) {
		def (status, location, body, cookie) = request('/login/authenticate', null, [username: username, password: password])
		location.contains('login_error') ? null : cookie
	}
}
