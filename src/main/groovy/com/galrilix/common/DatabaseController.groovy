/*
 * Lists, shows, creates, edits and deletes the registered databases (scaffolded). Saving a
 * database tests its connection and records its version, which getDatabaseList needs to list it.
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class DatabaseController extends ScaffoldController {
	static scaffold = Database

	def commonDatabaseService

	protected boolean beforeSave(database) {
		def test = commonDatabaseService.testConnection(database)
		test.connObject?.close()
		request.saveNote = test.error ?: test.message
		if (test.connObject) {
			commonDatabaseService.updateDBVersion(database).connObject?.close()
		}
		true
	}
}
