/*
 * Records one open-end fund holding as an IncomeCategoryDataM subtype, with account and fund
 * names, bank code, holding ratio, open date and a list of OpenedEndFundDetailDataM entries, all
 * getter-only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OpenedEndFundDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountName;
	private String accountNo;
	private String bankCode;
	private String fundName;
	private BigDecimal holdingRatio;
	/**
	 * A mutable java.util.Date, returned as the same object by getOpenDate.
	 */
	private Date openDate;
	/**
	 * getOpenEndFundDetails returns this list itself, so callers should check it for null before
	 * iterating.
	 */
	private List<OpenedEndFundDetailDataM> openEndFundDetails;

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getFundName() {
		return fundName;
	}

	public BigDecimal getHoldingRatio() {
		return holdingRatio;
	}

	public Date getOpenDate() {
		return openDate;
	}

	public List<OpenedEndFundDetailDataM> getOpenEndFundDetails() {
		return openEndFundDetails;
	}
}
