/*
 * Payroll summary of a lowest income amount and an employee count. The count is stored as text, so
 * it is not checked to be numeric.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncPayroll implements Serializable {

	private static final long serialVersionUID = 1L;

	private double lowestIncome;
	private String noOfEmployee;

	public void setLowestIncome(double lowestIncome) {
		this.lowestIncome = lowestIncome;
	}

	public void setNoOfEmployee(String noOfEmployee) {
		this.noOfEmployee = noOfEmployee;
	}
}
