/*
 * One retention against an account: account name and number, branch, retention amount, date and
 * type, and a sub value. Only the account number can be read back.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class IncFixedGuarantee implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountName;
	private String accountNo;
	private String branchNo;
	/**
	 * Primitive, so it stays 0.0 until set.
	 */
	private double retentionAmt;
	/**
	 * Stored by reference, so later changes the caller makes to the Calendar are visible here.
	 */
	private Calendar retentionDate;
	private String retentionType;
	private String sub;

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}

	public void setRetentionAmt(double retentionAmt) {
		this.retentionAmt = retentionAmt;
	}

	public void setRetentionDate(Calendar retentionDate) {
		this.retentionDate = retentionDate;
	}

	public void setRetentionType(String retentionType) {
		this.retentionType = retentionType;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}
}
