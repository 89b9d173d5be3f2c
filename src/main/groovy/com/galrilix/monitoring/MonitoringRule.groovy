package com.galrilix.monitoring

@grails.persistence.Entity
class MonitoringRule {

	String name
	Boolean enabled = true
	String ruleSQL
    
    /**
     * The rule SQL is stored as a text column, and listings come back sorted by name.
     */
    static mapping = {
		ruleSQL type: "text"
		enabled defaultValue: "true"
        sort "name"
	}
	/**
	 * A name must be non-blank and unique among rules, and the SQL must be non-blank.
	 */
	static constraints = {
		name blank: false, unique: true
		ruleSQL blank: false
	}
    
    MonitoringRule(String ruleName, String ruleSQL){
        this.name = ruleName
        this.ruleSQL = ruleSQL
    }
    
    String toString(){ return this.name }
}
