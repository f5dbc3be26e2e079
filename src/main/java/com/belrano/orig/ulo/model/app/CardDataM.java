/*
 * Holds a card's details for a loan as plain strings, plus a nested WisdomDataM reference;
 * LoanDataM reaches it through getCard. Each accessor reads or writes one field directly, with no
 * validation, trimming or defaulting. A getter returns exactly what was last stored, and a freshly
 * built object has every field null.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class CardDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationType;
	private String cardFee;
	private String cardLevel;
	private String cardLinkCardCode;
	/**
	 * cardNo, cardNoEncrypted, cardNoMark and hashingCardNo are separate fields, and setting one
	 * does not update the others, so code that changes the card number must set each form it
	 * relies on.
	 */
	private String cardNo;
	private String cardNoEncrypted;
	private String cardNoMark;
	private String cardType;
	private String flpCardType;
	private String hashingCardNo;
	private String mainCardNo;
	private String maxEligibleCardLevel;
	private String maxEligibleCardType;
	private String membershipNo;
	/**
	 * Kept as a String rather than a number, so any arithmetic needs the caller to parse it, and a
	 * null or non-numeric value passes through unchecked.
	 */
	private String percentLimitMaincard;
	private String plasticCode;
	private String recommendCardCode;
	/**
	 * Held by reference: getWisdom returns this same object, so changes a caller makes to it are
	 * seen through this card.
	 */
	private WisdomDataM wisdom;

	public String getApplicationType() {
		return applicationType;
	}

	public void setCardFee(String cardFee) {
		this.cardFee = cardFee;
	}

	public String getCardLevel() {
		return cardLevel;
	}

	public void setCardLinkCardCode(String cardLinkCardCode) {
		this.cardLinkCardCode = cardLinkCardCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardNoEncrypted(String cardNoEncrypted) {
		this.cardNoEncrypted = cardNoEncrypted;
	}

	public void setCardNoMark(String cardNoMark) {
		this.cardNoMark = cardNoMark;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setFlpCardType(String flpCardType) {
		this.flpCardType = flpCardType;
	}

	public void setHashingCardNo(String hashingCardNo) {
		this.hashingCardNo = hashingCardNo;
	}

	public String getMainCardNo() {
		return mainCardNo;
	}

	public String getMaxEligibleCardLevel() {
		return maxEligibleCardLevel;
	}

	public String getMaxEligibleCardType() {
		return maxEligibleCardType;
	}

	public void setMembershipNo(String membershipNo) {
		this.membershipNo = membershipNo;
	}

	public String getPercentLimitMaincard() {
		return percentLimitMaincard;
	}

	public void setPercentLimitMaincard(String percentLimitMaincard) {
		this.percentLimitMaincard = percentLimitMaincard;
	}

	public void setPlasticCode(String plasticCode) {
		this.plasticCode = plasticCode;
	}

	public void setRecommendCardCode(String recommendCardCode) {
		this.recommendCardCode = recommendCardCode;
	}

	public WisdomDataM getWisdom() {
		return wisdom;
	}
}
