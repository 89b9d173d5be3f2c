/*
 * Lists, shows, creates, edits and deletes the users (scaffolded, with the forms securityUser/_form
 * and _form_ro; an edit that leaves the password empty keeps it), and changes a user's password
 * with the form _form_editpassword. A new user whose form asks for it gets a welcome mail with the
 * credentials.
 */
package com.galrilix.common

import grails.artefact.Artefact
import grails.plugin.scaffolding.ScaffoldController

@Artefact('Controller')
class SecurityUserController extends ScaffoldController {
	static scaffold = SecurityUser

	def mailService

	def editPassword() {
		form(SecurityUser.get(params.id), 'update')
	}

	protected String formTemplate() {
		params.password_change || actionName == 'editPassword' ? 'form_editpassword' : 'form'
	}

	protected Map extraActions() {
		[editPassword: 'Change Password']
	}

	protected boolean beforeSave(user) {
		if (params.password_change && params.password != params.password_repeat) {
			user.discard()
			user.errors.rejectValue('password', 'securityUser.password_repeat.mismatch', 'The new passwords differ')
			return false
		}
		if (!params.password_change && !params.password && user.id) user.password = user.getPersistentValue('password')
		true
	}

	protected void saved(user) {
		if (actionName == 'save' && params.emailuser && user.email) {
			mailService.sendMessage(user.email, null, 'Your Melvetor account',
					"User name: ${user.username}\nPassword: ${params.password}")
		}
	}
}
