/*
 * Records one fixed account as an IncomeCategoryDataM subtype, with balance, account name and
 * number, bank code, holding ratio and open date, all getter-only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class FixedAccountDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal accountBalance;
	private String accountName;
	private String accountNo;
	private String bankCode;
	private BigDecimal holdingRatio;
	/**
	 * getOpenDate returns the stored mutable java.util.Date itself, so altering it alters this
	 * record.
	 */
	private Date openDate;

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

	public BigDecimal getHoldingRatio() {
		return holdingRatio;
	}

	public Date getOpenDate() {
		return openDate;
	}
}
