/*
 * Grails domain record for a database type, with a unique name, optional image URL and enabled
 * flag, owning many Database records.
 */
package com.galrilix.common

@grails.persistence.Entity
class DatabaseType {
	

	String dbTypeName
	boolean enabled = true
	String dbTypeImageURL
		
	static hasMany=[databases:Database]
	static constraints= {
		dbTypeName(blank:false,unique:true)
		dbTypeImageURL(blank:true,nullable:true)
	}
	/**
	 * Default query order is by name; the URL uses a text column rather than a length-limited
	 * string.
	 */
	static mapping = {
		dbTypeImageURL type:'text'
		sort "dbTypeName"		
	}
	DatabaseType(String typeName, String typeImageURL) {
		this.dbTypeName = typeName
		this.dbTypeImageURL = typeImageURL
	}
	String toString(){dbTypeName}

}
