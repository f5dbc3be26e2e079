/*
 * Wraps a single reason string for a document checklist entry, read through one getter.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class DocumentCheckListReasonDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String docReason;

	public String getDocReason() {
		return docReason;
	}
}
