/*
 * Holds a single consent reference number string, with a plain getter and setter that store and
 * return it unchanged.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class NCBDocumentHistoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String consentRefNo;

	public String getConsentRefNo() {
		return consentRefNo;
	}

	public void setConsentRefNo(String consentRefNo) {
		this.consentRefNo = consentRefNo;
	}
}
