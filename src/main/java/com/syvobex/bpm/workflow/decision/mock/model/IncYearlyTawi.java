/*
 * One company's yearly Tawi figures: income401, income402 and sumSso amounts, with a month count
 * and year, all set through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncYearlyTawi implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private double income401;
	private double income402;
	/**
	 * Month count and year are text here, unlike the int month and year in IncMonthlyTawiDetail,
	 * so they are not checked as numbers.
	 */
	private String noMonth;
	private double sumSso;
	private String year;

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setIncome401(double income401) {
		this.income401 = income401;
	}

	public void setIncome402(double income402) {
		this.income402 = income402;
	}

	public void setNoMonth(String noMonth) {
		this.noMonth = noMonth;
	}

	public void setSumSso(double sumSso) {
		this.sumSso = sumSso;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
