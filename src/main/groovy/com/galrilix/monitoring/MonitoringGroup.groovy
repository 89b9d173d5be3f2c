/*
 * Grails persists a uniquely named monitoring group whose interval must come from a fixed list;
 * enabled and daysToRetain default to true and 30, both on new objects and as database column
 * defaults.
 */
package com.galrilix.monitoring

import grails.persistence.Entity

@Entity
class MonitoringGroup {
    String name
    String interval
    Boolean enabled = true
    Integer daysToRetain = 30

    static constraints = {
        interval inList: ["1 minute", "5 minutes", "15 minutes", "30 minutes", "hourly", "6 hours", "12 hours", "daily", "weekly"]
        name blank: false, unique: true
        daysToRetain blank: false
    }

    static mapping = {
        enabled defaultValue: "true"
        daysToRetain defaultValue: "30"
        sort "name"
    }

    String toString() {
        return name
    }

    /**
     * Sets only name and interval, so enabled and daysToRetain keep their field defaults.
     */
    MonitoringGroup(String groupName, String groupInterval) {
        name = groupName
        interval = groupInterval
    }
}
