/*
 * IncomeCategoryDataM subtype carrying a company name, income401 and income402 amounts, a sumSso
 * amount, and a month and year, all exposed through getters only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class YearlyTawi50DataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private BigDecimal income401;
	private BigDecimal income402;
	/**
	 * Month and year are Strings, so no range or date check is applied here.
	 */
	private String month;
	private BigDecimal sumSso;
	private String year;

	public String getCompanyName() {
		return companyName;
	}

	public BigDecimal getIncome401() {
		return income401;
	}

	public BigDecimal getIncome402() {
		return income402;
	}

	public String getMonth() {
		return month;
	}

	public BigDecimal getSumSso() {
		return sumSso;
	}

	public String getYear() {
		return year;
	}
}
