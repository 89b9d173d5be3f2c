/*
 * Quartz job that, after a 50-second start delay, calls the injected monitoring service every
 * twelve hours with the '12 hours' label.
 */
package com.galrilix.monitoring

class Monitoring12HourJob {

    def monitoringService
    
    static triggers = {
        simple name: 'TwelveHourMonitor', startDelay: 50000, repeatInterval: 43200000L
    }
        
    def group = "Monitor"
    def description = "Monitor Jobs"
    
    def execute() {
        monitoringService.monitor('12 hours')
    }
}
