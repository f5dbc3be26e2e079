/*
 * Serializable, read-only score result: an error code and message, four reason code and
 * description pairs, and a total score kept as a String. Only getters exist, so every field is
 * null unless it is filled by deserialization.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class FicoScore implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ficoErrorCode;
	private String ficoErrorMsg;
	private String ficoReason1Code;
	private String ficoReason1Desc;
	private String ficoReason2Code;
	private String ficoReason2Desc;
	private String ficoReason3Code;
	private String ficoReason3Desc;
	private String ficoReason4Code;
	private String ficoReason4Desc;
	/**
	 * The total score is a String, so callers must parse it before comparing it numerically, and
	 * parsing fails on null or non-digit text.
	 */
	private String totalScore;

	public String getFicoErrorCode() {
		return ficoErrorCode;
	}

	public String getFicoErrorMsg() {
		return ficoErrorMsg;
	}

	public String getFicoReason1Code() {
		return ficoReason1Code;
	}

	public String getFicoReason1Desc() {
		return ficoReason1Desc;
	}

	public String getFicoReason2Code() {
		return ficoReason2Code;
	}

	public String getFicoReason2Desc() {
		return ficoReason2Desc;
	}

	public String getFicoReason3Code() {
		return ficoReason3Code;
	}

	public String getFicoReason3Desc() {
		return ficoReason3Desc;
	}

	public String getFicoReason4Code() {
		return ficoReason4Code;
	}

	public String getFicoReason4Desc() {
		return ficoReason4Desc;
	}

	public String getTotalScore() {
		return totalScore;
	}
}
