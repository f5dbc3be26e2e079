/*
 * Carries a decision, an OR policy decision, a minimum DLA level, three over-limit flags and a
 * result code with description, all set and read through plain accessors. toString shows every
 * field by reflection, which suits log lines.
 */
package com.syvobex.bpm.workflow.service.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BPMCAAuthorityServiceResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String decision;
	/**
	 * Boxed, so an unset level is null rather than 0.
	 */
	private Integer minDLALevel;
	private String orPolicyDecision;
	/**
	 * The three flags are primitives, so a response whose flags were never set reads as over none
	 * of them.
	 */
	private boolean overAllPolicy;
	private boolean overAppFicoScore;
	private boolean overDebtBurden;
	private String resultCode;
	private String resultDesc;

	public String getDecision() {
		return decision;
	}

	public void setDecision(String decision) {
		this.decision = decision;
	}

	public Integer getMinDLALevel() {
		return minDLALevel;
	}

	public void setMinDLALevel(Integer minDLALevel) {
		this.minDLALevel = minDLALevel;
	}

	public String getOrPolicyDecision() {
		return orPolicyDecision;
	}

	public void setOrPolicyDecision(String orPolicyDecision) {
		this.orPolicyDecision = orPolicyDecision;
	}

	public boolean isOverAllPolicy() {
		return overAllPolicy;
	}

	public void setOverAllPolicy(boolean overAllPolicy) {
		this.overAllPolicy = overAllPolicy;
	}

	public boolean isOverAppFicoScore() {
		return overAppFicoScore;
	}

	public void setOverAppFicoScore(boolean overAppFicoScore) {
		this.overAppFicoScore = overAppFicoScore;
	}

	public boolean isOverDebtBurden() {
		return overDebtBurden;
	}

	public void setOverDebtBurden(boolean overDebtBurden) {
		this.overDebtBurden = overDebtBurden;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
