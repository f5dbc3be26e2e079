/*
 * Income category with a BigDecimal income and an employee count kept as a String, so counting or
 * comparing the count needs parsing, for example with Integer.parseInt.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayrollDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal income;
	private String noOfEmployee;

	public BigDecimal getIncome() {
		return income;
	}

	public String getNoOfEmployee() {
		return noOfEmployee;
	}
}
