/*
 * The report pages on the watched databases: the overview of all of them, and for one database
 * its performance report, explain plans, active sessions, session profiles, top sessions by hour
 * and monitoring alerts. Every figure is read from the database through connectDB; a database
 * whose host is 'N/A' is not reached, and its performance report is read from its last snapshot
 * in the cloud database.
 */
package com.galrilix.melvetor

import com.galrilix.common.Database
import grails.artefact.Artefact
import groovy.json.JsonOutput
import groovy.json.JsonSlurper
import groovy.sql.Sql

/**
 * Each action loads the Database named by params.id (indexReport pages over all of them) and
 * returns the model map for its view; every database query runs through query, so an unreachable
 * database still renders the page with empty data and an error.
 */
@Artefact('Controller')
class APTOController {

	/**
	 * Supplies connections: connectDB for a watched database and cloudConnection for the stored
	 * snapshots.
	 */
	def commonDatabaseService
	/**
	 * Runs the report queries (rows, performanceReport) on a connection handed over by query.
	 */
	def databaseService
	def monitoringService

	/** The performance report's data sets that its page prints as JavaScript values. */
	static final List<String> CHARTS = ['perfReportSysmetrics', 'perfReportCPU', 'topCPUSQL', 'perfReportIO',
			'topIOSQL', 'topEvents', 'moduleCPU']

	/**
	 * Lists one page of databases and, for the enabled ones on that page, their average host CPU
	 * over the sysmetric history.
	 */
	def indexReport() {
		// A missing or zero max becomes 10 and anything above 100 is capped, so max=500 lists 100
		// databases; Database.list reads max and offset from params.
		params.max = Math.min(params.int('max') ?: 10, 100)
		List databaseList = Database.list(params)
		List perfReportOverallCPU = []
		// Disabled databases still appear in databaseList but are never contacted; each CPU row
		// becomes [databaseName, metric_name, average_value].
		databaseList.findAll { it.enabled }.each { Database database ->
			query(database) { Sql conn ->
				perfReportOverallCPU += databaseService.rows(conn, """
					select metric_name, round(avg(value), 2) average_value from v\$sysmetric_history
					where metric_name = 'Host CPU Utilization (%)' group by metric_name""")
						.collect { [database.databaseName] + it }
			}
		}
		// databaseCount is the total over all pages, not the size of this page, so the view can
		// page through them.
		[databaseList: databaseList, databaseCount: Database.count(), perfReportOverallCPU: perfReportOverallCPU]
	}

	def performanceReport() {
		Database database = Database.get(params.id)
		Map report = [:]
		Map model = [database: database, CLOUD_DB: 'N', LAST_SNAPSHOT: new Date()]
		// A database with hostname 'N/A' is never connected to: its report comes from the newest
		// perf_snapshot row for its name, and LAST_SNAPSHOT takes that row's time instead of now.
		if (database.dbHostname == 'N/A') {
			model.CLOUD_DB = 'Y'
			// When no cloud connection is returned, the safe calls leave snapshot null and the
			// page shows the missing-snapshot error with an empty report.
			Sql cloud = commonDatabaseService.cloudConnection
			def snapshot = cloud?.firstRow("""
				select snapshot_ts, report from perf_snapshot where database_name = ?
				order by snapshot_ts desc limit 1""", [database.databaseName])
			cloud?.close()
			if (snapshot) {
				model.LAST_SNAPSHOT = snapshot.snapshot_ts
				report = new JsonSlurper().parseText(snapshot.report)
			} else {
				flash.now.errors = "No snapshot of ${database.databaseName} in the cloud database"
			}
		} else {
			query(database) { Sql conn -> report = databaseService.performanceReport(conn) }
		}
		// Later maps win on a key clash, so each name in CHARTS ends up as a JSON string instead
		// of the report's list, and a data set the report lacks prints as []; e.g. topCPUSQL
		// [["c3", 5.00]] becomes the text [["c3",5.00]]. The tables such as topCPUSQLTable stay
		// lists.
		model + report + CHARTS.collectEntries { [it, JsonOutput.toJson(report[it] ?: [])] }
	}

	def explain() {
		Database database = Database.get(params.id)
		List tableData = []
		Map indexData = ['TABLERESULT': [], 'INDEXRESULT': [], 'F-INDEXRESULT': []]
		// Each plan line is indented two spaces per depth, and *.getAt(0) keeps only the one
		// column, so tableData is a list of strings.
		query(database) { Sql conn ->
			tableData = databaseService.rows(conn, """
				select lpad(' ', 2 * depth) || operation || nvl2(options, ' ' || options, '')
				|| nvl2(object_name, ' ' || object_owner || '.' || object_name, '')
				|| '  (cost ' || cost || ', rows ' || cardinality || ')' plan_line
				from v\$sql_plan where sql_id = ? order by child_number, id""", [params.sql_id])*.getAt(0)
			// The tables read by the plan either directly or through one of its indexes; sql_id is
			// bound twice for the two placeholders of the union.
			indexData['TABLERESULT'] = databaseService.rows(conn, """
				select owner, table_name, num_rows, last_analyzed from dba_tables
				where (owner, table_name) in (
					select object_owner, object_name from v\$sql_plan where sql_id = ?
					union
					select i.table_owner, i.table_name from dba_indexes i, v\$sql_plan p
					where p.sql_id = ? and i.owner = p.object_owner and i.index_name = p.object_name)
				order by owner, table_name""", [params.sql_id, params.sql_id])
			// INDEXRESULT and F-INDEXRESULT grow in step with TABLERESULT, so their i-th entries
			// hold the index columns and expressions of the i-th table; table[0..1] is its owner
			// and name.
			indexData['TABLERESULT'].each { table ->
				indexData['INDEXRESULT'] << databaseService.rows(conn, """
					select i.index_name, c.column_name, c.column_position, i.uniqueness, i.distinct_keys,
					i.clustering_factor, i.status from dba_indexes i, dba_ind_columns c
					where i.table_owner = ? and i.table_name = ? and c.index_owner = i.owner and c.index_name = i.index_name
					order by i.index_name, c.column_position""", table[0..1])
				indexData['F-INDEXRESULT'] << databaseService.rows(conn, """
					select index_name, column_expression, column_position from dba_ind_expressions
					where table_owner = ? and table_name = ? order by index_name, column_position""", table[0..1])
			}
		}
		[database: database, tableData: tableData, indexData: indexData]
	}

