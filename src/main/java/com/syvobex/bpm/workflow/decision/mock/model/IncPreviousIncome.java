/*
 * A previous income amount with its date and product. The amount can only be written, the date can
 * be read and written, and the product can only be read.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class IncPreviousIncome implements Serializable {

	private static final long serialVersionUID = 1L;

	private double income;
	/**
	 * getIncomeDate returns the stored Calendar itself, so a caller that modifies it changes this
	 * record too.
	 */
	private Calendar incomeDate;
	private String product;

	public void setIncome(double income) {
		this.income = income;
	}

	public Calendar getIncomeDate() {
		return incomeDate;
	}

	public void setIncomeDate(Calendar incomeDate) {
		this.incomeDate = incomeDate;
	}

	public String getProduct() {
		return product;
	}
}
