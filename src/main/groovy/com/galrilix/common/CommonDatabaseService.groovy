/*
 * Opens JDBC connections to registered Oracle databases, reads settings from the application's own
 * options table, opens a PostgreSQL cloud connection from those settings, and queries the
 * application database for database lists and recipient emails. Both `Database`-based entry
 * points, `updateDBVersion` and `testConnection`, go through `connectDB(Database)`, which unpacks
 * the entity into the eight-argument overload. That overload decrypts the stored password, builds
 * an Oracle descriptor and returns a result map rather than throwing. `getCloudConnection` builds
 * on `getOption`, and each helper that uses `getOpdbConnection` takes its own connection from the
 * datasource on every call.
 */
package com.galrilix.common

import grails.transaction.Transactional
import groovy.sql.Sql

@grails.artefact.Artefact("Service")
@Transactional
class CommonDatabaseService {
    /**
     * Application datasource; `getOpdbConnection` draws single connections from it, while
     * `getDatabaseList` hands the whole datasource to `Sql`.
     */
    def dataSource
    def cryptoService
    def mailService
    
    @Transactional
    def updateDBVersion(Database database){
        // `retObj` always holds a `connObject` key, which is null when connecting failed, so the
        // version query runs only on success.
        def retObj = this.connectDB(database)
        def target_dbConn = retObj["connObject"]
		if (target_dbConn) {
			def query = """
                select version from product_component_version where product like 'Oracle Database%'
            """
			// The closure runs for every matching row, so the last row's version is the one left
			// on `database`.
			target_dbConn.eachRow(query) {
				log.debug("Found version: ${it.version}")
                database.dbversion = it.version
			}
		}
        return retObj
    }
    
    @Transactional
	def connectDB(Database database) {
        return connectDB(database.databaseName,database.dbHostname,database.dbPort,database.dbIdentifier,database.dictionaryReadAccount,database.dictionaryReadPassword, database.serviceFlag, database.protocol)
    }
		
    @Transactional
	def connectDB(String dbName, String dbHostname, Long dbPort, String dbIdentifier, String dictionaryReadAccount, String dictionaryReadPassword, Boolean serviceFlag, String protocol) {
 
        Map connData = [:]
        def target_dbConn = null
		def errMsg = null
        String pw = null
        
        try {
            // If decryption throws, the error is logged and `pw` stays null, but the connection
            // attempt below still goes ahead.
            pw = cryptoService.decrypt(dictionaryReadPassword)
        } catch (Exception ex) {
            log.error("Crypto error handling password for ${dbName}- Potential breach attempt: ${ex}")
        }
        String dbConnectionTimeout = Options.findByName("connection.timeout").value
                
		try {
            // Addresses the target by SID by default; when `serviceFlag` is true the same
            // descriptor uses `service_name` instead, with `dbIdentifier` as its value.
            def jdbcStr = '(description=(address_list=(address=(protocol='+protocol+')(port='+dbPort+')(host='+dbHostname+')))(connect_data=(SID='+dbIdentifier+')))'
            if (serviceFlag) {
                jdbcStr = '(description=(address_list=(address=(protocol='+protocol+')(port='+dbPort+')(host='+dbHostname+')))(connect_data=(service_name='+dbIdentifier+')))'
            }
            def TARGET_CONNECTION_URL = "jdbc:oracle:thin:${dictionaryReadAccount}/${pw}@"+ jdbcStr
    		Properties props = new Properties()
            props.setProperty("LoginTimeout", "${dbConnectionTimeout}")
            props.setProperty("oracle.jdbc.ReadTimeout", "300000")
            // Derived from the same option as `LoginTimeout`: an option value of 10 gives a
            // connect timeout of 5000.
            props.setProperty("oracle.net.CONNECT_TIMEOUT", (dbConnectionTimeout.toInteger()*500).toString())
            log.debug("Setting up connection to Database: "+jdbcStr)
            log.debug("Connection Properties: ${props}")
            def t1 = System.currentTimeMillis()
            target_dbConn = Sql.newInstance(TARGET_CONNECTION_URL, props, 'oracle.jdbc.OracleDriver')
 			// A cheap query that confirms the session works and reports the logged-in user and the
 			// database's global name, with the time measured from before the connect.
 			def userDBNameStmt = """SELECT USER AS USER_NAME, GLOBAL_NAME as GLOBAL_NAME from GLOBAL_NAME"""		
    		target_dbConn.eachRow(userDBNameStmt) {
                def tDelta = System.currentTimeMillis() - t1
                connData["message"] = "Connected to ${dbName}: "+it.USER_NAME + '@' + it.GLOBAL_NAME + " in ${tDelta}ms"
                log.debug("Connected to ${dbName}: "+it.USER_NAME + '@' + it.GLOBAL_NAME + " in ${tDelta}ms")
            }
        }
            
			catch (Exception ex){
            errMsg = "Problem setting up connection to ${dbName}: ${ex}"
            connData["error"] = errMsg
            log.error(errMsg)

        }
        connData["connObject"] = target_dbConn         
        return connData
    }
    
    @Transactional
    def testConnection(Database database) {
        // Identical to `connectDB(Database)`; callers read the returned map for `message` or
        // `error`.
        return this.connectDB(database)
    }
    
