/*
 * Serializable employment record holding employer identity, company name and address, title,
 * occupation, position and profession codes, and tenure. Most fields are write-only; only
 * orgIDfromBOL and telephoneNumFromBOL have getters, and those two have no setters, so they stay
 * null unless they are filled by deserialization.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Employment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field name starts with capitals, unlike the others, and its setter keeps that spelling.
	 */
	private String CISIDEmployer;
	private String companyName;
	/**
	 * Years and months are primitive ints that default to 0, so an unset tenure reads as zero, and
	 * nothing here combines the two.
	 */
	private int currentEmploymentYears;
	private EmployerAddress employerAddress;
	private String employerTitleCode;
	private int monthsWithEmployer;
	private String occupationCode;
	private String orgIDfromBOL;
	private String positionType;
	private String professionCode;
	private String telephoneNumFromBOL;

	public void setCISIDEmployer(String CISIDEmployer) {
		this.CISIDEmployer = CISIDEmployer;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCurrentEmploymentYears(int currentEmploymentYears) {
		this.currentEmploymentYears = currentEmploymentYears;
	}

	public void setEmployerAddress(EmployerAddress employerAddress) {
		this.employerAddress = employerAddress;
	}

	public void setEmployerTitleCode(String employerTitleCode) {
		this.employerTitleCode = employerTitleCode;
	}

	public void setMonthsWithEmployer(int monthsWithEmployer) {
		this.monthsWithEmployer = monthsWithEmployer;
	}

	public void setOccupationCode(String occupationCode) {
		this.occupationCode = occupationCode;
	}

	public String getOrgIDfromBOL() {
		return orgIDfromBOL;
	}

	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}

	public void setProfessionCode(String professionCode) {
		this.professionCode = professionCode;
	}

	public String getTelephoneNumFromBOL() {
		return telephoneNumFromBOL;
	}
}
