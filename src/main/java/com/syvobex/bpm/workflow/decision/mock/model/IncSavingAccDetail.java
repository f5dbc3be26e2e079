/*
 * One month's saving account amount with its month and year. The amount is an int, so fractional
 * values cannot be held.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncSavingAccDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private int amount;
	private int month;
	private int year;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
