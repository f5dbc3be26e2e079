/*
 * Serializable, read-only pair of a document ID and a mandatory flag, with the flag kept as a
 * String.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Document implements Serializable {

	private static final long serialVersionUID = 1L;

	private String docID;
	private String isdocMandatory;

	public String getDocID() {
		return docID;
	}

	public String getIsdocMandatory() {
		return isdocMandatory;
	}
}
