/*
 * Holds two screen type codes with no setters, so both getters return null unless the private
 * fields are written directly.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class ScreenRecommendation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String incomeScreenTypeCode;
	private String otherScreenTypeCode;

	public String getIncomeScreenTypeCode() {
		return incomeScreenTypeCode;
	}

	public String getOtherScreenTypeCode() {
		return otherScreenTypeCode;
	}
}
