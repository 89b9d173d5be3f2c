/*
 * Runs the scheduled job work against the running application and checks what it stores: snapshots
 * and backup state, encrypted secrets, purged alerts and the monitoring alerts with their mail.
 * Each test creates or reuses its own named rows and databases, so the tests can run again on the
 * same data.
 */
package melvetor

import com.galrilix.common.Database
import com.galrilix.common.Options
import com.galrilix.common.SecurityRole
import com.galrilix.common.SecurityUser
import com.galrilix.common.SecurityUserRole
import com.galrilix.monitoring.MonitoringDBGroup
import com.galrilix.monitoring.MonitoringGroup
import com.galrilix.monitoring.MonitoringGroupRule
import com.galrilix.monitoring.MonitoringRule
import com.icegreen.greenmail.configuration.GreenMailConfiguration
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import groovy.sql.Sql
import org.junit.BeforeClass
import org.junit.Test

/**
 * The work of the scheduled jobs (DatabaseService, MonitoringService.monitor) against PostgreSQL,
 * the cloud database and the Oracle stand-in.
 */
class JobsTest {

	@BeforeClass
	static void start() {
		// Touching the context starts the application once before the tests.
		TestApp.context
	}

	static def service(String name) { TestApp.bean(name) }

	/**
	 * failOnError makes a validation failure throw instead of returning null.
	 */
	static def save(Object domainObject) { domainObject.save(failOnError: true, flush: true) }

	static void option(String name, String value) {
		// Updates an option row that already exists by that name.
		Options.withTransaction { Options option = Options.findByName(name); option.value = value; save(option) }
	}

	@Test
	void generateSnapshotStoresTheReportForTheCloudAndTheBackupStateOnTheDatabase() {
		// Of the four backup jobs, two failed within the last seven days, so the expected state is
		// '2 failed'; the statement c3 has a cpu_time of 5000000 microseconds, which the report
		// shows as 5.00 seconds.
		TestApp.oracle('SNAP', ['''insert into product_component_version values ('Oracle Database 19c Enterprise Edition', '19.0.0.0.0', 'Production')''',
		 '''insert into v$database values ('ARCHIVELOG')''',
		 '''insert into v$rman_backup_job_details values ('FAILED', sysdate - 1), ('FAILED', sysdate - 2), ('FAILED', sysdate - 10), ('COMPLETED', sysdate)''',
		 '''insert into v$sqlarea values ('c3', 'select * from dept', 2, 5000000, 6000000, 10, 1, 4, 'HR', 'SCOTT', 0)'''])
		// DOWN has a wrong password, so generateSnapshot logs it and goes on with SNAP.
		Database down = TestApp.database('DOWN', 'SNAP', 'wrong')
		Database snap = TestApp.database('SNAP', 'SNAP', 'secret')
		Database.withTransaction {
			[down, snap].each { Database database ->
				database.attach()
				service('commonDatabaseService').updateDBVersion(database)
				// updateDBVersion can't reach DOWN and leaves 'N/A', so a version is set by hand
				// for getDatabaseList to list it.
				database.dbversion = database.dbversion == 'N/A' ? '19.0' : database.dbversion
				save(database)
			}
		}

		service('databaseService').generateSnapshot()

		Database.withTransaction {
			snap.refresh()
			assert snap.archivelogEnabled == 'ARCHIVELOG' && snap.recentFailedBackups == '2 failed' && snap.dbversion == '19.0.0.0.0'
			// With hostname 'N/A' the report page reads the snapshot just stored in the cloud
			// database.
			snap.dbHostname = 'N/A'
			save(snap)
		}
		def (status, location, body) = TestApp.request("/APTO/performanceReport/${snap.id}", TestApp.signIn('admin', 'admin'))
		Sql cloud = service('commonDatabaseService').cloudConnection
		def taken = cloud.firstRow("select max(snapshot_ts) taken from perf_snapshot where database_name = 'SNAP'").taken
		cloud.close()
		// The page shows the time of the newest snapshot, not the time of the request.
		assert body.contains("Last snapshot: ${taken}")
		assert body.contains('var topCPUSQL = [["c3",5.00]];')
		assert body.contains('<td>c3</td>') && !body.contains('/APTO/explain/')
	}

	@Test
	void encryptDBEncryptsPlainSecretsOnce() {
		def crypto = service('cryptoService')
		// SNAP's password is already encrypted, so encryptDB must leave it as it is; PLAIN is
		// given a plain one.
		Database snap = TestApp.database('SNAP', 'SNAP', 'secret')
		String encrypted = snap.dictionaryReadPassword
		Database plain = Database.withTransaction { Database database = TestApp.database('PLAIN', 'SNAP', 'x'); database.dictionaryReadPassword = 'secret'; save(database) }
		option('smtp.password', 'mail secret')

		service('databaseService').encryptDB()

		Database.withTransaction {
			assert Database.get(snap.id).dictionaryReadPassword == encrypted
			String stored = Database.get(plain.id).dictionaryReadPassword
			assert stored != 'secret' && crypto.decrypt(stored) == 'secret'
		}
		assert Options.withTransaction { Options.findByName('smtp.password').value } != 'mail secret'
		// getOption still returns the plain text once the stored value is encrypted.
		assert service('commonDatabaseService').getOption('smtp.password') == 'mail secret'
		// Resets the option so other tests find it empty.
		option('smtp.password', '')
	}

