/*
 * On a timer, this job hands the work of taking a statistics snapshot to the database service.
 */
package com.galrilix.melvetor

class GenerateSnapshotJob {
	def databaseService

	// First run one minute after startup, then hourly
	static triggers = {
	  simple name: 'snapshotTrigger', startDelay: 60000, repeatInterval: 3600000L
	}
	def group = "Collect"
	def description = "Collect statistics from each database"
	
    def execute() {
        // Returns the service's result unchanged; this job does no collection work itself.
        return databaseService.generateSnapshot()
    }
}
