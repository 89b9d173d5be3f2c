/*
 * Lists, shows, creates, edits and deletes the SecurityUserRole objects (scaffolded).
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class SecurityUserRoleController extends ScaffoldController {
	static scaffold = SecurityUserRole
}
