/*
 * Lists, shows, creates, edits and deletes the MonitoringGroupRule objects (scaffolded).
 */
package com.galrilix.monitoring

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class MonitoringGroupRuleController extends ScaffoldController {
	static scaffold = MonitoringGroupRule
}
