/*
 * Describes one pricing entry of a loan, listed in LoanDataM.getLoanPricings. It holds a fee
 * window given by start and end month, a fee waive code, and a termination fee code and flag, each
 * with a getter and setter.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanPricingDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * feeEndMonth is a String while feeStartMonth is a BigDecimal, so comparing the window ends
	 * needs converting one side, for example new BigDecimal(feeEndMonth), which throws
	 * NumberFormatException for non-numeric text.
	 */
	private String feeEndMonth;
	private BigDecimal feeStartMonth;
	private String feeWaiveCode;
	private String terminationFeeCode;
	/**
	 * Kept as free text; this class does not limit it to a fixed set of values.
	 */
	private String terminationFeeFlag;

	public String getFeeEndMonth() {
		return feeEndMonth;
	}

	public void setFeeEndMonth(String feeEndMonth) {
		this.feeEndMonth = feeEndMonth;
	}

	public BigDecimal getFeeStartMonth() {
		return feeStartMonth;
	}

	public void setFeeStartMonth(BigDecimal feeStartMonth) {
		this.feeStartMonth = feeStartMonth;
	}

	public String getFeeWaiveCode() {
		return feeWaiveCode;
	}

	public void setFeeWaiveCode(String feeWaiveCode) {
		this.feeWaiveCode = feeWaiveCode;
	}

	public String getTerminationFeeCode() {
		return terminationFeeCode;
	}

	public void setTerminationFeeCode(String terminationFeeCode) {
		this.terminationFeeCode = terminationFeeCode;
	}

	public String getTerminationFeeFlag() {
		return terminationFeeFlag;
	}

	public void setTerminationFeeFlag(String terminationFeeFlag) {
		this.terminationFeeFlag = terminationFeeFlag;
	}
}
