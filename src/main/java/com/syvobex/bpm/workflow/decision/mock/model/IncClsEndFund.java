/*
 * One closed-end fund holding with account name, account number, bank code, fund name, balance and
 * holding ratio, all set through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncClsEndFund implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The primitive fields start at 0, so a zero balance or ratio may simply mean the value was
	 * never set.
	 */
	private double accountBalance;
	private String accountName;
	private String accountNo;
	private String bankCode;
	private String fundName;
	/**
	 * Whole numbers only, so a fractional ratio cannot be held in this int.
	 */
	private int holdingRatio;

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setHoldingRatio(int holdingRatio) {
		this.holdingRatio = holdingRatio;
	}
}