    @Transactional
    String getOption(String name) {
        def opdb_dbConn = getOpdbConnection()
        String query = """
            select value from options
            where name = ?;
        """

        String retVal = ""

        // Binds `name` as a parameter so the value is not spliced into the SQL.
        def rows = opdb_dbConn.rows(query,[name])

        // Any option whose name contains "password" is decrypted before return. If several rows
        // match, the last one wins, and no match leaves the empty string.
        rows.each{ row ->
            if (name.contains("password")) {
                log.debug("Decrypting ${name}")
                retVal = cryptoService.decrypt(row.value)
            } else {
                log.debug("Found ${name}: ${row.value}")
                retVal = row.value
            }
        }
        
        // Rolls back and closes the connection opened by `getOpdbConnection` above, since that
        // connection belongs to this call alone.
        opdb_dbConn.rollback()
        opdb_dbConn.close()
 
        return retVal
    }
    
    Map getOptionsMap() {
        def opdb_dbConn = getOpdbConnection()

        String query = """
            select name, value from options;
        """
    
        Map retVal = [:]
        def rows = opdb_dbConn.rows(query)

        // password options are left out of the map
        rows.each{ row ->
            if (!row.name.contains("password")) {
                // Adds only non-password entries; a duplicate name overwrites the earlier value.
                retVal[row.name] = row.value
            }
        }
                        
        opdb_dbConn.rollback()
        opdb_dbConn.close()
            
        return retVal
    }
    
    def getCloudConnection() {
    
        def target_dbConn = null
		def errMsg = null
        
        // Each `getOption` call opens and closes its own application-database connection, so these
        // four lookups cost four connections.
        String cloudServerHost = getOption("cloud.server.hostname")
		String cloudServerPort = getOption("cloud.server.port")
		String cloudServerUser = getOption("cloud.server.username")
		String cloudServerPass = getOption("cloud.server.password") 
            
		try {
            String url = "jdbc:postgresql://${cloudServerHost}/acn_perf_tool"
            Properties props = new Properties()
            props.setProperty("user","${cloudServerUser}")
            props.setProperty("password","${cloudServerPass}")
            // Requests SSL on the PostgreSQL connection; the user and password are passed as
            // properties rather than in the URL.
            props.setProperty("ssl","true")
            log.debug("Setting up connection to Cloud Database: "+url)
            def t1 = System.currentTimeMillis()
			target_dbConn = Sql.newInstance(url, props)
            def tDelta = System.currentTimeMillis() - t1
            log.info("Connected to Cloud in ${tDelta}ms" )
        }
        catch (Exception ex){
            errMsg = "Problem setting up connection to Cloud: ${ex}"
            log.error(errMsg)
        }
        // Null when the connection failed, since the error is only logged; callers must check for
        // null.
        return target_dbConn
    }
    
	Sql getOpdbConnection() {
        // Wraps a single pooled connection, so the caller owns it and must close it.
        return new Sql(dataSource.getConnection())
	}
    
    def getDatabaseList() {
        assert dataSource != null : "dataSource is null! No Good!!!"

		// Built on the datasource itself, so `Sql` obtains connections as it needs them.
		def sql = new Sql(dataSource)
		// Keeps only rows where both the database and its type are enabled, and drops rows whose
		// host or version is the placeholder 'N/A'.
		String query = """
 		   select *
 		   from database a
 		   ,    database_type b
 		   where a.enabled = true
 		   and b.enabled = true
 		   and a.db_type_id = b.id
           and a.db_hostname != 'N/A'
           and a.dbversion != 'N/A'
           order by a.database_name
 	    """
					
		def rows = sql.rows(query)

        sql.close()
		return (rows)
	}
    
    
    @Transactional
    def getDBAsEmail(String databaseName) {
		
        String query = """
            SELECT email
            FROM security_user
            where email is not NULL
            and enabled = true AND id IN (
                            SELECT user_id
                            FROM security_user_role
                            WHERE role_id IN (
                                                select dba_group_id
                                                from database
                                                where database_name = ?)
                    )
        """
        def opdb_dbConn = getOpdbConnection()
        
        String retVal = null
        // Joins the emails of enabled users in the database's DBA group with ", ". Two addresses
        // e1 and e2 give "e1, e2", and no match returns null.
        opdb_dbConn.eachRow(query,[databaseName]) {
            if (it.email && !it.email.equals("N/A")) { 
                if (retVal) {
                    retVal = retVal + ", " + it.email
                } else {
                    retVal = it.email
                }
            }
        }
        log.debug("Email receipients: ${retVal}")
        opdb_dbConn.close()
        return retVal
	}
    
    @Transactional
    def getApproversEmail(String databaseName) {
		
        String query = """
            SELECT email
            FROM security_user
            where email is not NULL
            and enabled = true AND id IN (
                            SELECT user_id
                            FROM security_user_role
                            WHERE role_id IN (
                                                select approver_group_id
                                                from database
                                                where database_name = ?)
                    )
        """
        def opdb_dbConn = getOpdbConnection()
        
        String retVal = null
        // Works like `getDBAsEmail` but uses the approver group, and it skips only empty emails,
        // not 'N/A'.
        opdb_dbConn.eachRow(query,[databaseName]) {
            if (it.email) {
                if (retVal) {
                    retVal = retVal + ", " + it.email
                } else {
                    retVal = it.email
                }
            }
        }
        opdb_dbConn.close()
        return retVal
	}
    
}
