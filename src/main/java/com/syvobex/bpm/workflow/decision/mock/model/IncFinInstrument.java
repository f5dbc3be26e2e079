/*
 * One financial instrument with holder, issuer, type code and description, current balance,
 * holding ratio, and open and expiry dates, all set through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class IncFinInstrument implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text rather than a number, so any arithmetic needs the caller to parse it, and text
	 * that is not a number is not rejected here.
	 */
	private String currentBalance;
	/**
	 * Both Calendar fields keep the caller's object by reference, so changing that object
	 * afterwards changes this record.
	 */
	private Calendar expireDate;
	private String holderName;
	private int holdingRatio;
	private String instrumentType;
	private String instrumentTypeDesc;
	private String issuerName;
	private Calendar openDate;

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setExpireDate(Calendar expireDate) {
		this.expireDate = expireDate;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setHoldingRatio(int holdingRatio) {
		this.holdingRatio = holdingRatio;
	}

	public void setInstrumentType(String instrumentType) {
		this.instrumentType = instrumentType;
	}

	public void setInstrumentTypeDesc(String instrumentTypeDesc) {
		this.instrumentTypeDesc = instrumentTypeDesc;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public void setOpenDate(Calendar openDate) {
		this.openDate = openDate;
	}
}
