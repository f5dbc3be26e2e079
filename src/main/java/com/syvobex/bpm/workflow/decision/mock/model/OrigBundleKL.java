/*
 * Bundle figures of an estimated income, a verified income and the verification date. The amounts
 * are primitives that start at 0.0, and the date is stored by reference.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class OrigBundleKL implements Serializable {

	private static final long serialVersionUID = 1L;

	private double estimatedIncome;
	private Calendar verifiedDate;
	private double verifiedIncome;

	public void setEstimatedIncome(double estimatedIncome) {
		this.estimatedIncome = estimatedIncome;
	}

	public void setVerifiedDate(Calendar verifiedDate) {
		this.verifiedDate = verifiedDate;
	}

	public void setVerifiedIncome(double verifiedIncome) {
		this.verifiedIncome = verifiedIncome;
	}
}
