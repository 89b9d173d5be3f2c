/*
 * Lists, shows, creates, edits and deletes the MonitoringDBGroup objects (scaffolded).
 */
package com.galrilix.monitoring

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class MonitoringDBGroupController extends ScaffoldController {
	static scaffold = MonitoringDBGroup
}
