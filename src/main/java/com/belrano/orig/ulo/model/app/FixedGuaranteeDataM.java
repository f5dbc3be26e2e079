/*
 * Records an amount retained against an account, as an IncomeCategoryDataM subtype. It holds the
 * account name and number, branch, retention amount, date and type, and a sub value.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class FixedGuaranteeDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountName;
	private String accountNo;
	private String branchNo;
	private BigDecimal retentionAmt;
	/**
	 * A mutable java.util.Date, returned as the same object by getRetentionDate.
	 */
	private Date retentionDate;
	private String retentionType;
	private String sub;

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	/**
	 * accountNo is the one field here with a setter; the others can only be read through their
	 * getters.
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getBranchNo() {
		return branchNo;
	}

	public BigDecimal getRetentionAmt() {
		return retentionAmt;
	}

	public Date getRetentionDate() {
		return retentionDate;
	}

	public String getRetentionType() {
		return retentionType;
	}

	public String getSub() {
		return sub;
	}
}
