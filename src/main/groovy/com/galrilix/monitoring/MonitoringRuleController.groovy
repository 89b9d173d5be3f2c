/*
 * Lists, shows, creates, edits and deletes the MonitoringRule objects (scaffolded).
 */
package com.galrilix.monitoring

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class MonitoringRuleController extends ScaffoldController {
	static scaffold = MonitoringRule
}
