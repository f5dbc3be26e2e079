/*
 * Pairs a customer number with an org id, the same two values CardlinkCardDataM carries, each with
 * a plain getter and setter and no checks.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class CardlinkCustomerDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardlinkCustNo;
	private String orgId;

	public String getCardlinkCustNo() {
		return cardlinkCustNo;
	}

	public void setCardlinkCustNo(String cardlinkCustNo) {
		this.cardlinkCustNo = cardlinkCustNo;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
