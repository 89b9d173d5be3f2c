package melvetor

import com.galrilix.common.Database
import com.galrilix.common.DatabaseType
import grails.boot.GrailsApp
import groovy.sql.Sql
import org.h2.tools.Server
import org.springframework.context.ConfigurableApplicationContext

/**
 * Starts the program once for all tests, on a free port, against the PostgreSQL database that
 * .ci/run prepares, with the scheduled jobs unstarted, and asks it for pages as a browser does
 * (no redirects followed).
 */
class TestApp {
	private static ConfigurableApplicationContext started
	private static Server oracleServer
	private static File oracleDir = File.createTempDir()

	static synchronized ConfigurableApplicationContext getContext() {
		started = started ?: GrailsApp.run(Application, '--server.port=0', '--quartz.autoStartup=false')
	}

	static String getBaseUrl() {
		"http://localhost:${context.embeddedServletContainer.port}"
	}

	static def bean(String name) {
		context.getBean(name)
	}

	/** Returns [status, Location header, body, session cookie] for a GET, or a POST when form is given. */
	static List request(String path, String cookie = null, Map form = null) {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection()
		connection.instanceFollowRedirects = false
		if (cookie) connection.setRequestProperty('Cookie', cookie)
		if (form != null) {
			connection.doOutput = true
			connection.outputStream.withWriter { it << form.collect { k, v -> "${k}=${URLEncoder.encode(v.toString(), 'UTF-8')}" }.join('&') }
		}
		int status = connection.responseCode
		String body = (status < 400 ? connection.inputStream : connection.errorStream)?.getText('UTF-8')
		String setCookie = connection.getHeaderField('Set-Cookie')?.split(';')?.getAt(0)
		[status, connection.getHeaderField('Location'), body, setCookie ?: cookie]
	}

	/** Signs in through the sign-in form and returns the session cookie, or null when refused. */
	static String signIn(String username, String password) {
		def (status, location, body, cookie) = request('/login/authenticate', null, [username: username, password: password])
		location.contains('login_error') ? null : cookie
	}

	/**
	 * Creates the Oracle stand-in database sid (user dbsnmp, password secret) with the tables of
	 * stubs/oracle/dictionary.sql, served on a free port, and fills it with the rows statements.
	 */
	static void oracle(String sid, List<String> rows) {
		oracleServer = oracleServer ?: Server.createTcpServer('-tcpPort', '0', '-baseDir', oracleDir.path).start()
		Sql oracle = Sql.newInstance("jdbc:h2:${oracleDir}/${sid};MODE=Oracle", 'dbsnmp', 'secret')
		(new File('stubs/oracle/dictionary.sql').text.split(';').findAll { it.trim() } + rows).each { oracle.execute(it) }
		oracle.close()
	}

	/** Runs a statement on the program's own database and commits it; a select gives its rows. */
	static List opdb(String statement, List values = []) {
		Sql sql = new Sql(bean('dataSource').connection)
		List rows = statement.startsWith('select') ? sql.rows(statement, values) : [sql.executeUpdate(statement, values)]
		sql.commit()
		sql.close()
		rows
	}

	/** Registers (or points again) the database name at the stand-in database sid, as connectDB reaches it. */
	static Database database(String name, String sid, String password, String host = 'localhost') {
		Database.withTransaction {
			Database database = Database.findByDatabaseName(name) ?: new Database(databaseName: name)
			database.properties = [dbType: oracleType(), dbHostname: host, dbPort: oracleServer.port, dbIdentifier: sid,
					dictionaryReadAccount: 'dbsnmp', dictionaryReadPassword: bean('cryptoService').encrypt(password)]
			database.save(failOnError: true, flush: true)
		}
	}

	static DatabaseType oracleType() {
		DatabaseType.withTransaction { DatabaseType.findByDbTypeName('Oracle') ?: new DatabaseType('Oracle', '').save(failOnError: true) }
	}

	static int getOraclePort() {
		oracleServer.port
	}
}
