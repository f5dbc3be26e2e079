/*
 * Serializable outcome of application verification, held as plain fields. It keeps String flags,
 * result and result-code pairs for verCus, verHr, verPrivilege, verWeb and the income summary,
 * risk grade codes, and lists of identify question sets, identify questions, policy rules,
 * privilege project codes, required documents and web verifications. Accessors store and return
 * values as given, with no copying or validation. The only logic is getIndentifyQuesitionNo, which
 * filters the identify-question list by question set code.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerificationResultDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String docCompletedFlag;
	private String hrVerifications;
	/**
	 * Question sets and individual questions are kept in separate lists, and
	 * getIndentifyQuesitionNo links them only through each question's set code, never through this
	 * list.
	 */
	private ArrayList<IdentifyQuestionSetDataM> indentifyQuesitionSets;
	/**
	 * Source list for getIndentifyQuesitionNo. It may be null or hold null entries, and that
	 * method tolerates both.
	 */
	private ArrayList<IdentifyQuestionDataM> indentifyQuestions;
	private ArrayList<PolicyRulesDataM> policyRules;
	private ArrayList<PrivilegeProjectCodeDataM> privilegeProjectCodes;
	/**
	 * Kept as a String like the other flags; the class gives its values no meaning and does not
	 * check them.
	 */
	private String requirePriorityPass;
	private ArrayList<RequiredDocDataM> requiredDocs;
	/**
	 * The five requiredVer flags are independent Strings with no default, so each one is null
	 * until its setter runs.
	 */
	private String requiredVerCustFlag;
	private String requiredVerHrFlag;
	private String requiredVerIncomeFlag;
	private String requiredVerPrivilegeFlag;
	private String requiredVerWebFlag;
	/**
	 * Coarse and fine risk grade codes are written through setters only and are stored unchanged.
	 */
	private String riskGradeCoarseCode;
	private String riskGradeFineCode;
	/**
	 * Each verification result below is paired with a separate result-code field, and setting one
	 * never updates the other.
	 */
	private String summaryIncomeResult;
	private String summaryIncomeResultCode;
	private String verCusResult;
	private String verCusResultCode;
	private String verHrResult;
	private String verHrResultCode;
	private String verPrivilegeResult;
	private String verPrivilegeResultCode;
	private String verWebResult;
	private String verWebResultCode;
	/**
	 * Like every list field here, it is null until set, and its getter hands back the stored list
	 * rather than a copy.
	 */
	private ArrayList<WebVerificationDataM> webVerifications;

	public String getDocCompletedFlag() {
		return docCompletedFlag;
	}

	public void setDocCompletedFlag(String docCompletedFlag) {
		this.docCompletedFlag = docCompletedFlag;
	}

	public String getHrVerifications() {
		return hrVerifications;
	}

	public ArrayList<IdentifyQuestionSetDataM> getIndentifyQuesitionSets() {
		return indentifyQuesitionSets;
	}

	public void setIndentifyQuesitionSets(ArrayList<IdentifyQuestionSetDataM> indentifyQuesitionSets) {
		this.indentifyQuesitionSets = indentifyQuesitionSets;
	}

	public ArrayList<IdentifyQuestionDataM> getIndentifyQuestions() {
		return indentifyQuestions;
	}

	public void setIndentifyQuestions(ArrayList<IdentifyQuestionDataM> indentifyQuestions) {
		this.indentifyQuestions = indentifyQuestions;
	}

	public ArrayList<PolicyRulesDataM> getPolicyRules() {
		return policyRules;
	}

	public void setPolicyRules(ArrayList<PolicyRulesDataM> policyRules) {
		this.policyRules = policyRules;
	}

	public ArrayList<PrivilegeProjectCodeDataM> getPrivilegeProjectCodes() {
		return privilegeProjectCodes;
	}

	public void setPrivilegeProjectCodes(ArrayList<PrivilegeProjectCodeDataM> privilegeProjectCodes) {
		this.privilegeProjectCodes = privilegeProjectCodes;
	}

	public String getRequirePriorityPass() {
		return requirePriorityPass;
	}

	public void setRequirePriorityPass(String requirePriorityPass) {
		this.requirePriorityPass = requirePriorityPass;
	}

	public ArrayList<RequiredDocDataM> getRequiredDocs() {
		return requiredDocs;
	}

	public void setRequiredDocs(ArrayList<RequiredDocDataM> requiredDocs) {
		this.requiredDocs = requiredDocs;
	}

	public String getRequiredVerCustFlag() {
		return requiredVerCustFlag;
	}

	public void setRequiredVerCustFlag(String requiredVerCustFlag) {
		this.requiredVerCustFlag = requiredVerCustFlag;
	}

	public String getRequiredVerHrFlag() {
		return requiredVerHrFlag;
	}

	public void setRequiredVerHrFlag(String requiredVerHrFlag) {
		this.requiredVerHrFlag = requiredVerHrFlag;
	}

	public String getRequiredVerIncomeFlag() {
		return requiredVerIncomeFlag;
	}

	public void setRequiredVerIncomeFlag(String requiredVerIncomeFlag) {
		this.requiredVerIncomeFlag = requiredVerIncomeFlag;
	}

	public String getRequiredVerPrivilegeFlag() {
		return requiredVerPrivilegeFlag;
	}

	public void setRequiredVerPrivilegeFlag(String requiredVerPrivilegeFlag) {
		this.requiredVerPrivilegeFlag = requiredVerPrivilegeFlag;
	}

	public String getRequiredVerWebFlag() {
		return requiredVerWebFlag;
	}

	public void setRequiredVerWebFlag(String requiredVerWebFlag) {
		this.requiredVerWebFlag = requiredVerWebFlag;
	}

	public void setRiskGradeCoarseCode(String riskGradeCoarseCode) {
		this.riskGradeCoarseCode = riskGradeCoarseCode;
	}

	public void setRiskGradeFineCode(String riskGradeFineCode) {
		this.riskGradeFineCode = riskGradeFineCode;
	}

	public String getSummaryIncomeResult() {
		return summaryIncomeResult;
	}

	public void setSummaryIncomeResult(String summaryIncomeResult) {
		this.summaryIncomeResult = summaryIncomeResult;
	}

	public String getSummaryIncomeResultCode() {
		return summaryIncomeResultCode;
	}

	public void setSummaryIncomeResultCode(String summaryIncomeResultCode) {
		this.summaryIncomeResultCode = summaryIncomeResultCode;
	}

	public void setVerCusResult(String verCusResult) {
		this.verCusResult = verCusResult;
	}

	public String getVerCusResultCode() {
		return verCusResultCode;
	}

	public void setVerCusResultCode(String verCusResultCode) {
		this.verCusResultCode = verCusResultCode;
	}

	public void setVerHrResult(String verHrResult) {
		this.verHrResult = verHrResult;
	}

	public String getVerHrResultCode() {
		return verHrResultCode;
	}

	public void setVerHrResultCode(String verHrResultCode) {
		this.verHrResultCode = verHrResultCode;
	}

	public void setVerPrivilegeResult(String verPrivilegeResult) {
		this.verPrivilegeResult = verPrivilegeResult;
	}

	public String getVerPrivilegeResultCode() {
		return verPrivilegeResultCode;
	}

	public void setVerPrivilegeResultCode(String verPrivilegeResultCode) {
		this.verPrivilegeResultCode = verPrivilegeResultCode;
	}

	public void setVerWebResult(String verWebResult) {
		this.verWebResult = verWebResult;
	}

	public String getVerWebResultCode() {
		return verWebResultCode;
	}

	public void setVerWebResultCode(String verWebResultCode) {
		this.verWebResultCode = verWebResultCode;
	}

	public ArrayList<WebVerificationDataM> getWebVerifications() {
		return webVerifications;
	}

	public void setWebVerifications(ArrayList<WebVerificationDataM> webVerifications) {
		this.webVerifications = webVerifications;
	}

	/**
	 * The numbers of the identify questions of the given question set.
	 */
	public List<String> getIndentifyQuesitionNo(String questionSetCode) {
		// A new list is built on every call, so callers may change the result without touching
		// indentifyQuestions.
		List<String> result = new ArrayList<String>();
		// A null question list or a null set code yields an empty list rather than null, so
		// callers can iterate without a null check.
		if (indentifyQuestions == null || questionSetCode == null) {
			return result;
		}
		// Results keep the order of indentifyQuestions, and duplicate question numbers are all
		// kept.
		for (IdentifyQuestionDataM question : indentifyQuestions) {
			// Null entries are skipped, and equals is called on the argument, so a question with a
			// null set code simply fails to match. Matching is exact: for code "A" and questions
			// (A,"1"), null, (B,"2"), (A,"3"), the result is ["1", "3"].
			if (question != null && questionSetCode.equals(question.getQuestionSetCode())) {
				// A null question number is added as a null element, not skipped.
				result.add(question.getQuestionNo());
			}
		}
		return result;
	}
}
