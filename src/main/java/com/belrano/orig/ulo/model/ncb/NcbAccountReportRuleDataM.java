/*
 * Serializable record of one rule outcome in an account report: product code, rule id and rule
 * result, each a String written through its setter.
 */
package com.belrano.orig.ulo.model.ncb;

import java.io.Serializable;

public class NcbAccountReportRuleDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCode;
	private String ruleId;
	private String ruleResult;

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public void setRuleResult(String ruleResult) {
		this.ruleResult = ruleResult;
	}
}
