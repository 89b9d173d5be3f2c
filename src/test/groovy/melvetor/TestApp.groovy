package melvetor

import grails.boot.GrailsApp
import org.springframework.context.ConfigurableApplicationContext

/**
 * Starts the program once for all tests, on a free port, against the PostgreSQL database that
 * .ci/run prepares.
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
}
