/*
 * Starts the application and checks that options are read, including one saved through GORM here,
 * while getOptionsMap leaves out smtp.password.
 */
package melvetor

import com.galrilix.common.Options
import org.junit.Test

class ApplicationTest {

	@Test
	void startsWithTheSchemaAndReadsOptionsSavedThroughGorm() {
		def service = TestApp.bean('commonDatabaseService')
		assert service.getOption('connection.timeout') == '10'
		Options.withTransaction {
			Options.findByName('test.option')?.delete(flush: true)
			new Options('test.option', 'saved').save(flush: true, failOnError: true)
		}
		assert service.getOption('test.option') == 'saved'
		assert service.getOptionsMap()['test.option'] == 'saved'
		assert !service.getOptionsMap().containsKey('smtp.password')
	}
}
