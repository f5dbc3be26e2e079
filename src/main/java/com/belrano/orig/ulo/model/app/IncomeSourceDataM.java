/*
 * Wraps one income source string with a plain getter and setter and no validation, so null and
 * empty values pass through unchanged.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class IncomeSourceDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String incomeSource;

	public String getIncomeSource() {
		return incomeSource;
	}

	public void setIncomeSource(String incomeSource) {
		this.incomeSource = incomeSource;
	}
}
