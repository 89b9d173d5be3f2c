/*
 * Lists, shows, creates, edits and deletes the MonitoringGroup objects (scaffolded).
 */
package com.galrilix.monitoring

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class MonitoringGroupController extends ScaffoldController {
	static scaffold = MonitoringGroup
}
