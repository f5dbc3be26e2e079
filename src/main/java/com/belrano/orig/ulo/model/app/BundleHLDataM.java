/*
 * Serializable bundle data for an application record: approved credit line and amounts, approval
 * date and verified income, held as BigDecimal or Date, so absent values are null.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BundleHLDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The record id can only be set, not read, through this class; the other fields have only
	 * getters.
	 */
	private String applicationRecordId;
	private BigDecimal approveCreditLine;
	private Date approvedDate;
	private BigDecimal ccApprovedAmt;
	private BigDecimal kecApprovedAmt;
	private BigDecimal verifiedIncome;

	public void setApplicationRecordId(String applicationRecordId) {
		this.applicationRecordId = applicationRecordId;
	}

	public BigDecimal getApproveCreditLine() {
		return approveCreditLine;
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public BigDecimal getCcApprovedAmt() {
		return ccApprovedAmt;
	}

	public BigDecimal getKecApprovedAmt() {
		return kecApprovedAmt;
	}

	public BigDecimal getVerifiedIncome() {
		return verifiedIncome;
	}
}
