/*
 * Serializable record of one bureau credit account: status and type codes, amounts owed and past
 * due, limit or loan amount, installment terms, collateral, member codes, payment history strings
 * and a nested account report. The class defines setters only. It stores each value as given, with
 * no validation, and never reads any back itself.
 */
package com.belrano.orig.ulo.model.ncb;

import java.io.Serializable;
import java.math.BigDecimal;

public class NcbAccountDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountNumber;
	private String accountStatus;
	private String accountType;
	/**
	 * Money and counts are held as BigDecimal, so the scale the caller sets is kept; equals treats
	 * values of different scale, such as 1.0 and 1.00, as unequal.
	 */
	private BigDecimal amtOwed;
	private BigDecimal amtPastDue;
	/**
	 * Collateral is kept in three fixed slots rather than a list, so a fourth value would need a
	 * new field and setter.
	 */
	private String collateral1;
	private String collateral2;
	private String collateral3;
	private String creditCardType;
	private String creditTypeFlag;
	private BigDecimal creditlimOrloanamt;
	private BigDecimal installAmt;
	private BigDecimal installFreq;
	private BigDecimal installNoofpay;
	private String loanClass;
	private String loanObjective;
	private String memberCode;
	private String memberShortName;
	private NcbAccountReportDataM ncbAccountReport;
	/**
	 * Held as BigDecimal, like the installment frequency and number of payments, even though a
	 * whole number is expected; nothing here rejects a fraction.
	 */
	private BigDecimal numberofCoborr;
	private String ownershipIndicator;
	private BigDecimal percentPayment;
	/**
	 * The two payment history strings are stored separately, exactly as passed, with no length or
	 * format check.
	 */
	private String pmtHist1;
	private String pmtHist2;
	private String segmentValue;
	private String unitMake;
	private String unitModel;

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAmtOwed(BigDecimal amtOwed) {
		this.amtOwed = amtOwed;
	}

	public void setAmtPastDue(BigDecimal amtPastDue) {
		this.amtPastDue = amtPastDue;
	}

	public void setCollateral1(String collateral1) {
		this.collateral1 = collateral1;
	}

	public void setCollateral2(String collateral2) {
		this.collateral2 = collateral2;
	}

	public void setCollateral3(String collateral3) {
		this.collateral3 = collateral3;
	}

	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}

	public void setCreditTypeFlag(String creditTypeFlag) {
		this.creditTypeFlag = creditTypeFlag;
	}

	public void setCreditlimOrloanamt(BigDecimal creditlimOrloanamt) {
		this.creditlimOrloanamt = creditlimOrloanamt;
	}

	public void setInstallAmt(BigDecimal installAmt) {
		this.installAmt = installAmt;
	}

	public void setInstallFreq(BigDecimal installFreq) {
		this.installFreq = installFreq;
	}

	public void setInstallNoofpay(BigDecimal installNoofpay) {
		this.installNoofpay = installNoofpay;
	}

	public void setLoanClass(String loanClass) {
		this.loanClass = loanClass;
	}

	public void setLoanObjective(String loanObjective) {
		this.loanObjective = loanObjective;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public void setMemberShortName(String memberShortName) {
		this.memberShortName = memberShortName;
	}

	public void setNumberofCoborr(BigDecimal numberofCoborr) {
		this.numberofCoborr = numberofCoborr;
	}

	public void setOwnershipIndicator(String ownershipIndicator) {
		this.ownershipIndicator = ownershipIndicator;
	}

	public void setPercentPayment(BigDecimal percentPayment) {
		this.percentPayment = percentPayment;
	}

	public void setPmtHist1(String pmtHist1) {
		this.pmtHist1 = pmtHist1;
	}

	public void setPmtHist2(String pmtHist2) {
		this.pmtHist2 = pmtHist2;
	}

	public void setSegmentValue(String segmentValue) {
		this.segmentValue = segmentValue;
	}

	public void setUnitMake(String unitMake) {
		this.unitMake = unitMake;
	}

	public void setUnitModel(String unitModel) {
		this.unitModel = unitModel;
	}

	/**
	 * The nested report is stored by reference, so later changes to that object also show through
	 * this account.
	 */
	public void setNcbAccountReport(NcbAccountReportDataM ncbAccountReport) {
		this.ncbAccountReport = ncbAccountReport;
	}
}
