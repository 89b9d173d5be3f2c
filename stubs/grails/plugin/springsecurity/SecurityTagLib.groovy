/*
 * Stand-in for the sec tags of the spring-security-core Grails plugin (not served): access
 * evaluates its Spring Security expression, such as hasRole('ROLE_ADMIN'), for the signed-in
 * user; ifLoggedIn renders its body only for a signed-in user.
 */
package grails.plugin.springsecurity

import grails.artefact.Artefact
import javax.servlet.FilterChain
import org.springframework.security.access.expression.ExpressionUtils
import org.springframework.security.authentication.AnonymousAuthenticationToken
import org.springframework.security.core.context.SecurityContextHolder
import org.springframework.security.web.FilterInvocation
import org.springframework.security.web.access.expression.DefaultWebSecurityExpressionHandler

@Artefact('TagLib')
class SecurityTagLib {
	static namespace = 'sec'

	def access = { attrs, body ->
		def auth = SecurityContextHolder.context.authentication
		if (auth) {
			def handler = new DefaultWebSecurityExpressionHandler()
			def context = handler.createEvaluationContext(auth, new FilterInvocation(request, response, {} as FilterChain))
			if (ExpressionUtils.evaluateAsBoolean(handler.expressionParser.parseExpression(attrs.expression), context)) {
				out << body()
			}
		}
	}

	def ifLoggedIn = { attrs, body ->
		def auth = SecurityContextHolder.context.authentication
		if (auth?.authenticated && !(auth instanceof AnonymousAuthenticationToken)) {
			out << body()
		}
	}
}
