/*
 * Drives the admin pages over HTTP as the admin user and checks the constraint errors of
 * scaffolded forms, the unique SqlidAlias name, the password rules of SecurityUserController and
 * the connection test and version recording done when a database is saved.
 */
package melvetor

import com.galrilix.common.Database
import org.junit.BeforeClass
import org.junit.Test

/**
 * The admin pages, signed in as admin: the scaffolded controllers, the users' password change and
 * the registration of a database.
 */
class AdminTest {

	/**
	 * Session of the signed-in admin, shared by every test in the class.
	 */
	static String admin

	@BeforeClass
	static void signIn() {
		admin = TestApp.signIn('admin', 'admin')
		// Removes what an earlier run left, so the unique names saved below can be saved again;
		// user roles go before their user.
		["delete from monitoring_rule where name = 'sessions'",
		 "delete from security_user_role where user_id in (select id from security_user where username = 'dave')",
		 "delete from security_user where username = 'dave'",
		 "delete from database where database_name = 'SAVED'",
		 "delete from sqlid_alias where name = 'DUP1'"].each { TestApp.opdb(it) }
	}

	@Test
	void scaffoldedFormsCheckTheConstraintsAndListWhatIsCreated() {
		// An empty name fails validation: the form comes back with status 200, the error and the
		// values typed in.
		def (status, location, body) = TestApp.request('/monitoringRule/save', admin, [name: '', ruleSQL: 'select 1 monitor_text from dual'])
		assert status == 200 && body.contains('Property [name] of class [class com.galrilix.monitoring.MonitoringRule] cannot be null')
		assert body.contains('value="select 1 monitor_text from dual"')

		(status, location) = TestApp.request('/monitoringRule/save', admin, [name: 'sessions', ruleSQL: 'select 1 monitor_text from dual'])
		// A valid save redirects to the show page of the new rule.
		assert status == 302 && location.contains('/monitoringRule/show/')
		// max=100 so the new rule is on the first page of the list.
		assert TestApp.request('/monitoringRule/index?max=100', admin)[2] =~ /<td><a href="\/monitoringRule\/show\/\d+">sessions<\/a><\/td>/
	}

	@Test
	void sqlidAliasesAreKeptUnderOneNameEach() {
		def (status, location) = TestApp.request('/sqlidAlias/save', admin, [name: 'DUP1', alias: 'a'])
		assert status == 302
		String body
		(status, location, body) = TestApp.request('/sqlidAlias/save', admin, [name: 'DUP1', alias: 'b'])
		// The second save under the same name is rejected and the first alias stays the only one.
		assert status == 200 && body.contains('Property [name] of class [class com.galrilix.common.SqlidAlias] with value [DUP1] must be unique')
		assert TestApp.opdb("select alias from sqlid_alias where name = 'DUP1'")*.alias == ['a']
	}

	@Test
	void securityUsersChangeTheirPasswordOnlyWhenBothEntriesMatch() {
		def (status, location) = TestApp.request('/securityUser/save', admin, [username: 'dave', password: 'first', email: 'dave@example.com'])
		// The new user's id is the number at the end of the redirect location.
		String id = location.find(/\d+$/)
		assert TestApp.request("/securityUser/show/${id}", admin)[2].contains('value="dave@example.com" required="" disabled="disabled"')
		assert TestApp.request("/securityUser/editPassword/${id}", admin)[2].contains('name="password_repeat"')
		assert TestApp.request("/securityUser/edit/${id}", admin)[2].contains('<input type="password" name="password" value="" id="password" />')
		// An update with an empty password keeps the stored one, so the old password still signs
		// in.
		TestApp.request("/securityUser/update/${id}", admin, [password: '', email: 'dave@example.org'])
		assert TestApp.signIn('dave', 'first')

		// With password_change set, entries that differ are refused and the password stays
		// unchanged.
		String body = TestApp.request("/securityUser/update/${id}", admin, [password: 'second', password_repeat: 'other', password_change: 'true'])[2]
		assert body.contains('The new passwords differ')
		assert TestApp.signIn('dave', 'second') == null

		TestApp.request("/securityUser/update/${id}", admin, [password: 'second', password_repeat: 'second', password_change: 'true'])
		assert TestApp.signIn('dave', 'second') && !TestApp.signIn('dave', 'first')
	}

	@Test
	void savingADatabaseTestsItsConnectionAndRecordsItsVersion() {
		// Seeds the version row that updateDBVersion reads when the database is saved.
		TestApp.oracle('SAVED', ["insert into product_component_version values ('Oracle Database 12c Standard Edition', '12.2.0.1.0', 'Production')"])
		def (status, location) = TestApp.request('/database/save', admin, [databaseName: 'SAVED', 'dbType.id': TestApp.oracleType().id,
				dbHostname: 'localhost', dbPort: TestApp.oraclePort, dbIdentifier: 'SAVED',
				dictionaryReadAccount: 'dbsnmp', dictionaryReadPassword: 'secret', protocol: 'tcp'])
		assert status == 302
		// The show page after the redirect carries the note set by beforeSave from the connection
		// test.
		assert TestApp.request(location - TestApp.baseUrl, admin)[2].contains('Database SAVED created. Connected to SAVED: DBSNMP@SAVED')
		assert Database.withTransaction { Database.findByDatabaseName('SAVED').dbversion } == '12.2.0.1.0'
		// getDatabaseList only includes the database once its version has been recorded.
		assert TestApp.bean('commonDatabaseService').getDatabaseList()*.database_name.contains('SAVED')
	}
}
