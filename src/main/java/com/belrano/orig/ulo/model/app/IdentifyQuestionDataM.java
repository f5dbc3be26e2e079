/*
 * Describes one question within an identification question set. It links to
 * IdentifyQuestionSetDataM through the shared questionSetCode and questionSetType values, not
 * through an object reference.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class IdentifyQuestionDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String questionNo;
	private String questionSetCode;
	private String questionSetType;
	/**
	 * A primitive int, so it defaults to 0 when never set, and that default cannot be told apart
	 * from an explicit 0.
	 */
	private int seq;

	public String getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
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

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
