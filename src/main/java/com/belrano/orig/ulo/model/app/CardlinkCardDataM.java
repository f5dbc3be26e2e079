/*
 * Carries one card record's codes and identifiers, together with a block code and block date. Each
 * setter stores its argument as given, with no checks.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.sql.Date;

public class CardlinkCardDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String blockCode;
	/**
	 * Uses java.sql.Date, not java.util.Date, so a caller holding a java.util.Date must convert it
	 * first, for example with new java.sql.Date(d.getTime()).
	 */
	private Date blockDate;
	private String cardCode;
	private String cardNo;
	/**
	 * cardlinkCustNo and orgId also appear in CardlinkCustomerDataM, but this class holds no link
	 * to that object, so matching the two relies on equal strings.
	 */
	private String cardlinkCustNo;
	private String coaProductCode;
	private String orgId;
	private String plasticCode;
	private String projectCode;
	private String supCustNo;
	private String supOrgId;

	public void setBlockCode(String blockCode) {
		this.blockCode = blockCode;
	}

	public void setBlockDate(Date blockDate) {
		this.blockDate = blockDate;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardlinkCustNo() {
		return cardlinkCustNo;
	}

	public void setCardlinkCustNo(String cardlinkCustNo) {
		this.cardlinkCustNo = cardlinkCustNo;
	}

	public void setCoaProductCode(String coaProductCode) {
		this.coaProductCode = coaProductCode;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPlasticCode(String plasticCode) {
		this.plasticCode = plasticCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public void setSupCustNo(String supCustNo) {
		this.supCustNo = supCustNo;
	}

	public void setSupOrgId(String supOrgId) {
		this.supOrgId = supOrgId;
	}
}
