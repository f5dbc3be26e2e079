/*
 * Aggregates a loan's terms: requested, recommended and final amounts, credit limits, interest
 * rate and type, first installment and interest dates, and nested card, cash transfer, fee,
 * pricing and tier objects. It only stores values; no method computes or reconciles them, so
 * requestLoanAmt, recommendLoanAmt and loanAmt stay independent, and a caller setting one must set
 * any others it relies on. Collections and nested objects are stored and returned by reference, so
 * edits made through a getter change this loan.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class LoanDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private CardDataM card;
	/**
	 * cashTransfers and specialAdditionalServiceIds are typed as List, while the fee, pricing and
	 * tier lists are ArrayList, so setLoanFees, setLoanPricings and setLoanTiers accept only
	 * ArrayList arguments.
	 */
	private List<CashTransferDataM> cashTransfers;
	/**
	 * Both dates are java.sql.Date; convert a java.util.Date with new java.sql.Date(d.getTime())
	 * before calling the setters.
	 */
	private Date firstInstallmentDate;
	private Date firstInterestDate;
	private BigDecimal interestRate;
	/**
	 * Amounts are BigDecimal, so use compareTo for checks such as whether a request exceeds the
	 * maximum: new BigDecimal("1000").equals(new BigDecimal("1000.00")) is false.
	 */
	private BigDecimal loanAmt;
	private ArrayList<LoanFeeDataM> loanFees;
	private ArrayList<LoanPricingDataM> loanPricings;
	private ArrayList<LoanTierDataM> loanTiers;
	/**
	 * maxCreditLimit, maxCreditLimitBot and minCreditLimit are stored separately, and nothing here
	 * checks that the minimum stays at or below either maximum.
	 */
	private BigDecimal maxCreditLimit;
	private BigDecimal maxCreditLimitBot;
	private BigDecimal minCreditLimit;
	private String oldAccountNo;
	private String paymentMethodId;
	private String rateType;
	private BigDecimal recommendLoanAmt;
	/**
	 * The term is a BigDecimal, so a fractional value such as 12.5 is accepted as stored.
	 */
	private BigDecimal recommendTerm;
	private BigDecimal requestLoanAmt;
	private String signSpread;
	private List<String> specialAdditionalServiceIds;
	private String specialProject;

	public CardDataM getCard() {
		return card;
	}

	public List<CashTransferDataM> getCashTransfers() {
		return cashTransfers;
	}

	public void setFirstInstallmentDate(Date firstInstallmentDate) {
		this.firstInstallmentDate = firstInstallmentDate;
	}

	public void setFirstInterestDate(Date firstInterestDate) {
		this.firstInterestDate = firstInterestDate;
	}

	public BigDecimal getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(BigDecimal interestRate) {
		this.interestRate = interestRate;
	}

	public BigDecimal getLoanAmt() {
		return loanAmt;
	}

	public void setLoanAmt(BigDecimal loanAmt) {
		this.loanAmt = loanAmt;
	}

	public ArrayList<LoanFeeDataM> getLoanFees() {
		return loanFees;
	}

	public void setLoanFees(ArrayList<LoanFeeDataM> loanFees) {
		this.loanFees = loanFees;
	}

	public ArrayList<LoanPricingDataM> getLoanPricings() {
		return loanPricings;
	}

	public void setLoanPricings(ArrayList<LoanPricingDataM> loanPricings) {
		this.loanPricings = loanPricings;
	}

	public ArrayList<LoanTierDataM> getLoanTiers() {
		return loanTiers;
	}

	public void setLoanTiers(ArrayList<LoanTierDataM> loanTiers) {
		this.loanTiers = loanTiers;
	}

	public void setMaxCreditLimit(BigDecimal maxCreditLimit) {
		this.maxCreditLimit = maxCreditLimit;
	}

	public BigDecimal getMaxCreditLimitBot() {
		return maxCreditLimitBot;
	}

	public void setMaxCreditLimitBot(BigDecimal maxCreditLimitBot) {
		this.maxCreditLimitBot = maxCreditLimitBot;
	}

	public void setMinCreditLimit(BigDecimal minCreditLimit) {
		this.minCreditLimit = minCreditLimit;
	}

	public void setOldAccountNo(String oldAccountNo) {
		this.oldAccountNo = oldAccountNo;
	}

	public String getPaymentMethodId() {
		return paymentMethodId;
	}

	public String getRateType() {
		return rateType;
	}

	public void setRateType(String rateType) {
		this.rateType = rateType;
	}

	public BigDecimal getRecommendLoanAmt() {
		return recommendLoanAmt;
	}

	public void setRecommendLoanAmt(BigDecimal recommendLoanAmt) {
		this.recommendLoanAmt = recommendLoanAmt;
	}

	public BigDecimal getRecommendTerm() {
		return recommendTerm;
	}

	public void setRecommendTerm(BigDecimal recommendTerm) {
		this.recommendTerm = recommendTerm;
	}

	public BigDecimal getRequestLoanAmt() {
		return requestLoanAmt;
	}

	public String getSignSpread() {
		return signSpread;
	}

	public void setSignSpread(String signSpread) {
		this.signSpread = signSpread;
	}

	public List<String> getSpecialAdditionalServiceIds() {
		return specialAdditionalServiceIds;
	}

	public void setSpecialProject(String specialProject) {
		this.specialProject = specialProject;
	}
}
