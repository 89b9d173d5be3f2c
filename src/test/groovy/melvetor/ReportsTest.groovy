/*
 * Loads one set of rows into the H2 database that the Oracle driver class reaches, registers it as
 * ORCL, and checks each APTO report page against the values those rows yield. standIn runs once
 * first: it signs in the admin, creates and fills ORCL, registers the Database record and gives
 * sql_id a1 its alias. Every test then reads its page through page(), sharing the admin cookie and
 * record held in the static fields.
 */
package melvetor

import com.galrilix.common.Database
import com.galrilix.common.SqlidAlias
import com.galrilix.monitoring.MonitoringRule
import org.junit.BeforeClass
import org.junit.Test

/**
 * The report pages of the APTO controller, signed in as admin, on a database registered at the
 * Oracle stand-in (stubs/oracle) filled with these rows: each page shows them as the program's SQL
 * computes them.
 */
class ReportsTest {

	static String admin
	static Database database

	/**
	 * standIn splits this on semicolons, so no statement may hold one inside a literal; the last
	 * has no closing semicolon, so the split leaves no blank piece to execute.
	 */
	static final String ROWS = '''
		insert into v$sysmetric_history values ('Host CPU Utilization (%)', sysdate - 1 / 24, 20);
		insert into v$sysmetric_history values ('Host CPU Utilization (%)', sysdate, 40);
		insert into v$sqlarea values ('a1', 'select * from emp where id = 1', 4, 8000000, 9000000, 300, 10, 4, 'HR', 'SCOTT', 77);
		insert into v$sqlarea values ('b2', 'select * from emp where id = 2', 1, 1000000, 3000000, 100, 50, 1, null, 'SCOTT', 77);
		insert into v$system_event values ('db file sequential read', 'User I/O', 200, 3000000);
		insert into v$system_event values ('SQL*Net message from client', 'Idle', 900, 90000000);
		insert into v$sql_plan values ('a1', 0, 0, 0, 'SELECT STATEMENT', null, null, null, 5, 14);
		insert into v$sql_plan values ('a1', 0, 1, 1, 'MERGE JOIN', 'CARTESIAN', null, null, 5, 14);
		insert into v$sql_plan values ('a1', 0, 2, 2, 'TABLE ACCESS', 'FULL', 'SCOTT', 'EMP', 3, 14);
		insert into v$sql_plan values ('a1', 0, 3, 2, 'INDEX', 'RANGE SCAN', 'SCOTT', 'DEPT_UPPER', 1, 1);
		insert into dba_tables values ('SCOTT', 'EMP', 14, date '2026-12-01');
		insert into dba_tables values ('SCOTT', 'DEPT', 4, date '2026-12-02');
		insert into dba_tables values ('SCOTT', 'BONUS', 0, date '2026-12-03');
		insert into dba_indexes values ('SCOTT', 'DEPT_UPPER', 'SCOTT', 'DEPT', 'NONUNIQUE', 4, 1, 'VALID');
		insert into dba_ind_columns values ('SCOTT', 'DEPT_UPPER', 'SYS_NC00004$', 1);
		insert into dba_ind_expressions values ('SCOTT', 'DEPT_UPPER', 'SCOTT', 'DEPT', 'UPPER("DNAME")', 1);
		insert into dba_users values (8, 'SCOTT');
		insert into gv$session (inst_id, sid, "SERIAL#", last_call_et, sql_id, username, status, type)
			values (1, 10, 33, 30000, 'a1', 'SCOTT', 'ACTIVE', 'USER');
		insert into gv$session (inst_id, sid, "SERIAL#", last_call_et, sql_id, username, status, type)
			values (2, 11, 34, 20, 'b2', 'HR', 'ACTIVE', 'USER');
		insert into gv$session (inst_id, sid, status, type) values (1, 2, 'ACTIVE', 'BACKGROUND');
		insert into gv$active_session_history (inst_id, sample_time, session_id, "SESSION_SERIAL#", user_id, sql_id, session_state, wait_class)
			values (1, timestamp '2026-12-01 10:05:00', 10, 33, 8, 'a1', 'ON CPU', null);
		insert into gv$active_session_history (inst_id, sample_time, session_id, "SESSION_SERIAL#", user_id, sql_id, session_state, wait_class)
			values (1, timestamp '2026-12-01 10:06:00', 10, 33, 8, 'a1', 'ON CPU', null);
		insert into gv$active_session_history (inst_id, sample_time, session_id, "SESSION_SERIAL#", user_id, sql_id, session_state, wait_class)
			values (1, timestamp '2026-12-01 10:07:00', 10, 33, 8, 'a1', 'WAITING', 'User I/O')
	'''

	@BeforeClass
	static void standIn() {
		admin = TestApp.signIn('admin', 'admin')
		TestApp.oracle('ORCL', ROWS.split(';') as List)
		database = TestApp.database('ORCL', 'ORCL', 'secret')
		// Looked up first so reruns keep one alias; b2 has none and appears under its own id.
		SqlidAlias.withTransaction { SqlidAlias.findByName('a1') ?: new SqlidAlias('a1', 'emp by id').save(failOnError: true) }
	}

	/**
	 * Asserts 200 for every page, including those reporting a failed connection in their body.
	 */
	static String page(String path) {
		def (status, location, body) = TestApp.request(path, admin)
		assert status == 200
		body
	}

