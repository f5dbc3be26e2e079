/*
 * Serializable, read-only request holding whom to call, as an array of CallTo, and a String flag
 * for whether verification is required.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class CustomerVerificationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private CallTo[] callTo;
	private String isCustomerVerificationRequired;

	public CallTo[] getCallTo() {
		return callTo;
	}

	public String getIsCustomerVerificationRequired() {
		return isCustomerVerificationRequired;
	}
}
