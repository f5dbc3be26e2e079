/*
 * Income category with two BigDecimal values, a cheque-return percentage and a verified income,
 * both getter-only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class KVIIncomeDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal percentChequeReturn;
	private BigDecimal verifiedIncome;

	public BigDecimal getPercentChequeReturn() {
		return percentChequeReturn;
	}

	public BigDecimal getVerifiedIncome() {
		return verifiedIncome;
	}
}
