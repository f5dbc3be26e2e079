/*
 * Serializable identity document record: issuing country, id number, id type and segment value,
 * each a String with only a setter.
 */
package com.belrano.orig.ulo.model.ncb;

import java.io.Serializable;

public class NcbIdDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String idIssueCountry;
	private String idNumber;
	private String idType;
	private String segmentValue;

	public void setIdIssueCountry(String idIssueCountry) {
		this.idIssueCountry = idIssueCountry;
	}

	/**
	 * Stored as given; because the number is a String and not a numeric type, leading zeros
	 * survive.
	 */
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public void setSegmentValue(String segmentValue) {
		this.segmentValue = segmentValue;
	}
}
