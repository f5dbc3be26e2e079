/*
 * Describes one payment method: the method and its id, account number, personal id, product type,
 * a completeness marker and a due cycle.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentMethodDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountNo;
	private String completeData;
	private BigDecimal dueCycle;
	private String paymentMethod;
	/**
	 * LoanDataM also carries a paymentMethodId, and neither class holds an object link to the
	 * other, so matching a loan to its method relies on equal strings.
	 */
	private String paymentMethodId;
	private String personalId;
	private String productType;

	public String getAccountNo() {
		return accountNo;
	}

	public String getCompleteData() {
		return completeData;
	}

	public void setDueCycle(BigDecimal dueCycle) {
		this.dueCycle = dueCycle;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public String getPaymentMethodId() {
		return paymentMethodId;
	}

	public String getPersonalId() {
		return personalId;
	}

	public String getProductType() {
		return productType;
	}
}
