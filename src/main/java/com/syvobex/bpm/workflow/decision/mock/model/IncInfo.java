/*
 * Groups the income evidence for one entry. Repeatable records are arrays: bank statements,
 * closed- and open-ended funds, instruments, fixed accounts and guarantees, salary certificates,
 * saving accounts and monthly and yearly Tawi entries. Payroll, payslip, previous income, Kvi,
 * Taweesap and the HL, KL and Sme bundles are single objects, alongside an income type text. Most
 * members are write-only. Only payroll file info, previous income and income type can be read
 * back. Each setter assigns the given reference directly, so arrays and nested objects stay shared
 * with the caller, and passing null clears a member.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Array members may be null or empty; nothing here sizes or checks them.
	 */
	private IncBankStatement[] incBankStatement;
	private IncClsEndFund[] incClsEndFund;
	private IncFinInstrument[] incFinInstrument;
	private IncFixedAcc[] incFixedAcc;
	private IncFixedGuarantee[] incFixedGuarantee;
	private IncKvi incKvi;
	private IncMonthlyTawi[] incMonthlyTawi;
	private IncOpnEndFund[] incOpnEndFund;
	private IncPayroll incPayroll;
	/**
	 * Readable through getIncPayrollFileInfo, but no method of this class assigns it, so the
	 * getter returns null on a fresh instance.
	 */
	private IncPayrollFileInfo incPayrollFileInfo;
	private IncPayslip incPayslip;
	private IncPreviousIncome incPreviousIncome;
	private IncSalaryCert[] incSalaryCert;
	private IncSavingAcc[] incSavingAcc;
	private IncTaweesap incTaweesap;
	private IncYearlyTawi[] incYearlyTawi;
	/**
	 * Free text; no fixed set of income types is enforced here.
	 */
	private String incomeType;
	private OrigBundleHL origBundleHL;
	private OrigBundleKL origBundleKL;
	private OrigBundleSme origBundleSme;

	public void setIncBankStatement(IncBankStatement[] incBankStatement) {
		this.incBankStatement = incBankStatement;
	}

	public void setIncClsEndFund(IncClsEndFund[] incClsEndFund) {
		this.incClsEndFund = incClsEndFund;
	}

	public void setIncFinInstrument(IncFinInstrument[] incFinInstrument) {
		this.incFinInstrument = incFinInstrument;
	}

	public void setIncFixedAcc(IncFixedAcc[] incFixedAcc) {
		this.incFixedAcc = incFixedAcc;
	}

	public void setIncFixedGuarantee(IncFixedGuarantee[] incFixedGuarantee) {
		this.incFixedGuarantee = incFixedGuarantee;
	}

	public void setIncKvi(IncKvi incKvi) {
		this.incKvi = incKvi;
	}

	public void setIncMonthlyTawi(IncMonthlyTawi[] incMonthlyTawi) {
		this.incMonthlyTawi = incMonthlyTawi;
	}

	public void setIncOpnEndFund(IncOpnEndFund[] incOpnEndFund) {
		this.incOpnEndFund = incOpnEndFund;
	}

	public void setIncPayroll(IncPayroll incPayroll) {
		this.incPayroll = incPayroll;
	}

	public IncPayrollFileInfo getIncPayrollFileInfo() {
		return incPayrollFileInfo;
	}

	public void setIncPayslip(IncPayslip incPayslip) {
		this.incPayslip = incPayslip;
	}

	public IncPreviousIncome getIncPreviousIncome() {
		return incPreviousIncome;
	}

	public void setIncPreviousIncome(IncPreviousIncome incPreviousIncome) {
		this.incPreviousIncome = incPreviousIncome;
	}

	public void setIncSalaryCert(IncSalaryCert[] incSalaryCert) {
		this.incSalaryCert = incSalaryCert;
	}

	public void setIncSavingAcc(IncSavingAcc[] incSavingAcc) {
		this.incSavingAcc = incSavingAcc;
	}

	public void setIncTaweesap(IncTaweesap incTaweesap) {
		this.incTaweesap = incTaweesap;
	}

	public void setIncYearlyTawi(IncYearlyTawi[] incYearlyTawi) {
		this.incYearlyTawi = incYearlyTawi;
	}

	public String getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}

	public void setOrigBundleHL(OrigBundleHL origBundleHL) {
		this.origBundleHL = origBundleHL;
	}

	public void setOrigBundleKL(OrigBundleKL origBundleKL) {
		this.origBundleKL = origBundleKL;
	}

	public void setOrigBundleSme(OrigBundleSme origBundleSme) {
		this.origBundleSme = origBundleSme;
	}
}
