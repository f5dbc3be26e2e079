/*
 * Bank statement income entry: extends IncomeCategoryDataM with bank, statement and additional
 * codes and a list of detail rows, all read-only here because none has a setter.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.List;

public class BankStatementDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String additionalCode;
	private String bankCode;
	private List<BankStatementDetailDataM> bankStatementDetails;
	private String statementCode;

	public String getAdditionalCode() {
		return additionalCode;
	}

	public String getBankCode() {
		return bankCode;
	}

	public List<BankStatementDetailDataM> getBankStatementDetails() {
		return bankStatementDetails;
	}

	public String getStatementCode() {
		return statementCode;
	}
}
