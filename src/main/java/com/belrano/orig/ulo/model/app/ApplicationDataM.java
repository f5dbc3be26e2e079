/*
 * Serializable model of one application within a group: its type, product and project codes,
 * decision fields, optional bundle records and a list of loans. Besides accessors it offers
 * lookups into the loans that return null instead of throwing: by position, the first loan's card,
 * and the first cash transfer of a given type across all loans. Its lifeCycle and
 * recommendDecision feed the group's active-application filter and the group-level decision rule.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ApplicationDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationRecordId;
	private String applicationType;
	private BundleHLDataM bundleHL;
	private BundleKLDataM bundleKL;
	private BundleSMEDataM bundleSME;
	private String businessClassId;
	private String finalAppDecision;
	private String finalAppDecisionBy;
	private Date finalAppDecisionDate;
	private String isVetoEligibleFlag;
	/**
	 * Compared with the group's highest value to decide which applications are active; it has no
	 * setter here and starts at 0.
	 */
	private int lifeCycle;
	private List<LoanDataM> loans;
	private String lowIncomeFlag;
	private String policyProgramId;
	private String policySegmentId;
	private String product;
	private String projectCode;
	/**
	 * A null or empty value here makes the group-level decision helper return null for the whole
	 * group.
	 */
	private String recommendDecision;
	private String referCriteria;
	private String savingPlusFlag;
	private Date spSignoffDate;
	private VerificationResultDataM verificationResult;

	public String getApplicationRecordId() {
		return applicationRecordId;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public BundleHLDataM getBundleHL() {
		return bundleHL;
	}

	public void setBundleHL(BundleHLDataM bundleHL) {
		this.bundleHL = bundleHL;
	}

	public BundleKLDataM getBundleKL() {
		return bundleKL;
	}

	public void setBundleKL(BundleKLDataM bundleKL) {
		this.bundleKL = bundleKL;
	}

	public BundleSMEDataM getBundleSME() {
		return bundleSME;
	}

	public void setBundleSME(BundleSMEDataM bundleSME) {
		this.bundleSME = bundleSME;
	}

	public String getBusinessClassId() {
		return businessClassId;
	}

	public String getFinalAppDecision() {
		return finalAppDecision;
	}

	public void setFinalAppDecision(String finalAppDecision) {
		this.finalAppDecision = finalAppDecision;
	}

	public void setFinalAppDecisionBy(String finalAppDecisionBy) {
		this.finalAppDecisionBy = finalAppDecisionBy;
	}

	public Date getFinalAppDecisionDate() {
		return finalAppDecisionDate;
	}

	public void setFinalAppDecisionDate(Date finalAppDecisionDate) {
		this.finalAppDecisionDate = finalAppDecisionDate;
	}

	public void setIsVetoEligibleFlag(String isVetoEligibleFlag) {
		this.isVetoEligibleFlag = isVetoEligibleFlag;
	}

	public int getLifeCycle() {
		return lifeCycle;
	}

	public List<LoanDataM> getLoans() {
		return loans;
	}

	public String getLowIncomeFlag() {
		return lowIncomeFlag;
	}

	public void setPolicyProgramId(String policyProgramId) {
		this.policyProgramId = policyProgramId;
	}

	public void setPolicySegmentId(String policySegmentId) {
		this.policySegmentId = policySegmentId;
	}

	public String getProduct() {
		return product;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getRecommendDecision() {
		return recommendDecision;
	}

	public void setRecommendDecision(String recommendDecision) {
		this.recommendDecision = recommendDecision;
	}

	public void setReferCriteria(String referCriteria) {
		this.referCriteria = referCriteria;
	}

	public String getSavingPlusFlag() {
		return savingPlusFlag;
	}

	public Date getSpSignoffDate() {
		return spSignoffDate;
	}

	public VerificationResultDataM getVerificationResult() {
		return verificationResult;
	}

	public void setVerificationResult(VerificationResultDataM verificationResult) {
		this.verificationResult = verificationResult;
	}

	/**
	 * Guards a null list and out-of-range indexes by returning null: with two loans, index 2 or -1
	 * gives null.
	 */
	public LoanDataM getLoan(int index) {
		if (loans == null || index < 0 || index >= loans.size()) {
			return null;
		}
		return loans.get(index);
	}

	/**
	 * The first loan, or null when there are none.
	 */
	public LoanDataM getLoan() {
		return getLoan(0);
	}

	/**
	 * Null when there is no first loan; otherwise whatever card that loan holds, possibly null.
	 */
	public CardDataM getCard() {
		LoanDataM loan = getLoan();
		return loan == null ? null : loan.getCard();
	}

	/**
	 * Searches loans in list order and each loan's transfers in order, returning the first match,
	 * so a type present under two loans resolves to the earlier loan's transfer.
	 */
	public CashTransferDataM getCashTransfer(String cashTransferType) {
		// A null type matches nothing rather than a transfer whose type is null.
		if (loans == null || cashTransferType == null) {
			return null;
		}
		for (LoanDataM loan : loans) {
			if (loan == null || loan.getCashTransfers() == null) {
				continue;
			}
			for (CashTransferDataM cashTransfer : loan.getCashTransfers()) {
				// Comparing from the argument side tolerates transfers whose type is null.
				if (cashTransfer != null && cashTransferType.equals(cashTransfer.getCashTransferType())) {
					return cashTransfer;
				}
			}
		}
		return null;
	}
}
