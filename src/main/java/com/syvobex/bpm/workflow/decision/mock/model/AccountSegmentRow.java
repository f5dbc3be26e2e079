/*
 * Serializable, read-only record of one account line: identifiers, status and type, monetary
 * amounts, collateral and payment history, and a nested report of the rules applied to it. The
 * class declares only getters and no constructor, so nothing in it writes the fields, and each
 * starts null. Numeric values are boxed Integer or Double, so a caller that unboxes a missing
 * value gets a NullPointerException.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class AccountSegmentRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountNumber;
	private AccountSegmentReport accountSegmentReport;
	private String accountStatus;
	private String accountType;
	/**
	 * Amounts are Double, so they carry binary floating-point rounding, and sums over several rows
	 * may differ from exact decimal totals.
	 */
	private Double amountOwed;
	private Double amountPastDue;
	private String collateral1;
	private String collateral2;
	private String collateral3;
	private Double creditLimit;
	private String creditTypeFlag;
	private Integer frequency;
	private Double installmentAmount;
	/**
	 * A count of payments typed as Double, unlike frequency and numberOfCoborrowers, which are
	 * Integer.
	 */
	private Double installmentNumberOfPayments;
	private String loanClass;
	private String loanObjective;
	private String memberCode;
	private String memberShortName;
	private Integer numberOfCoborrowers;
	private String ownershipIndicator;
	/**
	 * Payment history is split across two String fields, and this class joins or checks neither.
	 */
	private String paymentHistory1;
	private String paymentHistory2;
	private Double percentPayment;
	private String segmentTag;
	private String typeOfCreditCard;
	private String unitMake;
	private String unitModel;

	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * Returns the nested report reference directly, which is null when no report was attached.
	 */
	public AccountSegmentReport getAccountSegmentReport() {
		return accountSegmentReport;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public String getAccountType() {
		return accountType;
	}

	public Double getAmountOwed() {
		return amountOwed;
	}

	public Double getAmountPastDue() {
		return amountPastDue;
	}

	public String getCollateral1() {
		return collateral1;
	}

	public String getCollateral2() {
		return collateral2;
	}

	public String getCollateral3() {
		return collateral3;
	}

	public Double getCreditLimit() {
		return creditLimit;
	}

	public String getCreditTypeFlag() {
		return creditTypeFlag;
	}

	public Integer getFrequency() {
		return frequency;
	}

	public Double getInstallmentAmount() {
		return installmentAmount;
	}

	public Double getInstallmentNumberOfPayments() {
		return installmentNumberOfPayments;
	}

	public String getLoanClass() {
		return loanClass;
	}

	public String getLoanObjective() {
		return loanObjective;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public String getMemberShortName() {
		return memberShortName;
	}

	public Integer getNumberOfCoborrowers() {
		return numberOfCoborrowers;
	}

	public String getOwnershipIndicator() {
		return ownershipIndicator;
	}

	public String getPaymentHistory1() {
		return paymentHistory1;
	}

	public String getPaymentHistory2() {
		return paymentHistory2;
	}

	public Double getPercentPayment() {
		return percentPayment;
	}

	public String getSegmentTag() {
		return segmentTag;
	}

	public String getTypeOfCreditCard() {
		return typeOfCreditCard;
	}

	public String getUnitMake() {
		return unitMake;
	}

	public String getUnitModel() {
		return unitModel;
	}
}
