/*
 * Serializable, write-only document entry with code, type and expiry date; the expiry Calendar is
 * stored by reference, so later changes by the caller show here.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class Documents implements Serializable {

	private static final long serialVersionUID = 1L;

	private String documentCode;
	private String documentType;
	private Calendar expiryDate;

	public void setDocumentCode(String documentCode) {
		this.documentCode = documentCode;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setExpiryDate(Calendar expiryDate) {
		this.expiryDate = expiryDate;
	}
}
