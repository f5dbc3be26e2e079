/*
 * Holds one question entry with group, set and type identifiers plus a BigDecimal priority and
 * random number; setId has a setter but no getter.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class BPMQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupId;
	/**
	 * BigDecimal equals compares scale, so priorities 1.0 and 1.00 are unequal under equals but
	 * compareTo returns 0; ordering by priority therefore needs compareTo.
	 */
	private BigDecimal priority;
	private String questionId;
	private BigDecimal randomNo;
	private String setCode;
	private String setId;
	private String type;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public BigDecimal getPriority() {
		return priority;
	}

	public void setPriority(BigDecimal priority) {
		this.priority = priority;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public BigDecimal getRandomNo() {
		return randomNo;
	}

	public void setRandomNo(BigDecimal randomNo) {
		this.randomNo = randomNo;
	}

	public String getSetCode() {
		return setCode;
	}

	public void setSetCode(String setCode) {
		this.setCode = setCode;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
