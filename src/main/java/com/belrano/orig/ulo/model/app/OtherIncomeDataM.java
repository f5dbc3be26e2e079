/*
 * Income category holding one BigDecimal amount, read through its getter with no default, so it is
 * null until assigned.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class OtherIncomeDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal incomeAmount;

	public BigDecimal getIncomeAmount() {
		return incomeAmount;
	}
}
