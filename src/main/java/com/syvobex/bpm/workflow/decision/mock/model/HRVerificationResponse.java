/*
 * Holds the result of an HR verification: a result text plus bonus, other variable income and
 * verified income amounts, filled in through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class HRVerificationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String HRVerificationResult;
	/**
	 * Boxed, so null means no bonus was set; getBonus can return null, and unboxing that value
	 * throws NullPointerException.
	 */
	private Double bonus;
	/**
	 * Primitive, so it starts at 0.0 and an unset value looks the same as zero.
	 */
	private double otherVariableIncome;
	private Double verifiedIncome;

	public void setHRVerificationResult(String HRVerificationResult) {
		this.HRVerificationResult = HRVerificationResult;
	}

	public Double getBonus() {
		return bonus;
	}

	public void setBonus(Double bonus) {
		this.bonus = bonus;
	}

	public void setOtherVariableIncome(double otherVariableIncome) {
		this.otherVariableIncome = otherVariableIncome;
	}

	public Double getVerifiedIncome() {
		return verifiedIncome;
	}

	public void setVerifiedIncome(Double verifiedIncome) {
		this.verifiedIncome = verifiedIncome;
	}
}
