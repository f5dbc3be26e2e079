/*
 * Salary certificate figures: a company name and an income amount that stays 0.0 until set.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncSalaryCert implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private double income;

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setIncome(double income) {
		this.income = income;
	}
}
