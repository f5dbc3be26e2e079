/*
 * Serializable record of a reference person's mobile, office and phone1 numbers, relation, and
 * th-prefixed first name, last name and title code. The class has no setters or constructor, so
 * every getter returns null unless reflection or deserialization fills the fields.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class ReferencePersonDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String officePhone;
	private String phone1;
	private String relation;
	private String thFirstName;
	private String thLastName;
	private String thTitleCode;

	public String getMobile() {
		return mobile;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getRelation() {
		return relation;
	}

	public String getThFirstName() {
		return thFirstName;
	}

	public String getThLastName() {
		return thLastName;
	}

	public String getThTitleCode() {
		return thTitleCode;
	}
}
