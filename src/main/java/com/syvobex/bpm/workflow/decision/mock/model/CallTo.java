/*
 * Serializable, read-only pair naming a call type and whom to call, both Strings that start null.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class CallTo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String callType;
	private String whom;

	public String getCallType() {
		return callType;
	}

	public String getWhom() {
		return whom;
	}
}
