/*
 * Holds a list of DocumentCheckListReasonDataM entries. The getter hands back the list itself,
 * which is null on a new instance, so callers should check for null before iterating.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.List;

public class DocumentCheckListDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DocumentCheckListReasonDataM> documentCheckListReasons;

	public List<DocumentCheckListReasonDataM> getDocumentCheckListReasons() {
		return documentCheckListReasons;
	}
}
