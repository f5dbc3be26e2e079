/*
 * Describes a question set by code and type, plus a callTo value. Questions that belong to it are
 * IdentifyQuestionDataM objects carrying the same code and type.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class IdentifyQuestionSetDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String callTo;
	/**
	 * IdentifyQuestionDataM copies these two values, so changing them here does not update
	 * questions that already hold the old ones.
	 */
	private String questionSetCode;
	private String questionSetType;

	public void setCallTo(String callTo) {
		this.callTo = callTo;
	}

	public String getQuestionSetCode() {
		return questionSetCode;
	}

	public void setQuestionSetCode(String questionSetCode) {
		this.questionSetCode = questionSetCode;
	}

	public String getQuestionSetType() {
		return questionSetType;
	}

	public void setQuestionSetType(String questionSetType) {
		this.questionSetType = questionSetType;
	}
}
