/*
 * Lists, shows, creates, edits and deletes the Options objects (scaffolded).
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class OptionsController extends ScaffoldController {
	static scaffold = Options
}
