/*
 * One name row: title, first and middle names, two family names, spouse name, gender, marital
 * status, nationality, occupation, consent to enquire and segment tag. All are read only through
 * getters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class NameSegmentRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private String consentToEnquire;
	private String familyName1;
	private String familyName2;
	private String firstName;
	/**
	 * Gender is an Integer here but a String in Person, so moving a value between the two needs a
	 * conversion. getGender may also return null.
	 */
	private Integer gender;
	private String maritalStatus;
	private String middle;
	private String nationality;
	private String occupation;
	private String segmentTag;
	private String spouseName;
	private String title;

	public String getConsentToEnquire() {
		return consentToEnquire;
	}

	public String getFamilyName1() {
		return familyName1;
	}

	public String getFamilyName2() {
		return familyName2;
	}

	public String getFirstName() {
		return firstName;
	}

	public Integer getGender() {
		return gender;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getMiddle() {
		return middle;
	}

	public String getNationality() {
		return nationality;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getSegmentTag() {
		return segmentTag;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public String getTitle() {
		return title;
	}
}
