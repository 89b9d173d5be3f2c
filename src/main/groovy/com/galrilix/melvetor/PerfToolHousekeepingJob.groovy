/*
 * Scheduled job that periodically has the injected database service encrypt the performance tool's
 * database and then purge it.
 */
package com.galrilix.melvetor

class PerfToolHousekeepingJob {

    def databaseService

    /**
     * Times are in milliseconds: the first run comes 10 s after start, then every 3,600,000 ms,
     * which is one hour.
     */
    static triggers = {
        simple (
                name: 'purgeTrigger',
                startDelay: 10000,
                repeatInterval: 3600000L
        )
    }
    def group = "Purge"
    def description = "Purge Jobs"

    def execute() {
        databaseService.encryptDB()
        databaseService.purgePerfToolDatabase()
    }
}
