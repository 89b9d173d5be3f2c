/*
 * Lets a servlet container start the application from a deployed archive, using Application as the
 * Spring source.
 */
package melvetor

import org.grails.boot.context.web.GrailsAppServletInitializer
import org.springframework.boot.builder.SpringApplicationBuilder

class ApplicationLoader extends GrailsAppServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        application.sources(Application)
    }
}
