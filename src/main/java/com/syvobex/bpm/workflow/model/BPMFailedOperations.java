/*
 * Holds one failed operation's error message, readable through its getter, with no setter.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;

public class BPMFailedOperations implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}
}
