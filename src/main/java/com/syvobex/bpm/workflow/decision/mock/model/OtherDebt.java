/*
 * Three debt amounts (commercial, welfare and other), each a primitive double that starts at 0.0,
 * so zero and never-set cannot be told apart.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class OtherDebt implements Serializable {

	private static final long serialVersionUID = 1L;

	private double commercialAmount;
	private double otherDebtAmount;
	private double welfareAmount;

	public void setCommercialAmount(double commercialAmount) {
		this.commercialAmount = commercialAmount;
	}

	public void setOtherDebtAmount(double otherDebtAmount) {
		this.otherDebtAmount = otherDebtAmount;
	}

	public void setWelfareAmount(double welfareAmount) {
		this.welfareAmount = welfareAmount;
	}
}
