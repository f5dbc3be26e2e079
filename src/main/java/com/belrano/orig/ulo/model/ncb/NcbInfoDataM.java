/*
 * Serializable container for one report. It holds a consent reference, the fico error code and
 * message, four numbered fico reason code and description pairs, a fico score, lists of accounts,
 * addresses, ids and names, and four long counters. Scalar fields have setters only. The four list
 * fields have getters and setters that store and return the caller's list itself.
 */
package com.belrano.orig.ulo.model.ncb;

import java.io.Serializable;
import java.util.ArrayList;

public class NcbInfoDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String consentRefNo;
	private String ficoErrorCode;
	private String ficoErrorMsg;
	/**
	 * Reasons are held as four fixed numbered pairs rather than a list, so a fifth reason has no
	 * slot; each code and each description is set independently.
	 */
	private String ficoReason1Code;
	private String ficoReason1Desc;
	private String ficoReason2Code;
	private String ficoReason2Desc;
	private String ficoReason3Code;
	private String ficoReason3Desc;
	private String ficoReason4Code;
	private String ficoReason4Desc;
	/**
	 * The score is kept as a String, so no numeric range is enforced here.
	 */
	private String ficoScore;
	private ArrayList<NcbAccountDataM> ncbAccounts;
	private ArrayList<NcbAddressDataM> ncbAddress;
	private ArrayList<NcbIdDataM> ncbIds;
	private ArrayList<NcbNameDataM> ncbNames;
	/**
	 * These counts are primitive longs that default to 0, so an unset count cannot be told apart
	 * from a real zero.
	 */
	private long noOfCCCard;
	private long noOfTimesEnquiry;
	private long noOfTimesEnquiry6M;
	private long totCCOutStanding;

	public void setConsentRefNo(String consentRefNo) {
		this.consentRefNo = consentRefNo;
	}

	public void setFicoErrorCode(String ficoErrorCode) {
		this.ficoErrorCode = ficoErrorCode;
	}

	public void setFicoErrorMsg(String ficoErrorMsg) {
		this.ficoErrorMsg = ficoErrorMsg;
	}

	public void setFicoReason1Code(String ficoReason1Code) {
		this.ficoReason1Code = ficoReason1Code;
	}

	public void setFicoReason1Desc(String ficoReason1Desc) {
		this.ficoReason1Desc = ficoReason1Desc;
	}

	public void setFicoReason2Code(String ficoReason2Code) {
		this.ficoReason2Code = ficoReason2Code;
	}

	public void setFicoReason2Desc(String ficoReason2Desc) {
		this.ficoReason2Desc = ficoReason2Desc;
	}

	public void setFicoReason3Code(String ficoReason3Code) {
		this.ficoReason3Code = ficoReason3Code;
	}

	public void setFicoReason3Desc(String ficoReason3Desc) {
		this.ficoReason3Desc = ficoReason3Desc;
	}

	public void setFicoReason4Code(String ficoReason4Code) {
		this.ficoReason4Code = ficoReason4Code;
	}

	public void setFicoReason4Desc(String ficoReason4Desc) {
		this.ficoReason4Desc = ficoReason4Desc;
	}

	public void setFicoScore(String ficoScore) {
		this.ficoScore = ficoScore;
	}

	/**
	 * Returns the stored list, not a copy; it is null until setNcbAccounts runs.
	 */
	public ArrayList<NcbAccountDataM> getNcbAccounts() {
		return ncbAccounts;
	}

	public void setNcbAccounts(ArrayList<NcbAccountDataM> ncbAccounts) {
		this.ncbAccounts = ncbAccounts;
	}

	public ArrayList<NcbAddressDataM> getNcbAddress() {
		return ncbAddress;
	}

	public void setNcbAddress(ArrayList<NcbAddressDataM> ncbAddress) {
		this.ncbAddress = ncbAddress;
	}

	public ArrayList<NcbIdDataM> getNcbIds() {
		return ncbIds;
	}

	public void setNcbIds(ArrayList<NcbIdDataM> ncbIds) {
		this.ncbIds = ncbIds;
	}

	public ArrayList<NcbNameDataM> getNcbNames() {
		return ncbNames;
	}

	public void setNcbNames(ArrayList<NcbNameDataM> ncbNames) {
		this.ncbNames = ncbNames;
	}

	public void setNoOfCCCard(long noOfCCCard) {
		this.noOfCCCard = noOfCCCard;
	}

	public void setNoOfTimesEnquiry(long noOfTimesEnquiry) {
		this.noOfTimesEnquiry = noOfTimesEnquiry;
	}

	public void setNoOfTimesEnquiry6M(long noOfTimesEnquiry6M) {
		this.noOfTimesEnquiry6M = noOfTimesEnquiry6M;
	}

	public void setTotCCOutStanding(long totCCOutStanding) {
		this.totCCOutStanding = totCCOutStanding;
	}
}
