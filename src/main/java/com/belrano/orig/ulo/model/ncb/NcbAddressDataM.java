/*
 * Serializable address record with thirteen String fields: three address lines, address type,
 * country, district, subdistrict, province, postal code, residential status, segment value,
 * telephone and telephone type. Each field has only a setter, which stores the value unchanged
 * with no parsing, trimming or validation.
 */
package com.belrano.orig.ulo.model.ncb;

import java.io.Serializable;

public class NcbAddressDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three address lines are kept separate, and this class never joins or reorders them.
	 */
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
	 * segmentValue also appears on NcbIdDataM and NcbNameDataM with the same String type.
	 */
	private String segmentValue;
	private String subdistrict;
	/**
	 * The telephone number and its type are plain Strings, so their formats are not checked.
	 */
	private String telephone;
	private String telephoneType;

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setResidentialStatus(String residentialStatus) {
		this.residentialStatus = residentialStatus;
	}

	public void setSegmentValue(String segmentValue) {
		this.segmentValue = segmentValue;
	}

	public void setSubdistrict(String subdistrict) {
		this.subdistrict = subdistrict;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTelephoneType(String telephoneType) {
		this.telephoneType = telephoneType;
	}
}
