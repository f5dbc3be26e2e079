/*
 * Describes one cash transfer entry, listed under LoanDataM.getCashTransfers; it declares getters
 * but no setters, so a new instance reports null for all four values.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class CashTransferDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cashTransferType;
	private String completeData;
	private String expressTransfer;
	/**
	 * A BigDecimal, so comparisons should use compareTo: 50 and 50.00 differ under equals.
	 */
	private BigDecimal percentTransfer;

	public String getCashTransferType() {
		return cashTransferType;
	}

	public String getCompleteData() {
		return completeData;
	}

	public String getExpressTransfer() {
		return expressTransfer;
	}

	public BigDecimal getPercentTransfer() {
		return percentTransfer;
	}
}
