/*
 * Records one closed-end fund holding as an IncomeCategoryDataM subtype, so it can sit in the
 * IncomeInfoDataM.getAllIncomes list beside other income types. The base class declares no fields,
 * so code reading that list must check the concrete type to reach these getters.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClosedEndFundDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare balances with compareTo, since BigDecimal.equals also compares scale.
	 */
	private BigDecimal accountBalance;
	private String accountName;
	private String accountNo;
	private String bankCode;
	private String fundName;
	private BigDecimal holdingRatio;

	public BigDecimal getAccountBalance() {
		return accountBalance;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getFundName() {
		return fundName;
	}

	public BigDecimal getHoldingRatio() {
		return holdingRatio;
	}
}
