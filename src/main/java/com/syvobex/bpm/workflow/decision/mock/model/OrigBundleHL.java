/*
 * Bundle figures: CC and KEC approved amounts, approved credit line, approved date and verified
 * income, all set through setters and defaulting to 0.0 or null.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class OrigBundleHL implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Because these names start with two capitals, JavaBeans introspection keeps the property
	 * names as CCApprovedAmt and KECApprovedAmt instead of lowercasing them.
	 */
	private double CCApprovedAmt;
	private double KECApprovedAmt;
	private double approveCreditLine;
	private Calendar approvedDate;
	private double verifiedIncome;

	public void setCCApprovedAmt(double CCApprovedAmt) {
		this.CCApprovedAmt = CCApprovedAmt;
	}

	public void setKECApprovedAmt(double KECApprovedAmt) {
		this.KECApprovedAmt = KECApprovedAmt;
	}

	public void setApproveCreditLine(double approveCreditLine) {
		this.approveCreditLine = approveCreditLine;
	}

	public void setApprovedDate(Calendar approvedDate) {
		this.approvedDate = approvedDate;
	}

	public void setVerifiedIncome(double verifiedIncome) {
		this.verifiedIncome = verifiedIncome;
	}
}
