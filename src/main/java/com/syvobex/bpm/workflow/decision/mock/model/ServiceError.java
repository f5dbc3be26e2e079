/*
 * Holds error details as three Strings: a code, a description and a message. Having no setters,
 * each stays null unless its private field is written directly.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class ServiceError implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codeFromSource;
	private String description;
	private String message;

	public String getCodeFromSource() {
		return codeFromSource;
	}

	public String getDescription() {
		return description;
	}

	public String getMessage() {
		return message;
	}
}
