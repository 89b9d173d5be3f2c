/*
 * Stand-in for the spring-security-core Grails plugin (not served): configures real Spring
 * Security for the program. Sign-in with the form of LoginController against the SecurityUser,
 * SecurityRole and SecurityUserRole tables (BCrypt hashes), sign-out at /logout, and the rule
 * that every page but the menu, sign-in and error pages needs a signed-in user and the admin
 * pages need ROLE_ADMIN.
 */
package grails.plugin.springsecurity

import com.galrilix.common.SecurityUser
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder
import org.springframework.security.config.annotation.web.builders.HttpSecurity
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter
import org.springframework.security.core.authority.SimpleGrantedAuthority
import org.springframework.security.core.userdetails.User
import org.springframework.security.core.userdetails.UserDetailsService
import org.springframework.security.core.userdetails.UsernameNotFoundException
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder
import org.springframework.security.web.util.matcher.AntPathRequestMatcher

class SecurityConfig extends WebSecurityConfigurerAdapter {

	static final List<String> PUBLIC_URLS = ['/', '/index.gsp', '/about', '/login/**', '/logout/**', '/error',
			'/notFound', '/favicon.ico', '/assets/**', '/images/**']

	/** The controllers the menu lists for ROLE_ADMIN. */
	static final List<String> ADMIN_CONTROLLERS = ['database', 'databaseType', 'environmentType', 'monitoringGroup',
			'monitoringRule', 'monitoringDBGroup', 'monitoringGroupRule', 'securityUser', 'securityUserRole',
			'securityRole', 'securityRoleEnvironment', 'options']

	static AntPathRequestMatcher[] paths(List<String> patterns) {
		patterns.collect { new AntPathRequestMatcher(it, null, false) } as AntPathRequestMatcher[]
	}

	@Override
	protected void configure(AuthenticationManagerBuilder auth) {
		auth.userDetailsService(userDetailsService()).passwordEncoder(new BCryptPasswordEncoder())
	}

	@Override
	protected UserDetailsService userDetailsService() {
		return { String username ->
			SecurityUser.withTransaction {
				SecurityUser user = SecurityUser.findByUsername(username)
				if (!user) throw new UsernameNotFoundException("No user ${username}")
				new User(user.username, user.password, user.enabled, !user.accountExpired, !user.passwordExpired,
						!user.accountLocked, user.authorities.collect { new SimpleGrantedAuthority(it.authority) })
			}
		} as UserDetailsService
	}

	@Override
	protected void configure(HttpSecurity http) {
		http.csrf().disable()
			.authorizeRequests()
				.requestMatchers(paths(PUBLIC_URLS)).permitAll()
				.requestMatchers(paths(ADMIN_CONTROLLERS.collect { "/${it}/**".toString() })).hasRole('ADMIN')
				.anyRequest().authenticated()
			.and().formLogin()
				.loginPage('/login/auth').loginProcessingUrl('/login/authenticate')
				.failureUrl('/login/auth?login_error=1').defaultSuccessUrl('/')
			.and().logout()
				.logoutRequestMatcher(new AntPathRequestMatcher('/logout/**')).logoutSuccessUrl('/')
	}
}
