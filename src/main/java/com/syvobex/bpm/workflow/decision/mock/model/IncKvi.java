/*
 * Holds a cheque return percentage and a verified income, both primitive doubles that stay 0.0
 * until set.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncKvi implements Serializable {

	private static final long serialVersionUID = 1L;

	private double percentChequeReturn;
	private double verifiedIncome;

	public void setPercentChequeReturn(double percentChequeReturn) {
		this.percentChequeReturn = percentChequeReturn;
	}

	public void setVerifiedIncome(double verifiedIncome) {
		this.verifiedIncome = verifiedIncome;
	}
}
