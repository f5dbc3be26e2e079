/*
 * Pairs a verification step, named by the nested VerifyId enum, with a String result code for that
 * step.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class FinalVerifyResultDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private VerifyId verifyId;
	private String verifyResultCode;

	public VerifyId getVerifyId() {
		return verifyId;
	}

	public String getVerifyResultCode() {
		return verifyResultCode;
	}

	/**
	 * There are five steps, in declaration order; ordinal() and values() follow this order, so
	 * inserting a constant shifts the ordinals of every constant after it.
	 */
	public enum VerifyId {
		VERIFY_CUSTOMER,
		VERIFY_HR,
		VERIFY_INCOME,
		VERIFY_WEB,
		VERIFY_PROJECT_CODE,
	}
}
