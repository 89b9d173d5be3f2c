/*
 * Drives the running program over HTTP to check the public menu and about pages, the not-found
 * page, the sign-in form's refusals, and the split between admin and plain users. users() runs
 * once before any test and must finish first, because signing in as plain, disabled or locked
 * depends on the accounts it creates. Each test signs in itself and passes the returned session
 * cookie to every request made as that user.
 */
package melvetor

import com.galrilix.common.SecurityRole
import com.galrilix.common.SecurityUser
import com.galrilix.common.SecurityUserRole
import grails.util.Environment
import org.junit.BeforeClass
import org.junit.Test

/**
 * The precompiled pages in the main layout, the error page, and sign-in with its access rules.
 */
class PagesTest {

	@BeforeClass
	static void users() {
		// Reading the context starts the program, which the GORM calls below need.
		TestApp.context
		SecurityUser.withTransaction {
			SecurityRole userRole = SecurityRole.findByAuthority('ROLE_USER')
			// Each account is created only when missing, so reruns add no duplicates; plain gets
			// no flags, disabled gets enabled false, locked gets accountLocked true.
			[plain: [:], disabled: [enabled: false], locked: [accountLocked: true]].each { name, flags ->
				if (!SecurityUser.findByUsername(name)) {
					SecurityUser user = new SecurityUser([username: name, password: 'secret'] + flags).save(failOnError: true)
					new SecurityUserRole(user: user, role: userRole).save(failOnError: true)
				}
			}
		}
	}

	@Test
	void menuPageRendersInTheLayoutAndUnknownPagesAnswerNotFound() {
		def (status, location, body) = TestApp.request('/')
		assert status == 200
		assert body.contains('<meta charset="utf-8"/>')
		assert body.contains('<title>Welcome to Melvetor</title>')
		assert body.contains("<li>Environment: ${Environment.current.name}</li>")
		assert !body.contains('/APTO/indexReport')
		assert TestApp.request('/about')[0] == 200

		// Signed in because an unknown path falls under the rule that needs a signed-in user;
		// without the cookie it would redirect instead of answering 404.
		def (missingStatus, missingLocation, missingBody) = TestApp.request('/no/such/page', TestApp.signIn('admin', 'admin'))
		assert missingStatus == 404
		assert missingBody.contains('Page Not Found')
	}

	@Test
	void signedOutVisitorsAndRefusedAccountsAreSentToTheSignInForm() {
		def (status, location) = TestApp.request('/APTO/indexReport')
		assert status == 302 && location.endsWith('/login/auth')
		assert TestApp.request('/login/auth')[2].contains('name="password"')
		assert TestApp.signIn('admin', 'wrong') == null
		assert TestApp.signIn('disabled', 'secret') == null
		assert TestApp.signIn('locked', 'secret') == null
	}

	@Test
	void onlyAdminsSeeAndOpenTheAdminPages() {
		String admin = TestApp.signIn('admin', 'admin')
		String adminMenu = TestApp.request('/', admin)[2]
		assert adminMenu.contains('/database/index')
		(adminMenu =~ /\/static\/images\/[\w-]+\.png/).each { assert TestApp.request(it, admin)[0] == 200 }

		String plain = TestApp.signIn('plain', 'secret')
		String menu = TestApp.request('/', plain)[2]
		assert menu.contains('/APTO/indexReport') && !menu.contains('/database/index')
		assert TestApp.request('/database/index', plain)[0] == 403

		// Signing out ends the session, so the same cookie is then redirected to sign-in.
		TestApp.request('/logout', plain)
		assert TestApp.request('/APTO/indexReport', plain)[0] == 302
	}
}
