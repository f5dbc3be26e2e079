/*
 * Serializable, read-only triple naming a product code, a rule identifier and that rule's result,
 * all Strings that start null.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class AccountSegmentRuleReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCode;
	private String ruleID;
	private String ruleResult;

	public String getProductCode() {
		return productCode;
	}

	public String getRuleID() {
		return ruleID;
	}

	public String getRuleResult() {
		return ruleResult;
	}
}
