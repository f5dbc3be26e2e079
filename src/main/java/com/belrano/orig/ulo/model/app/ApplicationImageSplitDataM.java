/*
 * Serializable record linking one image split to a document type, its type group and a personal
 * id, with a sequence number.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class ApplicationImageSplitDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appImgId;
	private String docType;
	private String docTypeGroup;
	private String personalId;
	/**
	 * seq can be set but not read through this class; as an int it defaults to 0.
	 */
	private int seq;

	public String getAppImgId() {
		return appImgId;
	}

	public void setAppImgId(String appImgId) {
		this.appImgId = appImgId;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getDocTypeGroup() {
		return docTypeGroup;
	}

	public void setDocTypeGroup(String docTypeGroup) {
		this.docTypeGroup = docTypeGroup;
	}

	public String getPersonalId() {
		return personalId;
	}

	public void setPersonalId(String personalId) {
		this.personalId = personalId;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
