/*
 * One interest tier: rate, amount, reference rate type, sign spread and tier number. Every member
 * can be set, and every member except the amount can be read.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class InterestRates implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The boxed Double and Integer fields can hold null, so callers doing arithmetic on
	 * getInterestRate or getTierNumber must check for null before unboxing.
	 */
	private Double interestAmount;
	private Double interestRate;
	private String interestReferenceRateType;
	/**
	 * Kept as text; no set of allowed values is enforced here.
	 */
	private String interestSignSpread;
	private Integer tierNumber;

	public void setInterestAmount(Double interestAmount) {
		this.interestAmount = interestAmount;
	}

	public Double getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(Double interestRate) {
		this.interestRate = interestRate;
	}

	public String getInterestReferenceRateType() {
		return interestReferenceRateType;
	}

	public void setInterestReferenceRateType(String interestReferenceRateType) {
		this.interestReferenceRateType = interestReferenceRateType;
	}

	public String getInterestSignSpread() {
		return interestSignSpread;
	}

	public void setInterestSignSpread(String interestSignSpread) {
		this.interestSignSpread = interestSignSpread;
	}

	public Integer getTierNumber() {
		return tierNumber;
	}

	public void setTierNumber(Integer tierNumber) {
		this.tierNumber = tierNumber;
	}
}
