/*
 * Grails domain entity naming an environment category, owning many Database records, uniquely
 * ordered and listed by sortOrder.
 */
package com.galrilix.common

@grails.persistence.Entity
class EnvironmentType {
	String name
	Boolean enabled = true
	Integer sortOrder = 0

	static hasMany = [databases:Database]

	static constraints = {
		name(blank:false, unique:true)
		sortOrder(blank:false, unique:true)
	}

	static mapping = {
		sort "sortOrder"
	}

	/**
	 * Leaves enabled at its default of true.
	 */
	EnvironmentType(String pName, Integer pSort){
		name = pName
		sortOrder = pSort
	}

	String toString(){
		return name
	}
}
