/*
 * Serializable name record: consent flag, first, middle and two family names, spouse name, title,
 * gender, marital status, nationality, occupation and segment value. Each value is stored as given
 * through a setter only.
 */
package com.belrano.orig.ulo.model.ncb;

import java.io.Serializable;

public class NcbNameDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String consentToEnquire;
	/**
	 * Two separate family name slots are kept, and nothing here combines them.
	 */
	private String familyName1;
	private String familyName2;
	private String firstName;
	/**
	 * Gender is the only field that is not a String; as a primitive int it defaults to 0, so an
	 * unset gender reads as 0.
	 */
	private int gender;
	private String maritalStatus;
	private String middleName;
	private String nationality;
	private String occupation;
	/**
	 * Shares its name and String type with the segmentValue fields of NcbAddressDataM and
	 * NcbIdDataM.
	 */
	private String segmentValue;
	private String spouseName;
	private String title;

	public void setConsentToEnquire(String consentToEnquire) {
		this.consentToEnquire = consentToEnquire;
	}

	public void setFamilyName1(String familyName1) {
		this.familyName1 = familyName1;
	}

	public void setFamilyName2(String familyName2) {
		this.familyName2 = familyName2;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setSegmentValue(String segmentValue) {
		this.segmentValue = segmentValue;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
