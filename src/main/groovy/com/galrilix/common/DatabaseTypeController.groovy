/*
 * Lists, shows, creates, edits and deletes the DatabaseType objects (scaffolded).
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class DatabaseTypeController extends ScaffoldController {
	static scaffold = DatabaseType
}
