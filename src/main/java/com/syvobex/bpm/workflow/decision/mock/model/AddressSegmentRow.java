/*
 * Serializable, read-only record of one address entry, holding three free-text lines alongside
 * district, subdistrict, province, postal code and country, plus residence and telephone details.
 * Only getters exist, so every field stays null within this class.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class AddressSegmentRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addressLine1;
	private String addressLine2;
	private String addressLine3;
	private String addressType;
	private String country;
	private String district;
	private String postalCode;
	private String province;
	private String residentialStatus;
	/**
	 * segmentTag also appears on account rows, so both row kinds carry the same tag field.
	 */
	private String segmentTag;
	/**
	 * Spelled subdistrict here but subDistrict in Address, so mapping code must match each
	 * spelling.
	 */
	private String subdistrict;
	private String telephone;
	private String telephoneType;

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public String getAddressLine3() {
		return addressLine3;
	}

	public String getAddressType() {
		return addressType;
	}

	public String getCountry() {
		return country;
	}

	public String getDistrict() {
		return district;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getProvince() {
		return province;
	}

	public String getResidentialStatus() {
		return residentialStatus;
	}

	public String getSegmentTag() {
		return segmentTag;
	}

	public String getSubdistrict() {
		return subdistrict;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getTelephoneType() {
		return telephoneType;
	}
}
