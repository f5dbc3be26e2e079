/*
 * IncomeCategoryDataM subtype adding a company name and a BigDecimal income, exposed through
 * getters only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalaryCertDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private BigDecimal income;

	public String getCompanyName() {
		return companyName;
	}

	public BigDecimal getIncome() {
		return income;
	}
}
