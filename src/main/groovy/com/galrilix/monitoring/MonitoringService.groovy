/*
 * Runs the SQL monitoring rules that are enabled for an interval against each target database, and
 * stores every alert line in the apto_monitoring_hist table. It also mails one alert summary per
 * database that has alerts and reads a database's stored history back. The opdb connection from
 * commonDatabaseService holds the rule definitions and the history. Each target database gets its
 * own connection, opened when that database's first rule row arrives.
 */
package com.galrilix.monitoring

import com.galrilix.common.Database

import grails.transaction.Transactional

import groovy.sql.Sql

@grails.artefact.Artefact("Service")
class MonitoringService {

	def commonDatabaseService
	def mailService
	
	@Transactional
	def getMonitoringAlerts(Database database) {
		
		String dbName = database.databaseName
		log.debug "BEGIN getMonitoringAlerts: ${dbName}"		
		// The result key holds a list of [text, timestamp, rule name] triples, newest first; if no
		// opdb connection is obtained, that list is empty.
		def retObj = [:]
		def list = []
		def opdb_dbConn = commonDatabaseService.getOpdbConnection()		
		String query = """
			SELECT MONITORING_TEXT, MONITORING_TS, b.NAME AS RULE_NAME
			FROM APTO_MONITORING_HIST a
			, MONITORING_RULE b
			WHERE DATABASE_NAME = ?
			AND b.ID = a.RULE_ID
			ORDER BY MONITORING_TS DESC
		"""
		if (opdb_dbConn) {
			opdb_dbConn.eachRow(query,[dbName]) { row ->
				list.add([row.monitoring_text, row.monitoring_ts, row.rule_name])
			}
			log.debug "Closing connection to database"
			opdb_dbConn.close()
		}
		retObj.result = list
		return retObj
	}
	
	/**
	 * Runs all enabled monitoring rules of the given interval
	 * against their target databases, records every result
	 * in apto_monitoring_hist and mails the collected alerts
	 * once per database that has any.
	 */
	@Transactional
	void monitor(String interval) {
		
		log.debug "BEGIN monitor [${interval}]"
		Sql sql = commonDatabaseService.getOpdbConnection()		
		try {
			String sqlStmt =
			"""
				select distinct d.database_name
				, mg.name as Group_Name
				, mg.interval
				, mr.name as Rule_Name
				, mr.rulesql
				, mr.id rule_id
				, mg.id group_id
				from database d
				, monitoringdbgroup mdg
				, monitoring_group mg
				, monitoring_group_rule mgr
				, monitoring_rule mr
				where d.id = mdg.database_id
				and mg.id = mdg.monitoring_group_id
				and mg.id = mgr.monitoring_group_id
				and mr.id = mgr.monitoring_rule_id
				and mr.enabled = 'true'
				and mg.enabled = 'true'
				and mg.interval = ?
				order by d.database_name, mr.name

			"""

			// Rows come sorted by database_name, so a change of name means every rule for the
			// previous database has run. For rows A/r1, A/r2, B/r1, A's email goes out when B/r1
			// arrives.
			String currDB = ''
			String monitorMessages = ''
			def retObj
			def target_dbConn
			Integer ruleID
			Integer groupID
			sql.eachRow(sqlStmt,[interval]) { row ->

				if (!currDB.equals(row.database_name)) {
					// Sending email for previous database, if it has alerts
					if (currDB && monitorMessages) {
						sendMonitorEmail(currDB, monitorMessages, interval)
					}
					// Only the connObject entry of connectDB's result is used, as the connection
					// for all of that database's rules.
					target_dbConn?.close()
					retObj = commonDatabaseService.connectDB(Database.findByDatabaseName(row.database_name))					
					target_dbConn = retObj['connObject']
					currDB = row.database_name
					monitorMessages = ''
					log.debug "Processing ${currDB}"
				}
				ruleID = row.rule_id
				groupID = row.group_id
				log.debug "${currDB} -> Rule: ${row.Rule_Name}"
				// Each rule's SQL becomes a subquery, so the rule must return a monitor_text
				// column; each row it returns is one alert.
				String ruleStmt = "SELECT monitor_text FROM (${row.rulesql})"
				
				log.debug "Query Issued: ${ruleStmt}"
				try {
					target_dbConn.eachRow(ruleStmt) { target_row ->
						log.info target_row.monitor_text
						monitorMessages += "${target_row.monitor_text}\n"
						sql.execute("""
							insert into apto.apto_monitoring_hist(log_id,
								database_name,
								monitoring_ts,
								monitoring_text,
								group_id,
								rule_id)
							values(nextval('apto.log_sequence'),?,now(),?,?,?);
								""",[currDB, target_row.monitor_text
									, groupID
									, ruleID])
						log.debug "Inserted into apto_monitoring_hist"
						// Committing after each insert keeps the alerts already recorded even if a
						// later rule fails.
						sql.commit()						
					}						
				} catch (Exception se) {
					String errStr = "Caught while issuing rule query: ${se}"
					log.error errStr
					sql.execute("""
						insert into apto.apto_monitoring_hist(log_id,
							database_name,
							monitoring_ts,
							monitoring_text,
							group_id,
							rule_id)
						values(nextval('apto.log_sequence'),?,now(),?,?,?);
							""",[currDB, errStr
								, groupID
								, ruleID])
					log.debug "Inserted SQL Exception into apto_monitoring_hist"
					sql.commit()						
				}
			}
			// Send email for the last database processed, if it has alerts
			if (currDB && monitorMessages) {
				sendMonitorEmail(currDB, monitorMessages, interval)
			}
			target_dbConn?.close()
		} catch (Exception se) {
			log.error "Caught: ${se}"
		}
        // These steps run even after the outer catch logs an error.
        sql.commit()
        sql.close()					
		log.debug "END monitor [${interval}]"
	}

	
	@Transactional
	def sendMonitorEmail(String dbName, String messages, String interval) {
		String emailReceipients = commonDatabaseService.getDBAsEmail(dbName)
		String emailSubject = "${dbName} -> APTO Monitoring Alert(s) [${interval}]"
		String emailText = "DBA's\n\nThe following alerts are coming from APTO monitor [${interval}]\nDatabase: ${dbName}\n\n"
		emailText += messages
		mailService.sendMessage(emailReceipients, 'APTO monitor', emailSubject, emailText)
	}
	
}
