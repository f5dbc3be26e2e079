/*
 * Records one rule outcome: id and result text, a reason code, a nullable Double rank and an array
 * of Override entries.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class RuleResults implements Serializable {

	private static final long serialVersionUID = 1L;

	private Override[] override;
	private String reasonCode;
	/**
	 * Boxed Double, so it is null until set and must be null-checked before unboxing to a
	 * primitive.
	 */
	private Double reasonRank;
	private String ruleID;
	private String ruleResult;

	/**
	 * Returns the stored array itself, not a copy, so changing an element through the result also
	 * changes this object.
	 */
	public Override[] getOverride() {
		return override;
	}

	public void setOverride(Override[] override) {
		this.override = override;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public Double getReasonRank() {
		return reasonRank;
	}

	public void setReasonRank(Double reasonRank) {
		this.reasonRank = reasonRank;
	}

	public String getRuleID() {
		return ruleID;
	}

	public void setRuleID(String ruleID) {
		this.ruleID = ruleID;
	}

	public String getRuleResult() {
		return ruleResult;
	}

	public void setRuleResult(String ruleResult) {
		this.ruleResult = ruleResult;
	}
}
