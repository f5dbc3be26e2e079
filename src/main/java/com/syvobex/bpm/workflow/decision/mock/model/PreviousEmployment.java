/*
 * Holds a prior-employment length as two separate nullable Integer counts that are set
 * independently and never normalised, so 14 months and 1 year are stored exactly as given.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class PreviousEmployment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer previousEmploymentMonths;
	private Integer previousEmploymentYears;

	public void setPreviousEmploymentMonths(Integer previousEmploymentMonths) {
		this.previousEmploymentMonths = previousEmploymentMonths;
	}

	public void setPreviousEmploymentYears(Integer previousEmploymentYears) {
		this.previousEmploymentYears = previousEmploymentYears;
	}
}
