/*
 * Grails domain entity that records how to reach one database: host, port, identifier, protocol
 * and a dictionary read account, linked to a type, an environment and two security roles.
 * Constraints check these fields when the record is validated, and the mapping gives matching
 * column defaults and orders queries by name.
 */
package com.galrilix.common

@grails.persistence.Entity
class Database {

    String databaseName

//  Database type to use
    DatabaseType dbType

    String dbHostname
    String dbIdentifier

    // Environment indicator
    EnvironmentType environmentType

    Date dateCreated

    Long dbPort

    static belongsTo = [dbType: DatabaseType, environmentType: EnvironmentType, dbaGroup: SecurityRole, approverGroup: SecurityRole ]

    Boolean enabled = true

    String dictionaryReadAccount
    String dictionaryReadPassword

    /**
     * These initial values match the column defaults in the mapping, so new objects and rows
     * inserted outside GORM start out the same.
     */
    String archivelogEnabled = 'Unknown'
    String recentFailedBackups = 'Unknown'
    String protocol = 'tcp'

    Boolean serviceFlag = false
    String dbversion = 'N/A'

    // Groups that are responsible for the Database
    SecurityRole dbaGroup
    // Groups that are in charge to approve requests
    SecurityRole approverGroup

    /**
     * databaseName must be unique, so saving a second record with the same name fails validation;
     * environmentType and both groups may stay null.
     */
    static constraints = {
        databaseName(blank: false, unique: true)
        dbType(blank: false)
        dbHostname(blank: false)
        dbIdentifier(blank: false)
        dbPort(blank: false)
        dictionaryReadAccount(blank: false)
        dictionaryReadPassword(password: true, blank: false)
        serviceFlag(blank: true)
        archivelogEnabled(blank: true, nullable: true)
        recentFailedBackups(blank: true, nullable: true)
        dbversion(blank: false, display: false)
        protocol(blank: false)
        environmentType(nullable: true)
        dbaGroup(nullable:true)
        approverGroup(nullable:true)
    }

    /**
     * Defaults wrapped in inner single quotes become SQL string literals, while true and false
     * stay bare; sort makes default list queries order by databaseName.
     */
    static mapping = {
        // Set the column default values
        enabled defaultValue: 'true'
        serviceFlag defaultValue: 'false'
        dbversion defaultValue: "'N/A'"

        archivelogEnabled defaultValue: "'Unknown'"
        recentFailedBackups defaultValue: "'Unknown'"
        protocol defaultValue: "'tcp'"
        sort 'databaseName'
    }

    /**
     * Returns databaseName, which is null until a name is set.
     */
    public String toString() {
      databaseName
    }

    String testingLogo() {
        "WORKS"
    }    
}
