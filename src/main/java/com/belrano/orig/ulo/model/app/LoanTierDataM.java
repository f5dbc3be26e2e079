/*
 * Describes one interest tier of a loan, in LoanDataM.getLoanTiers: rate type and amount, an
 * interest rate amount, sign and spread, the monthly installment and an Integer sequence.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanTierDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal intRateAmount;
	/**
	 * The sign is stored apart from intRateSpread, and nothing here applies it, so combining the
	 * two is left to callers.
	 */
	private String intRateSign;
	private BigDecimal intRateSpread;
	private BigDecimal monthlyInstallment;
	private BigDecimal rateAmount;
	private String rateType;
	/**
	 * An Integer, unlike the int seq in sibling models, so it can be null; unboxing it in
	 * arithmetic or a comparison throws NullPointerException when it is unset.
	 */
	private Integer seq;

	public BigDecimal getIntRateAmount() {
		return intRateAmount;
	}

	public String getIntRateSign() {
		return intRateSign;
	}

	public void setIntRateSign(String intRateSign) {
		this.intRateSign = intRateSign;
	}

	public BigDecimal getIntRateSpread() {
		return intRateSpread;
	}

	public void setIntRateSpread(BigDecimal intRateSpread) {
		this.intRateSpread = intRateSpread;
	}

	public BigDecimal getMonthlyInstallment() {
		return monthlyInstallment;
	}

	public void setMonthlyInstallment(BigDecimal monthlyInstallment) {
		this.monthlyInstallment = monthlyInstallment;
	}

	public BigDecimal getRateAmount() {
		return rateAmount;
	}

	public void setRateAmount(BigDecimal rateAmount) {
		this.rateAmount = rateAmount;
	}

	public String getRateType() {
		return rateType;
	}

	public void setRateType(String rateType) {
		this.rateType = rateType;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}
}
