/*
 * Describes one fee line of a loan, held in LoanDataM.getLoanFees: fee level and type, final
 * amount, a reference id and a sequence number.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanFeeDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String feeLevelType;
	private String feeType;
	/**
	 * A BigDecimal, so totals over the list are built with add, which keeps the larger scale:
	 * 100.00 plus 50.5 gives 150.50.
	 */
	private BigDecimal finalFeeAmount;
	private String refId;
	/**
	 * A primitive int, so it is 0 until set.
	 */
	private int seq;

	public void setFeeLevelType(String feeLevelType) {
		this.feeLevelType = feeLevelType;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public BigDecimal getFinalFeeAmount() {
		return finalFeeAmount;
	}

	public void setFinalFeeAmount(BigDecimal finalFeeAmount) {
		this.finalFeeAmount = finalFeeAmount;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
