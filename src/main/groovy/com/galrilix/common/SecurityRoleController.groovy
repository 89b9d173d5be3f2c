/*
 * Lists, shows, creates, edits and deletes the SecurityRole objects (scaffolded).
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class SecurityRoleController extends ScaffoldController {
	static scaffold = SecurityRole
}
