/*
 * One monthly amount keyed by month and year. The int setters accept any value, with no range
 * check on month.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncMonthlyTawiDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private double amount;
	private int month;
	private int year;

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
