/*
 * Serializable bundle of per-product credit details: requested and recommended amounts and terms,
 * approval and decision values, limits, interest, fees, project and product codes, and nested
 * arrays of applicants, installment tiers, interest rates, pricing and rule results. Accessors are
 * uneven: some fields have a getter and a setter, some only a getter and some only a setter, so
 * whether a value can be written or read here must be checked per field. Every field starts null,
 * and boxed Double and Integer values throw NullPointerException if unboxed while unset. Array and
 * Calendar accessors pass references, not copies.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class CreditDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The INC account number can be read and written, while the MC one below has only a setter.
	 */
	private String accountNumberINC;
	private String accountNumberMC;
	/**
	 * Fees are Double amounts, each null until set; adminFee, insuranceFee, otherFee and the stamp
	 * duty fees all have a getter and a setter.
	 */
	private Double adminFee;
	/**
	 * applyType and its error code have getters only, so they stay null unless the object is
	 * filled by deserialization.
	 */
	private String applyType;
	private String applyTypeErrorCode;
	/**
	 * Associated applicants can be set but have no getter in this class.
	 */
	private AssociatedApplicant[] associatedApplicant;
	/**
	 * A cut-off Calendar and a separate Integer day are both kept, and nothing here keeps them
	 * consistent with each other.
	 */
	private Calendar billingCycleCutDate;
	private Integer billingCycleCutDay;
	/**
	 * The approved amount and final decision are write-only here, unlike recommendedAmount, which
	 * can also be read.
	 */
	private Double caApprovedAmount;
	private String caFinalDecision;
	private String cashOnTransfer;
	private String ccaManualVerification;
	private String coaProductCode;
	/**
	 * The ratio is a Double with no range check, and it can only be read here.
	 */
	private Double debtBurdenRatio;
	/**
	 * decisionDate has only a setter, which stores the Calendar reference as given.
	 */
	private Calendar decisionDate;
	private String derivedMaxEligibleCardlinkCardCode;
	private String derivedMaxEligibleCardlinkPlasticType;
	private String flpCardType;
	private String hisAndHerMembershipNum;
	/**
	 * Installment tiers, interest rates, pricing and rule results are arrays with both accessors;
	 * the getters return the stored array, so element changes by a caller show in this object.
	 */
	private InstallmentTiers[] installmentTiers;
	private Double insuranceFee;
	private Calendar interestDate;
	/**
	 * Interest is described by a single rate, a rate type, a sign-spread String and the
	 * interestRates array, and nothing here checks that they agree.
	 */
	private Double interestRate;
	private String interestRateType;
	private InterestRates[] interestRates;
	private String interestSignSpread;
	/**
	 * isAutoPayment can only be set, while the is-prefixed flags below can only be read; all of
	 * them are Strings.
	 */
	private String isAutoPayment;
	private String isEligibleCard;
	private String isRequestedProjectCodeValid;
	private String isVETOEligible;
	/**
	 * The mailing address can be set but not read back in this class.
	 */
	private MailingAddress mailingAddress;
	/**
	 * The two maximum limits and the minimum limit are read-only Doubles, and no ordering between
	 * them is enforced here.
	 */
	private Double maxCreditLimit1;
	private Double maxCreditLimit2;
	private String maxEligibleCOAProductCode;
	private String maxEligibleCardLevel;
	private String maxEligibleCardType;
	/**
	 * maxLimitForBOT has both accessors, unlike the other limits.
	 */
	private Double maxLimitForBOT;
	private Double minCreditLimit;
	private Double otherFee;
	private String paymentMethod;
	/**
	 * The policy program and segment IDs are read-only Strings.
	 */
	private String policyProgramID;
	private String policySegmentID;
	private String prevEntryPointProdStatus;
	private Pricing[] pricing;
	/**
	 * productCode can be set but not read, while productStatus can only be read.
	 */
	private String productCode;
	private String productMailingAddressType;
	private String productStatus;
	private String projectCode;
	/**
	 * recommendLimitFI is write-only, while recommendTerm and recommendedAmount can be both set
	 * and read.
	 */
	private Double recommendLimitFI;
	private String recommendProjectCode;
	private String recommendProjectCodeFLP;
	private Integer recommendTerm;
	private Double recommendedAmount;
	/**
	 * A percentage held as a Double: no range such as 0 to 100 is checked, and no scaling is
	 * applied.
	 */
	private Double requestCreditLimitPercent;
	/**
	 * requestedAmount and requestedTerm are write-only, so a recommendation cannot be compared
	 * with the request through this class alone.
	 */
	private Double requestedAmount;
	private Integer requestedTerm;
	private RuleResults[] ruleResults;
	/**
	 * spSignOffDate is write-only, and its Calendar is stored without copying.
	 */
	private Calendar spSignOffDate;
	private String specialSegmentCriteria;
	/**
	 * The four stamp duty amounts are held separately, and no total is derived from them here.
	 */
	private Double stampDutyFee;
	private Double stampDutyFeeForDupCopy;
	private Double stampDutyFeeForGuarantor;
	private Double stampDutyFeeForOriginal;
	private String subProduct;
	private String tcbAccountNumberForTopUp;
	/**
	 * transferPercentage is a write-only Double with no range check.
	 */
	private Double transferPercentage;
	private String typeOfKECProgram;
	/**
	 * uniqueProductId has both accessors, and nothing in this class enforces that it is unique.
	 */
	private String uniqueProductId;
	/**
	 * wealthProjectCode has both accessors, while recommendProjectCode and recommendProjectCodeFLP
	 * are read-only.
	 */
	private String wealthProjectCode;

	public String getAccountNumberINC() {
		return accountNumberINC;
	}

	public void setAccountNumberINC(String accountNumberINC) {
		this.accountNumberINC = accountNumberINC;
	}

	public void setAccountNumberMC(String accountNumberMC) {
		this.accountNumberMC = accountNumberMC;
	}

	public Double getAdminFee() {
		return adminFee;
	}

	public void setAdminFee(Double adminFee) {
		this.adminFee = adminFee;
	}

	public String getApplyType() {
		return applyType;
	}

	public String getApplyTypeErrorCode() {
		return applyTypeErrorCode;
	}

	public void setAssociatedApplicant(AssociatedApplicant[] associatedApplicant) {
		this.associatedApplicant = associatedApplicant;
	}

	public Calendar getBillingCycleCutDate() {
		return billingCycleCutDate;
	}

	public Integer getBillingCycleCutDay() {
		return billingCycleCutDay;
	}

	public void setCaApprovedAmount(Double caApprovedAmount) {
		this.caApprovedAmount = caApprovedAmount;
	}

	public void setCaFinalDecision(String caFinalDecision) {
		this.caFinalDecision = caFinalDecision;
	}

	public void setCashOnTransfer(String cashOnTransfer) {
		this.cashOnTransfer = cashOnTransfer;
	}

	public String getCcaManualVerification() {
		return ccaManualVerification;
	}

	public String getCoaProductCode() {
		return coaProductCode;
	}

	public void setCoaProductCode(String coaProductCode) {
		this.coaProductCode = coaProductCode;
	}

	public Double getDebtBurdenRatio() {
		return debtBurdenRatio;
	}

	public void setDecisionDate(Calendar decisionDate) {
		this.decisionDate = decisionDate;
	}

	public String getDerivedMaxEligibleCardlinkCardCode() {
		return derivedMaxEligibleCardlinkCardCode;
	}

	public String getDerivedMaxEligibleCardlinkPlasticType() {
		return derivedMaxEligibleCardlinkPlasticType;
	}

	public String getFlpCardType() {
		return flpCardType;
	}

	public String getHisAndHerMembershipNum() {
		return hisAndHerMembershipNum;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that sorts it or replaces elements
	 * changes this object.
	 */
	public InstallmentTiers[] getInstallmentTiers() {
		return installmentTiers;
	}

	/**
	 * Stores the caller's array reference, so later changes to that array show here, and passing
	 * null clears the tiers.
	 */
	public void setInstallmentTiers(InstallmentTiers[] installmentTiers) {
		this.installmentTiers = installmentTiers;
	}

	public Double getInsuranceFee() {
		return insuranceFee;
	}

	public void setInsuranceFee(Double insuranceFee) {
		this.insuranceFee = insuranceFee;
	}

	public Calendar getInterestDate() {
		return interestDate;
	}

	public Double getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(Double interestRate) {
		this.interestRate = interestRate;
	}

	public String getInterestRateType() {
		return interestRateType;
	}

	public void setInterestRateType(String interestRateType) {
		this.interestRateType = interestRateType;
	}

	public InterestRates[] getInterestRates() {
		return interestRates;
	}

	public void setInterestRates(InterestRates[] interestRates) {
		this.interestRates = interestRates;
	}

	public String getInterestSignSpread() {
		return interestSignSpread;
	}

	public void setInterestSignSpread(String interestSignSpread) {
		this.interestSignSpread = interestSignSpread;
	}

	public void setIsAutoPayment(String isAutoPayment) {
		this.isAutoPayment = isAutoPayment;
	}

	public String getIsEligibleCard() {
		return isEligibleCard;
	}

	public String getIsRequestedProjectCodeValid() {
		return isRequestedProjectCodeValid;
	}

	public String getIsVETOEligible() {
		return isVETOEligible;
	}

	public void setMailingAddress(MailingAddress mailingAddress) {
		this.mailingAddress = mailingAddress;
	}

	public Double getMaxCreditLimit1() {
		return maxCreditLimit1;
	}

	public Double getMaxCreditLimit2() {
		return maxCreditLimit2;
	}

	public String getMaxEligibleCOAProductCode() {
		return maxEligibleCOAProductCode;
	}

	public void setMaxEligibleCardLevel(String maxEligibleCardLevel) {
		this.maxEligibleCardLevel = maxEligibleCardLevel;
	}

	public void setMaxEligibleCardType(String maxEligibleCardType) {
		this.maxEligibleCardType = maxEligibleCardType;
	}

	public Double getMaxLimitForBOT() {
		return maxLimitForBOT;
	}

	public void setMaxLimitForBOT(Double maxLimitForBOT) {
		this.maxLimitForBOT = maxLimitForBOT;
	}

	public Double getMinCreditLimit() {
		return minCreditLimit;
	}

	public Double getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(Double otherFee) {
		this.otherFee = otherFee;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getPolicyProgramID() {
		return policyProgramID;
	}

	public String getPolicySegmentID() {
		return policySegmentID;
	}

	public void setPrevEntryPointProdStatus(String prevEntryPointProdStatus) {
		this.prevEntryPointProdStatus = prevEntryPointProdStatus;
	}

	public Pricing[] getPricing() {
		return pricing;
	}

	public void setPricing(Pricing[] pricing) {
		this.pricing = pricing;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductMailingAddressType(String productMailingAddressType) {
		this.productMailingAddressType = productMailingAddressType;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public void setRecommendLimitFI(Double recommendLimitFI) {
		this.recommendLimitFI = recommendLimitFI;
	}

	public String getRecommendProjectCode() {
		return recommendProjectCode;
	}

	public String getRecommendProjectCodeFLP() {
		return recommendProjectCodeFLP;
	}

	public Integer getRecommendTerm() {
		return recommendTerm;
	}

	public void setRecommendTerm(Integer recommendTerm) {
		this.recommendTerm = recommendTerm;
	}

	public Double getRecommendedAmount() {
		return recommendedAmount;
	}

	public void setRecommendedAmount(Double recommendedAmount) {
		this.recommendedAmount = recommendedAmount;
	}

	public Double getRequestCreditLimitPercent() {
		return requestCreditLimitPercent;
	}

	public void setRequestCreditLimitPercent(Double requestCreditLimitPercent) {
		this.requestCreditLimitPercent = requestCreditLimitPercent;
	}

	public void setRequestedAmount(Double requestedAmount) {
		this.requestedAmount = requestedAmount;
	}

	public void setRequestedTerm(Integer requestedTerm) {
		this.requestedTerm = requestedTerm;
	}

	public RuleResults[] getRuleResults() {
		return ruleResults;
	}

	public void setRuleResults(RuleResults[] ruleResults) {
		this.ruleResults = ruleResults;
	}

	public void setSpSignOffDate(Calendar spSignOffDate) {
		this.spSignOffDate = spSignOffDate;
	}

	public String getSpecialSegmentCriteria() {
		return specialSegmentCriteria;
	}

	public Double getStampDutyFee() {
		return stampDutyFee;
	}

	public void setStampDutyFee(Double stampDutyFee) {
		this.stampDutyFee = stampDutyFee;
	}

	public Double getStampDutyFeeForDupCopy() {
		return stampDutyFeeForDupCopy;
	}

	public void setStampDutyFeeForDupCopy(Double stampDutyFeeForDupCopy) {
		this.stampDutyFeeForDupCopy = stampDutyFeeForDupCopy;
	}

	public Double getStampDutyFeeForGuarantor() {
		return stampDutyFeeForGuarantor;
	}

	public void setStampDutyFeeForGuarantor(Double stampDutyFeeForGuarantor) {
		this.stampDutyFeeForGuarantor = stampDutyFeeForGuarantor;
	}

	public Double getStampDutyFeeForOriginal() {
		return stampDutyFeeForOriginal;
	}

	public void setStampDutyFeeForOriginal(Double stampDutyFeeForOriginal) {
		this.stampDutyFeeForOriginal = stampDutyFeeForOriginal;
	}

	public void setSubProduct(String subProduct) {
		this.subProduct = subProduct;
	}

	public String getTcbAccountNumberForTopUp() {
		return tcbAccountNumberForTopUp;
	}

	public void setTransferPercentage(Double transferPercentage) {
		this.transferPercentage = transferPercentage;
	}

	public void setTypeOfKECProgram(String typeOfKECProgram) {
		this.typeOfKECProgram = typeOfKECProgram;
	}

	public String getUniqueProductId() {
		return uniqueProductId;
	}

	public void setUniqueProductId(String uniqueProductId) {
		this.uniqueProductId = uniqueProductId;
	}

	public String getWealthProjectCode() {
		return wealthProjectCode;
	}

	public void setWealthProjectCode(String wealthProjectCode) {
		this.wealthProjectCode = wealthProjectCode;
	}
}
