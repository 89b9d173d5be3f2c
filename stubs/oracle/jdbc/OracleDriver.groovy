/*
 * Stand-in for Oracle's JDBC driver (Oracle Database can't be had here). It takes the thin URL
 * that CommonDatabaseService.connectDB builds, user/password@(description=...(host=..)(port=..)
 * ...(SID=..) or (service_name=..)), and hands on to the H2 server listening on that host and
 * port, opening there the H2 database named by the SID or service name, in Oracle mode, as that
 * user. H2 itself refuses an unknown database or a wrong password. The dictionary and
 * performance views that the program reads are the tables of stubs/oracle/dictionary.sql.
 */
package oracle.jdbc

import java.sql.Connection
import java.sql.Driver
import java.sql.DriverManager
import java.sql.DriverPropertyInfo
import java.sql.SQLException
import java.sql.SQLFeatureNotSupportedException
import java.util.logging.Logger

class OracleDriver implements Driver {

	static {
		DriverManager.registerDriver(new OracleDriver())
	}

	Connection connect(String url, Properties info) throws SQLException {
		def thin = url =~ /(?s)^jdbc:oracle:thin:([^\/]*)\/(.*)@(\(description=.*\))$/
		if (!thin) return null
		String description = thin[0][3]
		def part = { String name -> def value = description =~ /(?i)\(${name}=([^)]*)\)/; value ? value[0][1] : null }
		String database = part('SID') ?: part('service_name')
		Properties login = new Properties()
		login.setProperty('user', thin[0][1])
		login.setProperty('password', thin[0][2])
		DriverManager.getConnection("jdbc:h2:tcp://${part('host')}:${part('port')}/${database};MODE=Oracle", login)
	}

	boolean acceptsURL(String url) {
		url.startsWith('jdbc:oracle:thin:')
	}

	DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		new DriverPropertyInfo[0]
	}

	int getMajorVersion() { 1 }

	int getMinorVersion() { 0 }

	boolean jdbcCompliant() { false }

	Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException()
	}
}
