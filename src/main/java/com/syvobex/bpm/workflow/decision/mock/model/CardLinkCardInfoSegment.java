/*
 * Serializable, read-only record of one card: block code and date, card, product, plastic and
 * project codes, customer and organisation numbers, and supplementary ones. Only getters exist, so
 * the fields stay null unless they are filled by deserialization.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class CardLinkCardInfoSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String blockCode;
	private Calendar blockDate;
	private String cardCode;
	private String coaProductCode;
	private String custNumber;
	private String encryptedCardNumber;
	private String orgNumber;
	private String plasticCode;
	private String projectCode;
	private String supCustNo;
	private String supOrgno;

	public String getBlockCode() {
		return blockCode;
	}

	/**
	 * Returns the stored Calendar itself, and Calendar is mutable, so a caller that changes it
	 * changes this record.
	 */
	public Calendar getBlockDate() {
		return blockDate;
	}

	public String getCardCode() {
		return cardCode;
	}

	public String getCoaProductCode() {
		return coaProductCode;
	}

	public String getCustNumber() {
		return custNumber;
	}

	public String getEncryptedCardNumber() {
		return encryptedCardNumber;
	}

	public String getOrgNumber() {
		return orgNumber;
	}

	public String getPlasticCode() {
		return plasticCode;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public String getSupCustNo() {
		return supCustNo;
	}

	public String getSupOrgno() {
		return supOrgno;
	}
}
