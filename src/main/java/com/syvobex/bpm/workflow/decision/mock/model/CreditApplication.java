/*
 * Serializable root of a credit application: creation time and ID, channel, fraud and veto flags,
 * strategy-selection values, and arrays of requests, offers and applicants, with a priority-pass
 * quota and service errors. Each scalar field has only a setter, while creditRequests, offer,
 * personalApplicant and the quota have both accessors, so callers can fill the object and later
 * read its nested parts. Setters store array and Calendar references without copying, so later
 * changes by the caller show through.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class CreditApplication implements Serializable {

	private static final long serialVersionUID = 1L;

	private Calendar applicationCreateDateTime;
	private String applicationID;
	private String channelCode;
	private CreditRequests[] creditRequests;
	/**
	 * Fraud and veto flags are Strings, not booleans, so any text, including null, is accepted.
	 */
	private String isFraudApplicant;
	private String isFraudCompany;
	private String isVETO;
	/**
	 * Integer, so it may be null; unboxing an unset value throws NullPointerException.
	 */
	private Integer numTimesOfApp;
	private Offer[] offer;
	private PersonalApplicant[] personalApplicant;
	private Calendar policyExceptionDate;
	private PriorityPassQuota priorityPassQuota;
	private ServiceError[] serviceError;
	/**
	 * The three strategy-selection values are separate Strings rather than one array.
	 */
	private String strategySelRandomNum1;
	private String strategySelRandomNum2;
	private String strategySelRandomNum3;
	private String templateCode;

	public void setApplicationCreateDateTime(Calendar applicationCreateDateTime) {
		this.applicationCreateDateTime = applicationCreateDateTime;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public CreditRequests[] getCreditRequests() {
		return creditRequests;
	}

	public void setCreditRequests(CreditRequests[] creditRequests) {
		this.creditRequests = creditRequests;
	}

	public void setIsFraudApplicant(String isFraudApplicant) {
		this.isFraudApplicant = isFraudApplicant;
	}

	public void setIsFraudCompany(String isFraudCompany) {
		this.isFraudCompany = isFraudCompany;
	}

	public void setIsVETO(String isVETO) {
		this.isVETO = isVETO;
	}

	public void setNumTimesOfApp(Integer numTimesOfApp) {
		this.numTimesOfApp = numTimesOfApp;
	}

	public Offer[] getOffer() {
		return offer;
	}

	public void setOffer(Offer[] offer) {
		this.offer = offer;
	}

	public PersonalApplicant[] getPersonalApplicant() {
		return personalApplicant;
	}

	public void setPersonalApplicant(PersonalApplicant[] personalApplicant) {
		this.personalApplicant = personalApplicant;
	}

	public void setPolicyExceptionDate(Calendar policyExceptionDate) {
		this.policyExceptionDate = policyExceptionDate;
	}

	public PriorityPassQuota getPriorityPassQuota() {
		return priorityPassQuota;
	}

	public void setPriorityPassQuota(PriorityPassQuota priorityPassQuota) {
		this.priorityPassQuota = priorityPassQuota;
	}

	/**
	 * serviceError has no setter here, so this getter returns null unless the field is filled by
	 * deserialization.
	 */
	public ServiceError[] getServiceError() {
		return serviceError;
	}

	public void setStrategySelRandomNum1(String strategySelRandomNum1) {
		this.strategySelRandomNum1 = strategySelRandomNum1;
	}

	public void setStrategySelRandomNum2(String strategySelRandomNum2) {
		this.strategySelRandomNum2 = strategySelRandomNum2;
	}

	public void setStrategySelRandomNum3(String strategySelRandomNum3) {
		this.strategySelRandomNum3 = strategySelRandomNum3;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}
}
