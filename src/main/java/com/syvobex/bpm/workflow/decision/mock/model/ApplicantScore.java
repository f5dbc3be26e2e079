/*
 * Serializable, read-only pair of risk grades, one coarse and one fine, both held as Strings
 * rather than numbers.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class ApplicantScore implements Serializable {

	private static final long serialVersionUID = 1L;

	private String coarseRiskGrade;
	private String fineRiskGrade;

	public String getCoarseRiskGrade() {
		return coarseRiskGrade;
	}

	public String getFineRiskGrade() {
		return fineRiskGrade;
	}
}
