/*
 * Bundles account, address, ID and name segments, a FicoScore object, a consent reference number,
 * card and enquiry counters, and a total credit card outstanding amount. All of these are exposed
 * only through getters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class KCBSData implements Serializable {

	private static final long serialVersionUID = 1L;

	private AccountSegment accountSegment;
	private AddressSegment addressSegment;
	private String consentRefNo;
	private FicoScore ficoScore;
	private IdSegment idSegment;
	private NameSegment nameSegment;
	/**
	 * The counters and the outstanding total are boxed, so each getter can return null, and code
	 * that unboxes them to int or double must handle that case.
	 */
	private Integer noOfCCCards;
	private Integer numTimesOfEnquiry;
	private Integer numTimesOfEnquiry6Month;
	private Double totalCCOutstanding;

	public AccountSegment getAccountSegment() {
		return accountSegment;
	}

	public AddressSegment getAddressSegment() {
		return addressSegment;
	}

	public String getConsentRefNo() {
		return consentRefNo;
	}

	public FicoScore getFicoScore() {
		return ficoScore;
	}

	public IdSegment getIdSegment() {
		return idSegment;
	}

	public NameSegment getNameSegment() {
		return nameSegment;
	}

	public Integer getNoOfCCCards() {
		return noOfCCCards;
	}

	public Integer getNumTimesOfEnquiry() {
		return numTimesOfEnquiry;
	}

	public Integer getNumTimesOfEnquiry6Month() {
		return numTimesOfEnquiry6Month;
	}

	public Double getTotalCCOutstanding() {
		return totalCCOutstanding;
	}
}
