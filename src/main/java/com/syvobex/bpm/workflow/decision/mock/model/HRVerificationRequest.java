/*
 * Carries an HR verification request as two text values, the required flag and a question set
 * code, readable through getters; no method of this class assigns them.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class HRVerificationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String isHRVerificationRequired;
	private String questionSetCode;

	public String getIsHRVerificationRequired() {
		return isHRVerificationRequired;
	}

	public String getQuestionSetCode() {
		return questionSetCode;
	}
}
