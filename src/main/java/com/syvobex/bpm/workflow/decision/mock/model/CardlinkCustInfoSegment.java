/*
 * Serializable, read-only record of a card-link customer number and organisation number plus
 * financial-info and VAT codes, all Strings with getters only.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class CardlinkCustInfoSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardLinkCustomerNum;
	private String cardLinkOrgNum;
	private String financialInfoCode;
	private String vatCode;

	public String getCardLinkCustomerNum() {
		return cardLinkCustomerNum;
	}

	public String getCardLinkOrgNum() {
		return cardLinkOrgNum;
	}

	public String getFinancialInfoCode() {
		return financialInfoCode;
	}

	public String getVatCode() {
		return vatCode;
	}
}
