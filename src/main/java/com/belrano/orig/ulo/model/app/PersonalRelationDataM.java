/*
 * Links a personal id to a reference id at a relation level. All three are Strings with getters
 * only, so a new instance reports null for each.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class PersonalRelationDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personalId;
	private String refId;
	private String relationLevel;

	public String getPersonalId() {
		return personalId;
	}

	public String getRefId() {
		return refId;
	}

	public String getRelationLevel() {
		return relationLevel;
	}
}
