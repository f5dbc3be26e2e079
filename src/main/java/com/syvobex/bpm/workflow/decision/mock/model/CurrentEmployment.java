/*
 * Serializable wrapper holding one Employment reference with a getter and a setter; it stores and
 * returns the same object, not a copy.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class CurrentEmployment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Employment employment;

	public Employment getEmployment() {
		return employment;
	}

	public void setEmployment(Employment employment) {
		this.employment = employment;
	}
}
