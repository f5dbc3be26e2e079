/*
 * One company's monthly Tawi entries: company name, compare flag, income type and an array of
 * per-month detail rows, all assigned through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncMonthlyTawi implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private String compareFlag;
	private IncMonthlyTawiDetail[] incMonthlyTawiDetail;
	private String incomeType;

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompareFlag(String compareFlag) {
		this.compareFlag = compareFlag;
	}

	/**
	 * The array is stored as given rather than copied, and may be null.
	 */
	public void setIncMonthlyTawiDetail(IncMonthlyTawiDetail[] incMonthlyTawiDetail) {
		this.incMonthlyTawiDetail = incMonthlyTawiDetail;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}
}
