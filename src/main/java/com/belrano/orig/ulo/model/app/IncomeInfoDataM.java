/*
 * Groups one income type's records: allIncomes holds IncomeCategoryDataM subtypes such as
 * PayslipDataM or FixedAccountDataM, tagged by incomeType, a compare flag and a sequence number.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;

public class IncomeInfoDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared as ArrayList rather than List, so setAllIncomes accepts only ArrayList arguments;
	 * the setter keeps the caller's list by reference.
	 */
	private ArrayList<IncomeCategoryDataM> allIncomes;
	private String compareFlag;
	private String incomeType;
	/**
	 * A primitive int, so it is 0 until set.
	 */
	private int seq;

	public ArrayList<IncomeCategoryDataM> getAllIncomes() {
		return allIncomes;
	}

	public void setAllIncomes(ArrayList<IncomeCategoryDataM> allIncomes) {
		this.allIncomes = allIncomes;
	}

	public void setCompareFlag(String compareFlag) {
		this.compareFlag = compareFlag;
	}

	public String getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
