/*
 * One bank statement, described by bank, statement and additional codes plus an array of detail
 * entries, all assigned through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncBankStatement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String additionalCode;
	private String bankCode;
	private IncBankStatementDetail[] incBankStatementDetail;
	private String statementCode;

	public void setAdditionalCode(String additionalCode) {
		this.additionalCode = additionalCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	/**
	 * Stores the given array itself, so element changes the caller makes afterwards are reflected
	 * here; null is accepted.
	 */
	public void setIncBankStatementDetail(IncBankStatementDetail[] incBankStatementDetail) {
		this.incBankStatementDetail = incBankStatementDetail;
	}

	public void setStatementCode(String statementCode) {
		this.statementCode = statementCode;
	}
}
