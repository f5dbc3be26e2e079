/*
 * One open-ended fund holding with account, bank and fund names, holding ratio, open date and an
 * array of detail rows, all set through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class IncOpnEndFund implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountName;
	private String accountNo;
	private String bankCode;
	private String fundName;
	private int holdingRatio;
	/**
	 * Stored by reference, so the array stays shared with the caller; null is accepted.
	 */
	private IncOpnEndFundDetail[] incOpnEndFundDetail;
	/**
	 * The Calendar is held by reference, so the caller's later changes to it change this record.
	 */
	private Calendar openDate;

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

	public void setIncOpnEndFundDetail(IncOpnEndFundDetail[] incOpnEndFundDetail) {
		this.incOpnEndFundDetail = incOpnEndFundDetail;
	}

	public void setOpenDate(Calendar openDate) {
		this.openDate = openDate;
	}
}
