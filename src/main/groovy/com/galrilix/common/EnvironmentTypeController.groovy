/*
 * Lists, shows, creates, edits and deletes the EnvironmentType objects (scaffolded).
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class EnvironmentTypeController extends ScaffoldController {
	static scaffold = EnvironmentType
}
