/*
 * Holds one reference contact as seven String fields exposed only through setters, each storing
 * its argument as given with no trimming, format check or null check.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Reference implements Serializable {

	private static final long serialVersionUID = 1L;

	private String firstName;
	/**
	 * Home, work and mobile numbers are kept as separate strings, so setting one leaves the other
	 * two unchanged.
	 */
	private String fixedLineHome;
	private String fixedLineWork;
	private String lastName;
	private String mobileNumber;
	private String relationshipWithBorrower;
	private String title;

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFixedLineHome(String fixedLineHome) {
		this.fixedLineHome = fixedLineHome;
	}

	public void setFixedLineWork(String fixedLineWork) {
		this.fixedLineWork = fixedLineWork;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setRelationshipWithBorrower(String relationshipWithBorrower) {
		this.relationshipWithBorrower = relationshipWithBorrower;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
