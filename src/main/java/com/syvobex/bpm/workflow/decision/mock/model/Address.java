/*
 * Serializable, write-only address value: each field has a setter and none has a getter, so this
 * class offers no way to read values back. The setters store arguments as given, with no trimming,
 * validation or null checks.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	private String buildingName;
	private String country;
	private String district;
	/**
	 * The phone number is a String, so leading zeros and separators are kept exactly as given.
	 */
	private String fixedLineNumber;
	private String floorNumber;
	private String houseNumber;
	/**
	 * moo and soi are free-form Strings, set like every other part.
	 */
	private String moo;
	private String postalCode;
	private String province;
	private String soi;
	private String street;
	private String subDistrict;
	/**
	 * type is a plain String rather than an enum, so any value, including null, is accepted.
	 */
	private String type;
	private String village;

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFixedLineNumber(String fixedLineNumber) {
		this.fixedLineNumber = fixedLineNumber;
	}

	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public void setMoo(String moo) {
		this.moo = moo;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSoi(String soi) {
		this.soi = soi;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setSubDistrict(String subDistrict) {
		this.subDistrict = subDistrict;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVillage(String village) {
		this.village = village;
	}
}
