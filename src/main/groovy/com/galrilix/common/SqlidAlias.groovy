/*
 * Grails domain entity that stores one alias string per statement name, where names are unique,
 * default listing order is by name, and toString shows the name.
 */
package com.galrilix.common

import grails.persistence.Entity

/**
 * An SqlId Alias is a mapping for a sqlId statement name to an alias.  This is
 * in effect creating an alias for a sqlId statement.
 *
 */
@Entity
class SqlidAlias {
    String  name
    String  alias

    /**
     * Name must be non-blank and unique across rows; alias may be blank and shared by several
     * names.
     */
    static constraints = {
        name(blank: false, unique:  true, display: true)
        alias(blank: true, unique: false, display: true)
    }

    static mapping = {
        sort('name')
    }

    SqlidAlias(String sqlName, String aliasValue) {
        this.name = sqlName
        this.alias = aliasValue
    }

    String toString() {
        return name
    }

}
