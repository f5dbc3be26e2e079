/*
 * Describes one income line within a payslip, with a type code, two descriptions and a list of
 * PayslipMonthlyDetailDataM entries, all read through getters that return the stored values.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.List;

public class PayslipMonthlyDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String incomeDesc;
	private String incomeOthDesc;
	private String incomeType;
	private List<PayslipMonthlyDetailDataM> payslipMonthlyDetails;

	public String getIncomeDesc() {
		return incomeDesc;
	}

	public String getIncomeOthDesc() {
		return incomeOthDesc;
	}

	public String getIncomeType() {
		return incomeType;
	}

	public List<PayslipMonthlyDetailDataM> getPayslipMonthlyDetails() {
		return payslipMonthlyDetails;
	}
}