	def activeSessions() {
		Database database = Database.get(params.id)
		List sessions = []
		query(database) { Sql conn ->
			sessions = databaseService.rows(conn, """
				select s.inst_id, s.sid, s."SERIAL#", s.last_call_et, s.sql_id, s.username, s.status, s.osuser,
				s.machine, s.program, s.type, s.module, s.action, s.event, s.wait_class, s.seconds_in_wait, q.sql_text,
				s.service_name, s.terminal, s.state, s.client_info, s.blocking_session, s."ROW_WAIT_OBJ#",
				s.sql_child_number, s.logon_time, s.p1
				from gv\$session s left join v\$sqlarea q on q.sql_id = s.sql_id
				where s.status = 'ACTIVE' and s.type <> 'BACKGROUND' order by s.last_call_et desc""")
		}
		// All active sessions are read and then paged in memory: with 25 sessions, max 10 and
		// offset 20, the page is subList(20, 25), five rows; an offset past the end is clamped to
		// the size and gives an empty page.
		int max = Math.min(params.int('max') ?: 10, 100)
		int offset = Math.min(params.int('offset') ?: 0, sessions.size())
		[database: database, activeSessionList: sessions.subList(offset, Math.min(offset + max, sessions.size())),
		 activeSessionListSize: sessions.size()]
	}

	def profile() {
		Database database = Database.get(params.id)
		// Bound as inst_id and session_id in both queries below.
		List session = [params.long('inst_id'), params.long('sid')]
		List chartData = []
		List tableData = []
		query(database) { Sql conn ->
			chartData = databaseService.rows(conn, """
				select decode(session_state, 'ON CPU', 'CPU', wait_class) activity, count(*) samples
				from gv\$active_session_history where inst_id = ? and session_id = ?
				group by decode(session_state, 'ON CPU', 'CPU', wait_class) order by 2 desc""", session)
			tableData = databaseService.rows(conn, """
				select sample_time, session_state, event, wait_class, sql_id, module, program, blocking_session, time_waited
				from gv\$active_session_history where inst_id = ? and session_id = ? order by sample_time desc""", session)
		}
		// chartData goes to the view as JSON pairs of activity and sample count, with ON CPU
		// samples counted as CPU.
		[database: database, chartData: JsonOutput.toJson(chartData), tableData: tableData]
	}

	def topSessionsByHour() {
		Database database = Database.get(params.id)
		List tableData = []
		// Each wait class becomes one column wait_class_0, wait_class_1 and so on, and the list is
		// bound in order, so the i-th placeholder counts samples of waitClasses[i].
		List waitClasses = ['User I/O', 'System I/O', 'Concurrency', 'Application', 'Commit', 'Configuration',
				'Network', 'Cluster', 'Other', 'Scheduler', 'Administrative', 'Queueing']
		// toString makes the generated column list plain SQL text, so only the waitClasses values
		// are bound; rows come newest hour first, then by most samples.
		query(database) { Sql conn ->
			tableData = databaseService.rows(conn, """
				select to_char(h.sample_time, 'YYYY-MM-DD HH24') sample_hour, h.inst_id, h.session_id, h."SESSION_SERIAL#",
				u.username, h.sql_id, count(*) samples, sum(decode(h.session_state, 'ON CPU', 1, 0)) on_cpu,
				sum(decode(h.session_state, 'WAITING', 1, 0)) waiting,
				${waitClasses.indices.collect { "sum(decode(h.wait_class, ?, 1, 0)) wait_class_${it}" }.join(', ')},
				h.module, h.program, h.machine
				from gv\$active_session_history h left join dba_users u on u.user_id = h.user_id
				group by to_char(h.sample_time, 'YYYY-MM-DD HH24'), h.inst_id, h.session_id, h."SESSION_SERIAL#",
				u.username, h.sql_id, h.module, h.program, h.machine
				order by 1 desc, 7 desc""".toString(), waitClasses)
		}
		[database: database, tableData: tableData]
	}

	def monitoringAlerts() {
		Database database = Database.get(params.id)
		[database: database, alerts: monitoringService.getMonitoringAlerts(database).result]
	}

	/**
	 * Runs work on a connection to the database and closes it; when connectDB can't reach the
	 * database, its error goes to flash.errors for this page only (the overview shows none).
	 */
	private void query(Database database, Closure work) {
		// connectDB returns an object whose connObject is null when the database can't be reached,
		// with the reason in error.
		def retObj = commonDatabaseService.connectDB(database)
		Sql conn = retObj.connObject
		if (!conn) {
			// flash.now shows the message on the page rendered by this request only.
			flash.now.errors = retObj.error
			return
		}
		try {
			work(conn)
		} finally {
			// The connection is closed even when work throws; the exception still propagates to
			// the action.
			conn.close()
		}
	}
}
