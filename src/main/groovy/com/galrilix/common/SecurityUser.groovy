/*
 * A user who signs in; the password is stored as a hash, and a disabled, expired or locked account
 * is refused at sign-in.
 */
package com.galrilix.common

import grails.persistence.Entity
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder

@Entity
class SecurityUser implements Serializable {

	String username
	String password
	String email
	boolean enabled = true
	boolean accountExpired
	boolean accountLocked
	boolean passwordExpired

	static transients = ['authorities']

	static constraints = {
		username blank: false, unique: true
		password blank: false, password: true
		email nullable: true, email: true
	}

	/**
	 * The password is stored as the BCrypt hash that sign-in checks.
	 */
	def beforeInsert() {
		encodePassword()
	}

	def beforeUpdate() {
		if (isDirty('password')) encodePassword()
	}

	protected void encodePassword() {
		password = new BCryptPasswordEncoder().encode(password)
	}

	Set<SecurityRole> getAuthorities() {
		SecurityUserRole.findAllByUser(this)*.role as Set
	}

	String toString() { username }
}
