/*
 * Records an earlier income as an IncomeCategoryDataM subtype: an amount, its date, a product
 * string and a sequence number.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PreviousIncomeDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal income;
	/**
	 * A mutable java.util.Date, stored and returned as the same object.
	 */
	private Date incomeDate;
	private String product;
	/**
	 * A primitive int, so it is 0 until set.
	 */
	private int seq;

	public BigDecimal getIncome() {
		return income;
	}

	public Date getIncomeDate() {
		return incomeDate;
	}

	public void setIncomeDate(Date incomeDate) {
		this.incomeDate = incomeDate;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
