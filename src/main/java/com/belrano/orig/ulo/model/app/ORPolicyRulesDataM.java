/*
 * Middle level of a policy rule tree: PolicyRulesDataM lists these, and each holds a policy code,
 * a minimum approval authority, a verified result and an ArrayList of ORPolicyRulesDetailDataM
 * children.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;

public class ORPolicyRulesDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String minApprovalAuth;
	/**
	 * The getter and setter share the list by reference, so edits through either are seen by the
	 * other.
	 */
	private ArrayList<ORPolicyRulesDetailDataM> orPolicyRulesDetails;
	private String policyCode;
	/**
	 * Separate from each detail's verifiedResult; setting the details does not change this value,
	 * and nothing in these classes derives one from the other.
	 */
	private String verifiedResult;

	public String getMinApprovalAuth() {
		return minApprovalAuth;
	}

	public void setMinApprovalAuth(String minApprovalAuth) {
		this.minApprovalAuth = minApprovalAuth;
	}

	public ArrayList<ORPolicyRulesDetailDataM> getOrPolicyRulesDetails() {
		return orPolicyRulesDetails;
	}

	public void setOrPolicyRulesDetails(ArrayList<ORPolicyRulesDetailDataM> orPolicyRulesDetails) {
		this.orPolicyRulesDetails = orPolicyRulesDetails;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public void setVerifiedResult(String verifiedResult) {
		this.verifiedResult = verifiedResult;
	}
}
