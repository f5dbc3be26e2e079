/*
 * Records payslip-based income as an IncomeCategoryDataM subtype. It holds bonus figures, salary
 * date, a month count, spacialPension, sums of income, other income and sso, and a list of
 * PayslipMonthlyDataM lines.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PayslipDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal bonus;
	private BigDecimal bonusMonth;
	private BigDecimal bonusYear;
	/**
	 * A primitive int that defaults to 0, so code dividing a sum by it must guard that case,
	 * because BigDecimal.divide by zero throws ArithmeticException.
	 */
	private int noMonth;
	private List<PayslipMonthlyDataM> payslipMonthlys;
	private Date salaryDate;
	private BigDecimal spacialPension;
	/**
	 * The sums are stored values, not computed from payslipMonthlys, so this class does not keep
	 * them in step with the monthly lines.
	 */
	private BigDecimal sumIncome;
	private BigDecimal sumOthIncome;
	private BigDecimal sumSso;

	public BigDecimal getBonus() {
		return bonus;
	}

	public BigDecimal getBonusMonth() {
		return bonusMonth;
	}

	public BigDecimal getBonusYear() {
		return bonusYear;
	}

	public int getNoMonth() {
		return noMonth;
	}

	public List<PayslipMonthlyDataM> getPayslipMonthlys() {
		return payslipMonthlys;
	}

	public Date getSalaryDate() {
		return salaryDate;
	}

	public BigDecimal getSpacialPension() {
		return spacialPension;
	}

	public BigDecimal getSumIncome() {
		return sumIncome;
	}

	public BigDecimal getSumOthIncome() {
		return sumOthIncome;
	}

	public BigDecimal getSumSso() {
		return sumSso;
	}
}
