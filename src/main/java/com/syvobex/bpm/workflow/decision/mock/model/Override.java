/*
 * Override record: an override code, an array of Guidelines and a minimum approval authority, each
 * with a plain getter and setter.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Override implements Serializable {

	private static final long serialVersionUID = 1L;

	private Guidelines[] guidelines;
	private MinApprovalAuthority minApprovalAuthority;
	private String overrideCode;

	/**
	 * Returns the stored array itself, so callers can change its elements in place.
	 */
	public Guidelines[] getGuidelines() {
		return guidelines;
	}

	public void setGuidelines(Guidelines[] guidelines) {
		this.guidelines = guidelines;
	}

	public MinApprovalAuthority getMinApprovalAuthority() {
		return minApprovalAuthority;
	}

	public void setMinApprovalAuthority(MinApprovalAuthority minApprovalAuthority) {
		this.minApprovalAuthority = minApprovalAuthority;
	}

	public String getOverrideCode() {
		return overrideCode;
	}

	public void setOverrideCode(String overrideCode) {
		this.overrideCode = overrideCode;
	}
}
