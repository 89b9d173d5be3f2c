/*
 * Scheduled job that periodically passes the label '1 minute' to the monitoring service's monitor
 * method.
 */
package com.galrilix.monitoring

class Monitoring1MinuteJob {
    def monitoringService
    /**
     * Times are in milliseconds: the first run comes 20 s after startup, then one every 60 s.
     */
    static triggers = {
        simple name: 'OneMinuteMonitor', startDelay: 20000, repeatInterval: 60000L // execute job every minute
    }
    def group = 'Monitor'
    def description = 'Monitor Jobs'

    def execute() {
        monitoringService.monitor('1 minute')
    }
}
