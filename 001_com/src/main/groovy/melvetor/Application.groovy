/*
 * Starts the Grails application as a standalone program with Spring MVC enabled. Spring Boot's
 * automatic DataSource setup is excluded, so Boot creates no DataSource bean by itself.
 */
package melvetor

import grails.boot.GrailsApp
import grails.boot.config.GrailsAutoConfiguration
import grails.dev.Support
import org.springframework.boot.autoconfigure.EnableAutoConfiguration
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration
import org.springframework.web.servlet.config.annotation.EnableWebMvc

@EnableWebMvc
@EnableAutoConfiguration(exclude=DataSourceAutoConfiguration)
class Application extends GrailsAutoConfiguration {
    static {
        // Runs once at class load, before main, and attaches the Grails reloading agent only when
        // none is present.
        Support.enableAgentIfNotPresent(Application)
    }

    static void main(String[] args) {
        GrailsApp.run(Application, args)
    }

	@Override
	public Collection<String> packageNames() {
		// Grails scans only these packages for artefacts.
		return [
			"melvetor",
			"com",
			"com.galrilix",
			"com.galrilix.melvetor",
			"com.galrilix.common",
			"com.galrilix.monitoring"
		]
	}

}
