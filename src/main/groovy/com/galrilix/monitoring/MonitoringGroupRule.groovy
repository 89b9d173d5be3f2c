/*
 * Persistent Grails entity recording a pairing of one MonitoringGroup with one MonitoringRule.
 */
package com.galrilix.monitoring

import grails.persistence.Entity

@Entity
class MonitoringGroupRule {

	MonitoringGroup monitoringGroup
	MonitoringRule monitoringRule
}
