/*
 * Payslip figures: accumulated income and other income, bonus with its month and year, monthly
 * breakdown rows, month count, salary date, special pension and the sumSso total. All are set
 * through setters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class IncPayslip implements Serializable {

	private static final long serialVersionUID = 1L;

	private double accumIncome;
	private double accumOthIncome;
	private double bonus;
	/**
	 * Bonus month and year are separate ints, not derived from salaryDate, and neither is
	 * range-checked.
	 */
	private int bonusMonth;
	private int bonusYear;
	/**
	 * The monthly rows array is kept by reference and may be null.
	 */
	private IncPayslipMonthly[] incPayslipMonthly;
	private int noMonth;
	private Calendar salaryDate;
	private double specialPension;
	/**
	 * The primitive amounts start at 0.0, so an unset value and a zero value look the same.
	 */
	private double sumSso;

	public void setAccumIncome(double accumIncome) {
		this.accumIncome = accumIncome;
	}

	public void setAccumOthIncome(double accumOthIncome) {
		this.accumOthIncome = accumOthIncome;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public void setBonusMonth(int bonusMonth) {
		this.bonusMonth = bonusMonth;
	}

	public void setBonusYear(int bonusYear) {
		this.bonusYear = bonusYear;
	}

	public void setIncPayslipMonthly(IncPayslipMonthly[] incPayslipMonthly) {
		this.incPayslipMonthly = incPayslipMonthly;
	}

	public void setNoMonth(int noMonth) {
		this.noMonth = noMonth;
	}

	public void setSalaryDate(Calendar salaryDate) {
		this.salaryDate = salaryDate;
	}

	public void setSpecialPension(double specialPension) {
		this.specialPension = specialPension;
	}

	public void setSumSso(double sumSso) {
		this.sumSso = sumSso;
	}
}