	@Test
	void overviewShowsEachDatabaseWithItsAverageHostCPU() {
		// max=100 keeps ORCL listed alongside the databases that the connection-error test
		// registers; 30.00 is the mean of its two samples, 20 and 40.
		String body = page('/APTO/indexReport?max=100')
		assert body.contains("/APTO/performanceReport/${database.id}\">ORCL</a>")
		// The lazy match ties the CPU figure to ORCL's own row.
		assert body =~ /(?s)ORCL<\/a>.*?<span class="cpu">30.00<\/span>/
	}

	@Test
	void performanceReportShowsTopSQLEventsAndUnboundSQL() {
		String body = page("/APTO/performanceReport/${database.id}")
		assert body.contains("/APTO/explain/${database.id}?sql_id=a1\">emp by id</a>")
		// a1 appears by its alias; 8000000 and 1000000 show as 8.00 and 1.00.
		assert body.contains('var topCPUSQL = [["emp by id",8.00],["b2",1.00]];')
		assert body.contains('<td>2.0000</td>')
		// 3000000 shows as 3.00 and, over 200 waits, as 15.00; the Idle event is left out.
		assert body.contains('db file sequential read</a></td><td>200</td><td>3.00</td><td>15.00</td>')
		assert !body.contains('SQL*Net message from client')
		// Both statements share 77 and SCOTT, so they form one row: 2 statements, 4 + 1 = 5, and
		// 8000000 + 1000000 shown as 9.00.
		assert body.contains('<td>77</td><td>SCOTT</td><td>2</td><td>5</td><td>9.00</td>')
	}

	@Test
	void explainShowsThePlanAndTheIndexesOfItsTables() {
		String body = page("/APTO/explain/${database.id}?sql_id=a1")
		// Depth 1 indents two spaces and depth 2 four.
		assert body.contains('<span class="cartesian">  MERGE JOIN CARTESIAN  (cost 5, rows 14)</span>')
		assert body.contains('    TABLE ACCESS FULL SCOTT.EMP  (cost 3, rows 14)')
		// EMP is read in the plan and DEPT through its index DEPT_UPPER; BONUS, absent from the
		// plan, is not listed.
		assert body.contains('<td>DEPT</td>') && body.contains('<td>EMP</td>') && !body.contains('BONUS')
		assert body.contains('UPPER(&quot;DNAME&quot;)')
	}

	@Test
	void activeSessionsListsUserSessionsLongestRunningFirstByPage() {
		// With max=1 only the session with the larger last_call_et, 30000 against 20, shows; the
		// background session is left out and offset=1 links to the page holding sid 11.
		String body = page("/APTO/activeSessions/${database.id}?max=1")
		assert body.contains("/APTO/profile/${database.id}?inst_id=1&amp;sid=10")
		assert body.contains('colorFire') && body.contains('select * from emp where id = 1')
		assert !body.contains('sid=11') && !body.contains('sid=2"')
		assert body.contains('offset=1')
		assert page("/APTO/activeSessions/${database.id}?max=1&offset=1").contains('sid=11')
	}

	@Test
	void profileAndTopSessionsByHourCountTheSessionsSamples() {
		String profile = page("/APTO/profile/${database.id}?inst_id=1&sid=10")
		// Session 10 has two ON CPU samples and one User I/O wait.
		assert profile.contains('var chartData = [["CPU",2],["User I/O",1]];')
		assert profile.contains('<td>WAITING</td>')
		String hours = page("/APTO/topSessionsByHour/${database.id}")
		// user_id 8 resolves to SCOTT through dba_users, and a1's three samples give the counts 3,
		// 2, 1, 1 and 0.
		assert hours =~ /<td>2026-12-01 10<\/td><td>1<\/td><td>10<\/td><td>33<\/td><td>SCOTT<\/td>.*?a1<\/a><\/td><td>3<\/td><td>2<\/td><td>1<\/td><td>1<\/td><td>0<\/td>/
	}

	@Test
	void monitoringAlertsListsTheDatabasesAlertsNewestFirst() {
		MonitoringRule.withTransaction {
			MonitoringRule rule = MonitoringRule.findByName('tablespace') ?: new MonitoringRule('tablespace', 'select 1').save(failOnError: true, flush: true)
			// Clears earlier rows for ORCL so reruns leave only the two inserted here.
			TestApp.opdb('delete from apto.apto_monitoring_hist where database_name = ?', ['ORCL'])
			['2026-12-01 10:00:00': 'USERS 91% full', '2026-12-01 11:00:00': 'USERS 95% full'].each { time, text ->
				TestApp.opdb('''insert into apto.apto_monitoring_hist values (nextval('apto.log_sequence'), ?, ?::timestamp, ?, null, ?)''',
						['ORCL', time, text, rule.id])
			}
		}
		assert page("/APTO/monitoringAlerts/${database.id}") =~ /(?s)tablespace<\/td><td>USERS 95% full.*USERS 91% full/
	}

	@Test
	void unreachableDatabasesShowConnectDBsError() {
		// A second record points at the same sid with a wrong password, which H2 refuses; XE names
		// no database created here.
		Database wrongPassword = TestApp.database('ORCL wrong password', 'ORCL', 'guess')
		assert page("/APTO/performanceReport/${wrongPassword.id}").contains('Problem setting up connection to ORCL wrong password: org.h2.jdbc.JdbcSQLInvalidAuthorizationSpecException: Wrong user name or password')
		Database unknownSid = TestApp.database('XE', 'XE', 'secret')
		assert page("/APTO/explain/${unknownSid.id}?sql_id=a1") =~ /Problem setting up connection to XE: .*XE&quot; not found/
	}
}
