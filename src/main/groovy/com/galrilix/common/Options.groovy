/*
 * Stores named string settings as a persisted entity whose names must be non-blank and unique,
 * while values may be blank.
 */
package com.galrilix.common

import grails.persistence.Entity

/**
* Options entity
*/
@Entity
class Options {

  /**
   * Option name.  This should be unique.
   */
  String name

  /**
   * Option value
   */
  String value

  static constraints = {
    name blank: false, unique: true, display: true
    value blank: true, unique: false, display: true
  }

  static mapping = {
    sort 'name'
  }

  Options(String optionName, String optionValue) {
    this.name = optionName
    this.value = optionValue
  }

  /**
   * Before the first save the id is null, so the text falls back to '(unsaved)'.
   */
  @Override
  public String toString() {
    "com.galrilix.common.Options : ${id ?: '(unsaved)'}"
  }
}
