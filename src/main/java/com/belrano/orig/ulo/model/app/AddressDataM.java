/*
 * Serializable holder of one address: free-text parts, a company name and title, a phone number
 * and two BigDecimal fields. Only addressType and vatCode can be written through this class; every
 * other field has just a getter, so its value can only arrive through deserialization.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddressDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String addressType;
	private String adrsts;
	private String amphur;
	private String building;
	private String buildingType;
	private String companyName;
	private String companyTitle;
	private String country;
	private String floor;
	private String moo;
	private String phone1;
	private String provinceDesc;
	/**
	 * residem and residey are the only numeric fields, held as BigDecimal, so an absent value is
	 * null rather than zero.
	 */
	private BigDecimal residem;
	private BigDecimal residey;
	private String road;
	private String soi;
	private String tambol;
	private String vatCode;
	private String vilapt;
	private String zipcode;

	public String getAddress() {
		return address;
	}

	public String getAddressType() {
		return addressType;
	}

	/**
	 * Together with setVatCode, the only way to write a field through this class.
	 */
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getAdrsts() {
		return adrsts;
	}

	public String getAmphur() {
		return amphur;
	}

	public String getBuilding() {
		return building;
	}

	public String getBuildingType() {
		return buildingType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyTitle() {
		return companyTitle;
	}

	public String getCountry() {
		return country;
	}

	public String getFloor() {
		return floor;
	}

	public String getMoo() {
		return moo;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getProvinceDesc() {
		return provinceDesc;
	}

	public BigDecimal getResidem() {
		return residem;
	}

	public BigDecimal getResidey() {
		return residey;
	}

	public String getRoad() {
		return road;
	}

	public String getSoi() {
		return soi;
	}

	public String getTambol() {
		return tambol;
	}

	/**
	 * vatCode has a setter but no getter, so its value cannot be read back through this class.
	 */
	public void setVatCode(String vatCode) {
		this.vatCode = vatCode;
	}

	public String getVilapt() {
		return vilapt;
	}

	public String getZipcode() {
		return zipcode;
	}
}
