/*
 * Serializable, write-only holder for one verification result String, with a setter and no getter.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class CustomerVerificationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerVerificationResult;

	public void setCustomerVerificationResult(String customerVerificationResult) {
		this.customerVerificationResult = customerVerificationResult;
	}
}
