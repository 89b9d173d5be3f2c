/*
 * Bundles a Database with a MonitoringGroup in one mutable Groovy bean.
 */
package com.galrilix.monitoring

import com.galrilix.common.Database

@grails.persistence.Entity
class MonitoringDBGroup {
    Database database
    MonitoringGroup monitoringGroup
    
    /**
     * Returns an instance with both properties null until the caller sets them.
     */
    static MonitoringDBGroup create() {
        return MonitoringDBGroup.newInstance()
    }
}
