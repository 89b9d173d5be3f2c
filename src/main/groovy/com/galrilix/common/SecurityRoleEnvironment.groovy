/*
 * Links one security role to one environment type, as a serializable record whose constraints
 * reject a null for either value.
 */
package com.galrilix.common

@grails.persistence.Entity
class SecurityRoleEnvironment  implements Serializable {

    SecurityRole role
    EnvironmentType type

    static constraints = {
        role blank: false, nullable: false
        type blank: false, nullable: false
    }

    SecurityRoleEnvironment(SecurityRole r, EnvironmentType t) {
        role = r
        type = t
    }

    String toString() {
        // Under Groovy truth, a null or zero id prints "(unsaved)" in place of the number.
        return "com.galrilix.common.SecurityRoleEnvironment : ${this.id? this.id : "(unsaved)"}"
    }
}
