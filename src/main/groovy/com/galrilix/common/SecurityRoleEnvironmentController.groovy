/*
 * Lists, shows, creates, edits and deletes the SecurityRoleEnvironment objects (scaffolded).
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class SecurityRoleEnvironmentController extends ScaffoldController {
	static scaffold = SecurityRoleEnvironment
}
