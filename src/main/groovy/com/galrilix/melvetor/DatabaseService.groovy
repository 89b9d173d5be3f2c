/*
 * The work of the scheduled jobs of com.galrilix.melvetor, and the data sets of the performance
 * report of one watched database, which the APTO performanceReport page shows live and the
 * snapshots keep.
 */
package com.galrilix.melvetor

import com.galrilix.common.Database
import com.galrilix.common.Options
import com.galrilix.common.SqlidAlias
import grails.transaction.Transactional
import groovy.json.JsonOutput
import groovy.sql.Sql

@grails.artefact.Artefact("Service")
@Transactional
class DatabaseService {

	def commonDatabaseService
	def cryptoService

	/**
	 * Stores a snapshot of the performance report of each listed database in the cloud database,
	 * and records on the database its archive log mode and its failed backups of the last week.
	 */
	void generateSnapshot() {
		Sql cloud = commonDatabaseService.cloudConnection
		commonDatabaseService.getDatabaseList().each { row ->
			Database database = Database.findByDatabaseName(row.database_name)
			Sql conn = commonDatabaseService.connectDB(database).connObject
			if (!conn) {
				log.error "No snapshot of ${database.databaseName}: it can't be reached"
				return
			}
			try {
				Map report = performanceReport(conn)
				database.archivelogEnabled = conn.firstRow('select log_mode from v$database').log_mode
				int failed = conn.firstRow('''
					select count(*) failed from v$rman_backup_job_details
					where status = 'FAILED' and start_time > sysdate - 7''').failed
				database.recentFailedBackups = failed ? "${failed} failed" : 'None'
				database.save(flush: true)
				cloud?.execute('insert into perf_snapshot (database_name, snapshot_ts, report) values (?, now(), ?)',
						[database.databaseName, JsonOutput.toJson(report)])
			} catch (Exception ex) {
				log.error "No snapshot of ${database.databaseName}: ${ex}"
			} finally {
				conn.close()
			}
		}
		cloud?.close()
	}

	/**
	 * Encrypts the secrets still kept in plain text: the databases' dictionary read passwords and
	 * the password options. A value that decrypt leaves as it is was not encrypted.
	 */
	void encryptDB() {
		(Database.list() + Options.findAllByNameLike('%password%')).each { secret ->
			String property = secret instanceof Database ? 'dictionaryReadPassword' : 'value'
			String value = secret[property]
			if (cryptoService.decrypt(value) == value) {
				secret[property] = cryptoService.encrypt(value)
				secret.save(flush: true)
			}
		}
	}

	/** Deletes the alerts that are older than their monitoring group keeps them. */
	void purgePerfToolDatabase() {
		Sql sql = commonDatabaseService.getOpdbConnection()
		int purged = sql.executeUpdate('''
			delete from apto.apto_monitoring_hist h using monitoring_group g
			where h.group_id = g.id and h.monitoring_ts < now() - g.days_to_retain * interval '1 day'
		''')
		sql.commit()
		sql.close()
		log.info "Purged ${purged} monitoring alerts"
	}

	/**
	 * The rows of a query as lists of their column values, in the order of the select list.
	 */
	List rows(Sql conn, String query, List values = []) {
		conn.rows(query, values).collect { it.values() as List }
	}

	/**
	 * The performance report of the database on conn: the chart series (perfReportSysmetrics,
	 * perfReportCPU, topCPUSQL, perfReportIO, topIOSQL, topEvents, moduleCPU) and the tables
	 * (topCPUSQLTable, topIOSQLTable, topEventsTable, unboundSQL, cacheAdvice).
	 */
	Map performanceReport(Sql conn) {
		Map report = [:]
		report.perfReportSysmetrics = rows(conn, 'select metric_name, round(value, 2) value, metric_unit from v$sysmetric order by metric_name')
		report.perfReportCPU = metricHistory(conn, 'Host CPU Utilization (%)')
		report.perfReportIO = metricHistory(conn, 'Physical Reads Per Sec')
		report.topCPUSQLTable = topSQL(conn, 'cpu_time')
		report.topIOSQLTable = topSQL(conn, 'disk_reads')
		report.topCPUSQL = report.topCPUSQLTable.collect { [it[11], it[3]] }
		report.topIOSQL = report.topIOSQLTable.collect { [it[11], it[6]] }
		report.topEventsTable = rows(conn, """
			select rownum, t.* from (
				select wait_class, event, total_waits, round(time_waited_micro / 1000000, 2) time_waited_seconds,
				round(time_waited_micro / 1000 / greatest(total_waits, 1), 2) average_wait_ms
				from v\$system_event where wait_class <> 'Idle' order by time_waited_micro desc) t
			where rownum <= 10""")
		report.topEvents = report.topEventsTable.collect { [it[2], it[4]] }
		report.moduleCPU = rows(conn, """
			select nvl(module, 'unknown') module, round(sum(cpu_time) / 1000000, 2) cpu_seconds
			from v\$sqlarea group by nvl(module, 'unknown') order by 2 desc""")
		report.unboundSQL = rows(conn, """
			select force_matching_signature, parsing_schema_name, count(*) statements, sum(executions) executions,
			round(sum(cpu_time) / 1000000, 2) cpu_seconds, min(sql_text) sample_sql_text, min(sql_id) sample_sql_id
			from v\$sqlarea where force_matching_signature <> 0
			group by force_matching_signature, parsing_schema_name having count(*) > 1 order by count(*) desc""")
		report.cacheAdvice = rows(conn, """
			select size_for_estimate, size_factor, estd_physical_reads, estd_physical_read_factor
			from v\$db_cache_advice where name = 'DEFAULT' order by size_for_estimate""")
		report
	}

	/** The values of one metric over the last hour, as [time, value]. */
	private List metricHistory(Sql conn, String metricName) {
		rows(conn, """
			select to_char(end_time, 'HH24:MI') end_minute, round(value, 2) value
			from v\$sysmetric_history where metric_name = ? order by end_time""", [metricName])
	}

	/** The ten statements with most of orderColumn, each ending with its alias (or SQL id). */
	private List topSQL(Sql conn, String orderColumn) {
		rows(conn, """
			select rownum, t.* from (
				select sql_id, executions, round(cpu_time / 1000000, 2) cpu_seconds,
				round(elapsed_time / 1000000, 2) elapsed_seconds, buffer_gets, disk_reads, rows_processed,
				round(cpu_time / 1000000 / greatest(executions, 1), 4) cpu_per_execution, module, parsing_schema_name
				from v\$sqlarea order by ${orderColumn} desc) t
			where rownum <= 10""").collect { it + (SqlidAlias.findByName(it[1])?.alias ?: it[1]) }
	}
}
