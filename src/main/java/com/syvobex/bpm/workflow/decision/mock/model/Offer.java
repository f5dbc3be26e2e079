/*
 * Wraps one CreditDetails object; getCreditDetails returns the same reference that
 * setCreditDetails stored, or null.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Offer implements Serializable {

	private static final long serialVersionUID = 1L;

	private CreditDetails creditDetails;

	public CreditDetails getCreditDetails() {
		return creditDetails;
	}

	public void setCreditDetails(CreditDetails creditDetails) {
		this.creditDetails = creditDetails;
	}
}
