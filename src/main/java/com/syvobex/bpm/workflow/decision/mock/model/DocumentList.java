/*
 * Serializable holder for suggestion lists, which can only be read, and documents, which can only
 * be set; both are arrays stored by reference.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class DocumentList implements Serializable {

	private static final long serialVersionUID = 1L;

	private DocumentSuggestionList[] documentSuggestionList;
	private Documents[] documents;

	public DocumentSuggestionList[] getDocumentSuggestionList() {
		return documentSuggestionList;
	}

	public void setDocuments(Documents[] documents) {
		this.documents = documents;
	}
}
