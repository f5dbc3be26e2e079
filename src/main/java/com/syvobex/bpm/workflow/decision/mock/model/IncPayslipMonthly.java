/*
 * One payslip income line: income type, income description and other-income description, plus an
 * array of detail rows, all assigned through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncPayslipMonthly implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The detail array is kept exactly as passed, so it stays shared with the caller; it may be
	 * null.
	 */
	private IncPayslipMonthlyDetail[] incPayslipMonthlyDetail;
	private String incomeDesc;
	private String incomeOthDesc;
	private String incomeType;

	public void setIncPayslipMonthlyDetail(IncPayslipMonthlyDetail[] incPayslipMonthlyDetail) {
		this.incPayslipMonthlyDetail = incPayslipMonthlyDetail;
	}

	public void setIncomeDesc(String incomeDesc) {
		this.incomeDesc = incomeDesc;
	}

	public void setIncomeOthDesc(String incomeOthDesc) {
		this.incomeOthDesc = incomeOthDesc;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}
}
