/*
 * Lists, shows, creates, edits and deletes the SqlidAlias objects (scaffolded).
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class SqlidAliasController extends ScaffoldController {
	static scaffold = SqlidAlias
}