	@Test
	void purgePerfToolDatabaseDeletesAlertsOlderThanTheirGroupKeepsThem() {
		MonitoringGroup group = MonitoringGroup.withTransaction {
			// The group keeps alerts for 30 days, so of the alerts 40 and 29 days old only the
			// younger one survives.
			MonitoringGroup.findByName('purged') ?: save(new MonitoringGroup(name: 'purged', interval: 'daily', daysToRetain: 30))
		}
		TestApp.opdb('delete from apto.apto_monitoring_hist where group_id = ?', [group.id])
		[40, 29].each { days ->
			TestApp.opdb('''insert into apto.apto_monitoring_hist values (nextval('apto.log_sequence'), 'SNAP', now() - ? * interval '1 day', ?, ?, null)''',
					[days, "${days} days old".toString(), group.id])
		}

		service('databaseService').purgePerfToolDatabase()

		assert TestApp.opdb('select monitoring_text from apto.apto_monitoring_hist where group_id = ?', [group.id])*.monitoring_text == ['29 days old']
	}

	@Test
	void monitorStoresEachAlertAndRuleErrorAndMailsAllTheDBAsOnce() {
		TestApp.oracle('MON', ['''insert into dba_tables values ('SCOTT', 'BONUS', 0, sysdate), ('SCOTT', 'SALGRADE', 0, sysdate), ('SCOTT', 'EMP', 14, sysdate)'''])
		Database database = TestApp.database('MON', 'MON', 'secret')
		SecurityUser.withTransaction {
			SecurityRole dbas = SecurityRole.findByAuthority('ROLE_MON_DBA') ?: save(new SecurityRole(authority: 'ROLE_MON_DBA'))
			// Removes earlier grants of the role, so only the two users below receive the mail.
			SecurityUserRole.findAllByRole(dbas)*.delete(flush: true)
			['dba', 'dba2'].each { name ->
				SecurityUser dba = SecurityUser.findByUsername("mon${name}") ?: save(new SecurityUser(username: "mon${name}", password: 'secret', email: "${name}@example.com"))
				save(new SecurityUserRole(user: dba, role: dbas))
			}
			database.attach()
			database.dbaGroup = dbas
			save(database)
			MonitoringGroup group = MonitoringGroup.findByName('every minute') ?: save(new MonitoringGroup(name: 'every minute', interval: '1 minute'))
			MonitoringDBGroup.findByDatabaseAndMonitoringGroup(database, group) ?: save(new MonitoringDBGroup(database: database, monitoringGroup: group))
			// One rule matches two empty tables (BONUS, SALGRADE) and the other fails on a missing
			// view, which is stored as an alert.
			['empty tables': "select table_name || ' is empty' monitor_text from dba_tables where num_rows = 0",
			 'broken': 'select monitor_text from no_such_view'].each { name, ruleSQL ->
				MonitoringRule rule = MonitoringRule.findByName(name) ?: save(new MonitoringRule(name, ruleSQL))
				MonitoringGroupRule.findByMonitoringGroupAndMonitoringRule(group, rule) ?: save(new MonitoringGroupRule(monitoringGroup: group, monitoringRule: rule))
			}
		}
		TestApp.opdb("delete from apto.apto_monitoring_hist where database_name = 'MON'")
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP).withConfiguration(new GreenMailConfiguration().withDisabledAuthentication())
		smtp.start()
		option('smtp.port', ServerSetupTest.SMTP.port.toString())
		option('mail.enabled', 'true')
		def mails, sessions, mailsWithoutAlerts
		try {
			service('monitoringService').monitor('1 minute')
			mails = smtp.receivedMessages
			// Counting the sessions after the first run checks that monitor left no connection
			// open: only this one remains.
			Sql oracle = Sql.newInstance("jdbc:h2:tcp://localhost:${TestApp.oraclePort}/MON;MODE=Oracle", 'dbsnmp', 'secret')
			sessions = oracle.firstRow('select count(*) from information_schema.sessions')[0]
			// Leaves no empty table, so the second run must send no mail.
			oracle.execute('update dba_tables set num_rows = 1')
			oracle.close()
			service('monitoringService').monitor('1 minute')
			mailsWithoutAlerts = smtp.receivedMessages.size() - mails.size()
		} finally {
			// Mail is switched off and the SMTP server stopped even when monitor throws.
			option('mail.enabled', 'false')
			smtp.stop()
		}

		List alerts = TestApp.opdb("select monitoring_text from apto.apto_monitoring_hist where database_name = 'MON' order by log_id")*.monitoring_text
		// Four alerts in all over both runs, in log order: the rule error first, then the two
		// empty tables.
		assert alerts.size() == 4
		assert alerts[0].startsWith('Caught while issuing rule query') && alerts[0].contains('NO_SUCH_VIEW')
		assert alerts[1..2] == ['BONUS is empty', 'SALGRADE is empty']
		assert sessions == 1 && mailsWithoutAlerts == 0
		// Both DBAs receive a single message with one id, sent to all the recipients at once.
		assert mails*.messageID.unique().size() == 1
		assert mails[0].subject == 'MON -> APTO Monitoring Alert(s) [1 minute]'
		assert mails[0].allRecipients*.toString().sort() == ['dba2@example.com', 'dba@example.com']
		assert mails[0].content.normalize().contains('BONUS is empty\nSALGRADE is empty')
	}
}
