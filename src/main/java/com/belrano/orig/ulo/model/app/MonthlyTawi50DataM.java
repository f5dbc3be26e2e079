/*
 * Income category built from monthly entries: a company name, a compare flag, an income type and a
 * list of MonthlyTawi50DetailDataM, each holding an amount for one month and year.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.List;

public class MonthlyTawi50DataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private String compareFlag;
	/**
	 * The getter returns this list itself, which is null on a new instance.
	 */
	private List<MonthlyTawi50DetailDataM> monthlyTaxi50Details;
	private String tawiIncomeType;

	public String getCompanyName() {
		return companyName;
	}

	public String getCompareFlag() {
		return compareFlag;
	}

	public List<MonthlyTawi50DetailDataM> getMonthlyTaxi50Details() {
		return monthlyTaxi50Details;
	}

	public String getTawiIncomeType() {
		return tawiIncomeType;
	}
}
