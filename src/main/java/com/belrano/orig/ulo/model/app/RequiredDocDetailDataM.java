/*
 * Serializable detail line for one required document: a document code that can be read and
 * written, plus a mandatoryFlag string set through its setter.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class RequiredDocDetailDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String documentCode;
	private String mandatoryFlag;

	public String getDocumentCode() {
		return documentCode;
	}

	public void setDocumentCode(String documentCode) {
		this.documentCode = documentCode;
	}

	public void setMandatoryFlag(String mandatoryFlag) {
		this.mandatoryFlag = mandatoryFlag;
	}
}
