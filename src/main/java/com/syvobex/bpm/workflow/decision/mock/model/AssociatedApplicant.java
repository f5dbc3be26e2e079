/*
 * Serializable, write-only holder for a single applicant type String, with a setter and no getter.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class AssociatedApplicant implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicantType;

	public void setApplicantType(String applicantType) {
		this.applicantType = applicantType;
	}
}
