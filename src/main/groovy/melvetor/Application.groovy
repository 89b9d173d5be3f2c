/*
 * Starts the Grails application as a standalone program with Spring MVC enabled. Spring Boot's
 * automatic DataSource setup is excluded, so Boot creates no DataSource bean by itself.
 */
package melvetor

import grails.boot.GrailsApp
import grails.boot.config.GrailsAutoConfiguration
import grails.dev.Support
import com.galrilix.common.SecurityRole
import com.galrilix.common.SecurityUser
import com.galrilix.common.SecurityUserRole
import grails.plugin.springsecurity.SecurityConfig
import grails.plugins.quartz.QuartzJobScheduler
import grails.orm.bootstrap.HibernateDatastoreSpringInitializer
import grails.validation.ConstrainedProperty
import grails.util.Holders
import groovy.sql.Sql
import org.apache.tomcat.jdbc.pool.DataSource
import org.grails.orm.hibernate.validation.PersistentConstraintFactory
import org.grails.orm.hibernate.validation.UniqueConstraint
import org.springframework.beans.factory.support.BeanDefinitionRegistry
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
			"com.galrilix.monitoring",
			"unnamed",
			"grails.plugin.springsecurity"
		]
	}

	/**
	 * Stands in for the hibernate5 plugin: the dataSource bean from the dataSource settings, GORM
	 * for Hibernate mapping every domain class on it, and the domain classes' unique constraint.
	 */
	@Override
	Closure doWithSpring() {{ ->
		def config = Holders.grailsApplication.config
		ConstrainedProperty.registerNewConstraint(UniqueConstraint.UNIQUE_CONSTRAINT, new PersistentConstraintFactory(applicationContext, UniqueConstraint))
		dataSource(DataSource) { bean ->
			bean.destroyMethod = 'close'
			driverClassName = config.getProperty('dataSource.driverClassName')
			url = config.getProperty('dataSource.url')
			username = config.getProperty('dataSource.username')
			password = config.getProperty('dataSource.password')
			// The services commit and roll back the connections they take themselves.
			defaultAutoCommit = false
			rollbackOnReturn = true
			jdbcInterceptors = 'ConnectionState'
		}
		def gorm = new HibernateDatastoreSpringInitializer(config, Holders.grailsApplication.getArtefacts('Domain')*.clazz)
		gorm.registerApplicationIfNotPresent = false
		def gormBeans = gorm.getBeanDefinitions((BeanDefinitionRegistry) applicationContext)
		gormBeans.delegate = delegate
		gormBeans.call()
		securityConfig(SecurityConfig)
		quartzJobScheduler(QuartzJobScheduler) {
			packages = this.packageNames()
			autoStartup = config.getProperty('quartz.autoStartup', Boolean, true)
		}
	}}

	/**
	 * Applies schema.sql, cloud.sql to the cloud database, and the initial data (roles ROLE_ADMIN
	 * and ROLE_USER, a first admin user) when the program starts.
	 */
	@Override
	void doWithApplicationContext() {
		Sql sql = new Sql(applicationContext.getBean('dataSource', javax.sql.DataSource).connection)
		getClass().getResource('/schema.sql').text.split(';').findAll { it.trim() }.each { sql.execute(it) }
		sql.commit()
		sql.close()
		Sql cloud = applicationContext.getBean('commonDatabaseService').cloudConnection
		getClass().getResource('/cloud.sql').text.split(';').findAll { it.trim() }.each { cloud?.execute(it) }
		cloud?.close()
		SecurityUser.withTransaction {
			SecurityRole admin = SecurityRole.findByAuthority('ROLE_ADMIN') ?: new SecurityRole(authority: 'ROLE_ADMIN').save(failOnError: true)
			SecurityRole.findByAuthority('ROLE_USER') ?: new SecurityRole(authority: 'ROLE_USER').save(failOnError: true)
			if (!SecurityUser.count()) {
				// The first administrator of a new install; the README tells to change its password.
				SecurityUser user = new SecurityUser(username: 'admin', password: 'admin').save(failOnError: true)
				new SecurityUserRole(user: user, role: admin).save(failOnError: true)
			}
		}
	}

}
