/*
 * Grants one security role to one user.
 */
package com.galrilix.common

import grails.persistence.Entity

@Entity
class SecurityUserRole implements Serializable {

	SecurityUser user
	SecurityRole role

	static constraints = {
		role unique: 'user'
	}

	String toString() { "${user} - ${role}" }
}
