/*
 * Records one financial instrument as an IncomeCategoryDataM subtype: holder, issuer, type code
 * and description, open and expiry dates, balance and holding ratio, all read through getters
 * only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class FinancialInstrumentDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * currentBalance is a String, unlike the BigDecimal balances in the fund and account models,
	 * so summing it with those needs parsing first.
	 */
	private String currentBalance;
	/**
	 * These dates are mutable java.util.Date objects; getExpireDate and getOpenDate return the
	 * stored object, so changing it changes this instance.
	 */
	private Date expireDate;
	private String holderName;
	private BigDecimal holdingRatio;
	private String instrumentType;
	private String instrumentTypeDesc;
	private String issuerName;
	private Date openDate;

	public String getCurrentBalance() {
		return currentBalance;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public String getHolderName() {
		return holderName;
	}

	public BigDecimal getHoldingRatio() {
		return holdingRatio;
	}

	public String getInstrumentType() {
		return instrumentType;
	}

	public String getInstrumentTypeDesc() {
		return instrumentTypeDesc;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public Date getOpenDate() {
		return openDate;
	}
}
