/*
 * Top of a policy rule tree: a policy code, an Integer rank, a reason, a verified result and an
 * ArrayList of ORPolicyRulesDataM, which in turn hold ORPolicyRulesDetailDataM entries.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;

public class PolicyRulesDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned by reference, so the caller's list and this object share one instance.
	 */
	private ArrayList<ORPolicyRulesDataM> orPolicyRules;
	private String policyCode;
	/**
	 * An Integer that may be null; sorting with Comparator.comparing(PolicyRulesDataM::getRank)
	 * throws NullPointerException on a null rank, so wrap the comparator in Comparator.nullsLast.
	 */
	private Integer rank;
	private String reason;
	private String verifiedResult;

	public ArrayList<ORPolicyRulesDataM> getOrPolicyRules() {
		return orPolicyRules;
	}

	public void setOrPolicyRules(ArrayList<ORPolicyRulesDataM> orPolicyRules) {
		this.orPolicyRules = orPolicyRules;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getVerifiedResult() {
		return verifiedResult;
	}

	public void setVerifiedResult(String verifiedResult) {
		this.verifiedResult = verifiedResult;
	}
}
