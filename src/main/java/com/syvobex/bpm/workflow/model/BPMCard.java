/*
 * Describes one card line of an application, with setters for every field and getters only for
 * cardLevel and cardType.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class BPMCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationType;
	/**
	 * Primitive int, so an unset grade reads 0 and cannot be told apart from an explicit 0.
	 */
	private int cardGrade;
	private String cardLevel;
	private String cardType;
	/**
	 * BigDecimal keeps scale, so 5000 and 5000.00 are stored as given; equals treats them as
	 * different, while compareTo returns 0.
	 */
	private BigDecimal creditLimit;
	private String ficoDecision;
	private String finalDecision;
	private String productType;

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public void setCardGrade(int cardGrade) {
		this.cardGrade = cardGrade;
	}

	public String getCardLevel() {
		return cardLevel;
	}

	public void setCardLevel(String cardLevel) {
		this.cardLevel = cardLevel;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCreditLimit(BigDecimal creditLimit) {
		this.creditLimit = creditLimit;
	}

	public void setFicoDecision(String ficoDecision) {
		this.ficoDecision = ficoDecision;
	}

	public void setFinalDecision(String finalDecision) {
		this.finalDecision = finalDecision;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
