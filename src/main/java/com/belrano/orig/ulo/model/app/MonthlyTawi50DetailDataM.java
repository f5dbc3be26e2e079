/*
 * Holds one monthly amount, with month and year kept as Strings, so ordering entries by date means
 * parsing them first; plain string order puts "10" before "9".
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class MonthlyTawi50DetailDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal amount;
	private String month;
	private String year;

	public BigDecimal getAmount() {
		return amount;
	}

	public String getMonth() {
		return month;
	}

	public String getYear() {
		return year;
	}
}
