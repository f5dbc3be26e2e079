/*
 * Carries fee and pre-termination settings as plain get/set pairs with no validation; the two
 * month bounds have different types, a String end and a BigDecimal start.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class Pricing implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so comparing it with feeStartMonth needs an explicit conversion first; "12"
	 * and 12 cannot be compared directly.
	 */
	private String feeEndMonth;
	private BigDecimal feeStartMonth;
	private String feeWaiveCode;
	private String preTerminationFeeCode;
	/**
	 * A String, not a boolean, so the getter returns whatever text was stored, unchanged.
	 */
	private String preTerminationFeeFlag;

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

	public String getPreTerminationFeeCode() {
		return preTerminationFeeCode;
	}

	public void setPreTerminationFeeCode(String preTerminationFeeCode) {
		this.preTerminationFeeCode = preTerminationFeeCode;
	}

	public String getPreTerminationFeeFlag() {
		return preTerminationFeeFlag;
	}

	public void setPreTerminationFeeFlag(String preTerminationFeeFlag) {
		this.preTerminationFeeFlag = preTerminationFeeFlag;
	}
}
