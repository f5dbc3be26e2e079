/*
 * One installment tier made of an amount and a tier number. Both are boxed, so either can be null,
 * and unboxing a null value throws NullPointerException.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class InstallmentTiers implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double installmentAmount;
	private Integer tierNumber;

	public Double getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(Double installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public Integer getTierNumber() {
		return tierNumber;
	}

	public void setTierNumber(Integer tierNumber) {
		this.tierNumber = tierNumber;
	}
}
