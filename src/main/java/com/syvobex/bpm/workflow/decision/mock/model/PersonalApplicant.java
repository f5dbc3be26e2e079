/*
 * Aggregates what is held for one applicant: identity and segment codes, a Person, employment and
 * residence, income evidence, bureau and card-link data, documents, debts, references, and HR,
 * customer and website verification exchanges. The requests and KCBSData are exposed through
 * getters. The customer and website responses have only setters, while the HR response has both.
 * Each setter assigns the given reference directly, so arrays and nested objects stay shared with
 * the caller. Many flags are Strings, so their allowed values are not enforced here.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PersonalApplicant implements Serializable {

	private static final long serialVersionUID = 1L;

	private String CISID;
	/**
	 * Several fields share the simple name of their type. Inside this class, an expression such as
	 * HRVerificationRequest.x resolves to the field rather than the class, because Java prefers a
	 * variable when a name could be either.
	 */
	private HRVerificationRequest HRVerificationRequest;
	private HRVerificationResponse HRVerificationResponse;
	private IDAddress IDAddress;
	private String IDNumber;
	private String IDType;
	private KCBSData KCBSData;
	/**
	 * A text flag that can only be written through setWFVerifiedFlag and is never read back by
	 * this class.
	 */
	private String WFVerifiedFlag;
	private ApplicantScore[] applicantScore;
	private String applicantType;
	private CardLinkCardInfoSegment[] cardLinkCardInfoSegment;
	private CardlinkCustInfoSegment[] cardlinkCustInfoSegment;
	private String cisPrimarySegment;
	private String cisPrimarySubSegment;
	private String cisSecondarySegment;
	private String cisSecondarySubSegment;
	private CurrentEmployment currentEmployment;
	private CurrentResidence currentResidence;
	private CustomerVerificationRequest customerVerificationRequest;
	private CustomerVerificationResponse customerVerificationResponse;
	private DocumentList documentList;
	private DocumentSLAtype[] documentSLAtype;
	private String educationLevel;
	/**
	 * Each array member is stored and returned as the same reference, with no copying, so element
	 * edits through a getter change this applicant.
	 */
	private IncInfo[] incInfo;
	private String incomeReceiveCode;
	private IncomeSource[] incomeSource;
	/**
	 * Flags such as isBureauRequired, isDocumentComplete and the verification-required flags are
	 * text, so callers compare strings and must allow for null.
	 */
	private String isBureauRequired;
	private String isDocumentComplete;
	private String isIncomeVerificationRequired;
	private String isKGroupStaff;
	private String isPriorityVerificationRequired;
	private String isPrivelegeVerificationRequired;
	/**
	 * Stored as text with only a getter, so a caller that needs the card count must parse it.
	 */
	private String numberOfPrimaryCards;
	private OtherDebt otherDebt;
	private Person person;
	private String personalApplicantId;
	private PreviousEmployment[] previousEmployment;
	private Reference[] reference;
	private String salaryLevel;
	private ScreenRecommendation[] screenRecommendation;
	private String thaiBevMembershipNo;
	/**
	 * verifiedIncome is a Double readable only through getVerifiedIncome. verifiedIncomeFI is a
	 * BigDecimal writable only through setVerifiedIncomeFI. Neither method touches the other
	 * field.
	 */
	private Double verifiedIncome;
	private BigDecimal verifiedIncomeFI;
	private WebsiteVerificationRequest[] websiteVerificationRequest;
	private WebsiteVerificationResponse[] websiteVerificationResponse;

	public void setCISID(String CISID) {
		this.CISID = CISID;
	}

	public HRVerificationRequest getHRVerificationRequest() {
		return HRVerificationRequest;
	}

	public HRVerificationResponse getHRVerificationResponse() {
		return HRVerificationResponse;
	}

	/**
	 * Replaces the whole response object; getHRVerificationResponse then returns exactly this
	 * reference, including null.
	 */
	public void setHRVerificationResponse(HRVerificationResponse HRVerificationResponse) {
		this.HRVerificationResponse = HRVerificationResponse;
	}

	public void setIDAddress(IDAddress IDAddress) {
		this.IDAddress = IDAddress;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public void setIDType(String IDType) {
		this.IDType = IDType;
	}

	public KCBSData getKCBSData() {
		return KCBSData;
	}

	public void setWFVerifiedFlag(String WFVerifiedFlag) {
		this.WFVerifiedFlag = WFVerifiedFlag;
	}

	public ApplicantScore[] getApplicantScore() {
		return applicantScore;
	}

	public void setApplicantType(String applicantType) {
		this.applicantType = applicantType;
	}

	public CardLinkCardInfoSegment[] getCardLinkCardInfoSegment() {
		return cardLinkCardInfoSegment;
	}

	public CardlinkCustInfoSegment[] getCardlinkCustInfoSegment() {
		return cardlinkCustInfoSegment;
	}

	public void setCisPrimarySegment(String cisPrimarySegment) {
		this.cisPrimarySegment = cisPrimarySegment;
	}

	public void setCisPrimarySubSegment(String cisPrimarySubSegment) {
		this.cisPrimarySubSegment = cisPrimarySubSegment;
	}

	public void setCisSecondarySegment(String cisSecondarySegment) {
		this.cisSecondarySegment = cisSecondarySegment;
	}

	public void setCisSecondarySubSegment(String cisSecondarySubSegment) {
		this.cisSecondarySubSegment = cisSecondarySubSegment;
	}

	public CurrentEmployment getCurrentEmployment() {
		return currentEmployment;
	}

	public void setCurrentEmployment(CurrentEmployment currentEmployment) {
		this.currentEmployment = currentEmployment;
	}

	public void setCurrentResidence(CurrentResidence currentResidence) {
		this.currentResidence = currentResidence;
	}

	public CustomerVerificationRequest getCustomerVerificationRequest() {
		return customerVerificationRequest;
	}

	public void setCustomerVerificationResponse(CustomerVerificationResponse customerVerificationResponse) {
		this.customerVerificationResponse = customerVerificationResponse;
	}

	public DocumentList getDocumentList() {
		return documentList;
	}

	public void setDocumentList(DocumentList documentList) {
		this.documentList = documentList;
	}

	public void setDocumentSLAtype(DocumentSLAtype[] documentSLAtype) {
		this.documentSLAtype = documentSLAtype;
	}

	public void setEducationLevel(String educationLevel) {
		this.educationLevel = educationLevel;
	}

	/**
	 * Returns the stored array itself, so editing its elements edits this applicant's income
	 * records.
	 */
	public IncInfo[] getIncInfo() {
		return incInfo;
	}

	public void setIncInfo(IncInfo[] incInfo) {
		this.incInfo = incInfo;
	}

	public void setIncomeReceiveCode(String incomeReceiveCode) {
		this.incomeReceiveCode = incomeReceiveCode;
	}

	public IncomeSource[] getIncomeSource() {
		return incomeSource;
	}

	public void setIsBureauRequired(String isBureauRequired) {
		this.isBureauRequired = isBureauRequired;
	}

	public String getIsDocumentComplete() {
		return isDocumentComplete;
	}

	public String getIsIncomeVerificationRequired() {
		return isIncomeVerificationRequired;
	}

	public void setIsKGroupStaff(String isKGroupStaff) {
		this.isKGroupStaff = isKGroupStaff;
	}

	public String getIsPriorityVerificationRequired() {
		return isPriorityVerificationRequired;
	}

	public String getIsPrivelegeVerificationRequired() {
		return isPrivelegeVerificationRequired;
	}

	public String getNumberOfPrimaryCards() {
		return numberOfPrimaryCards;
	}

	public void setOtherDebt(OtherDebt otherDebt) {
		this.otherDebt = otherDebt;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public String getPersonalApplicantId() {
		return personalApplicantId;
	}

	public void setPersonalApplicantId(String personalApplicantId) {
		this.personalApplicantId = personalApplicantId;
	}

	public void setPreviousEmployment(PreviousEmployment[] previousEmployment) {
		this.previousEmployment = previousEmployment;
	}

	public void setReference(Reference[] reference) {
		this.reference = reference;
	}

	public void setSalaryLevel(String salaryLevel) {
		this.salaryLevel = salaryLevel;
	}

	public ScreenRecommendation[] getScreenRecommendation() {
		return screenRecommendation;
	}

	public String getThaiBevMembershipNo() {
		return thaiBevMembershipNo;
	}

	public Double getVerifiedIncome() {
		return verifiedIncome;
	}

	/**
	 * Sets only verifiedIncomeFI; getVerifiedIncome keeps returning the separate Double field,
	 * which stays null on a fresh instance.
	 */
	public void setVerifiedIncomeFI(BigDecimal verifiedIncomeFI) {
		this.verifiedIncomeFI = verifiedIncomeFI;
	}

	public WebsiteVerificationRequest[] getWebsiteVerificationRequest() {
		return websiteVerificationRequest;
	}

	/**
	 * Stores the caller's array as is, so later edits to its elements are seen by this applicant.
	 */
	public void setWebsiteVerificationResponse(WebsiteVerificationResponse[] websiteVerificationResponse) {
		this.websiteVerificationResponse = websiteVerificationResponse;
	}
}
