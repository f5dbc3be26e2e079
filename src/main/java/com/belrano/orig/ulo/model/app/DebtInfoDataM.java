/*
 * Pairs a BigDecimal debt amount with a String debt type. Both are exposed only through getters,
 * so a new instance returns null for each.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class DebtInfoDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal debtAmt;
	private String debtType;

	public BigDecimal getDebtAmt() {
		return debtAmt;
	}

	public String getDebtType() {
		return debtType;
	}
}
