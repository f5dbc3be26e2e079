/*
 * Serializable, read-only holder for per-rule results of an account segment, plus a restructure
 * flag kept as a String rather than a boolean.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class AccountSegmentReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private AccountSegmentRuleReport[] accountSegmentRuleReport;
	private String isRestructureGreaterThan1Year;

	/**
	 * Returns the internal array, so changes a caller makes to elements show in this object.
	 */
	public AccountSegmentRuleReport[] getAccountSegmentRuleReport() {
		return accountSegmentRuleReport;
	}

	public String getIsRestructureGreaterThan1Year() {
		return isRestructureGreaterThan1Year;
	}
}
