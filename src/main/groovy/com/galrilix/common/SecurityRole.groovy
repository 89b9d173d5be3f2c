/*
 * A security role (authority) such as ROLE_ADMIN; databases name their DBA and approver groups by
 * role.
 */
package com.galrilix.common

import grails.persistence.Entity

@Entity
class SecurityRole implements Serializable {

	String authority

	static constraints = {
		authority blank: false, unique: true
	}

	String toString() { authority }
}
