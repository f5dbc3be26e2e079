/*
 * Personal details: birth date, gender, marital status, name, nationality, number of dependents
 * and phone number, all set through setters with no getters exposed.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The Calendar is stored by reference, so changes the caller makes to it afterwards show up
	 * here.
	 */
	private Calendar birthDate;
	private String gender;
	private String maritalStatus;
	private Name name;
	private String nationality;
	/**
	 * Starts at 0 when never set; negative counts are not rejected.
	 */
	private int numberOfDependents;
	private String phoneNumber;

	public void setBirthDate(Calendar birthDate) {
		this.birthDate = birthDate;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setName(Name name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNumberOfDependents(int numberOfDependents) {
		this.numberOfDependents = numberOfDependents;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
