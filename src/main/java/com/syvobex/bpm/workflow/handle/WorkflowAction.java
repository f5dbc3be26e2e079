/*
 * Chooses the income-verification route for an application group from its job state and the
 * primary person's verification result. getIncomeFlowAction first gets that person through
 * getApplicationTypePersonalInfo, which prefers the applicant and falls back to the supplementary
 * person. It then compares the job state and flags against constants read from BPMCacheControl,
 * and returns a route string or null when no income route applies.
 */
package com.syvobex.bpm.workflow.handle;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;

import org.apache.log4j.Logger;

public class WorkflowAction {

	public static final String SAVE_APPLICATION = "SAVE";
	public static final String SUBMIT_APPLICATION = "SUBMIT";
	public static final String SUBMIT_FRUAD = "SUBMIT_FRUAD";
	public static final String CANCEL_APPLICATION = "CANCEL_APPLICATION";
	public static final String SAVE = "Save";
	public static final String SUBMIT_AFTER_FRAUD = "Submit After Fraud";
	public static final String SAVE_AFTER_FRAUD = "Save After Fraud";
	public static final String SAVE_AFTER_DUPLICATE = "Save After duplicate";
			
	private static transient Logger logger = Logger.getLogger(WorkflowAction.class);

	/**
	 * Returns the applicant record, else the supplementary one. Exceptions are swallowed: if the
	 * first lookup throws, the empty PersonalInfoDataM created above is returned, and if only the
	 * fallback throws, null is returned.
	 */
	public static PersonalInfoDataM getApplicationTypePersonalInfo(ApplicationGroupDataM applicationGroup) {

		PersonalInfoDataM personalInfo = new PersonalInfoDataM();
		String PERSONAL_TYPE_APPLICANT = BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT");
		String PERSONAL_TYPE_SUPPLEMENTARY = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
		try {

			personalInfo = applicationGroup.getPersonalInfo(PERSONAL_TYPE_APPLICANT);

			if (personalInfo == null) {
				personalInfo = applicationGroup.getPersonalInfo(PERSONAL_TYPE_SUPPLEMENTARY);
			}

		} catch (Exception ex) {

		}

		return personalInfo;

	}
	public static String getIncomeFlowAction(ApplicationGroupDataM applicationGroup) {
		
		String jobState = applicationGroup.getJobState();
		
		if (jobState == null || jobState.isEmpty()) {
			return null;
		}
		
		String stateIncome = BPMCacheControl.getConstant("JOB_STATE_EXCEPTION_VERIFY_INCOME");
		String VALIDATION_STATUS_REQUIRED = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
		String EXECUTE_KEY_PROGRAM_NEW_INCOME = BPMCacheControl.getConstant("EXECUTE_KEY_PROGRAM_NEW_INCOME");
		
		PersonalInfoDataM personalInfo = getApplicationTypePersonalInfo(applicationGroup);

		VerificationResultDataM verificationResult = personalInfo == null ? null : personalInfo.getVerificationResult();

		// A missing result is replaced by an empty one, so the getters below give null flags and
		// the method falls through to its final null instead of throwing.
		if (verificationResult == null) {
			verificationResult = new VerificationResultDataM();
		}

		String requireIncome = verificationResult.getRequiredVerIncomeFlag();
		String documentComplateFlag = applicationGroup.getDocCompletedFlag();
		String verifyIncomeResult = verificationResult.getSummaryIncomeResult();

		logger.debug("requireIncome : " + requireIncome);
		logger.debug("stateIncome : " + stateIncome);
		logger.debug("jobState : " + jobState);
		logger.debug("documentComplateFlag : " + documentComplateFlag);
		logger.debug("verifyIncomeResult : " + verifyIncomeResult);

		// This is a substring test, so a job state matches when its text appears anywhere in the
		// configured constant. Only the required flag then decides, and null cannot be returned.
		if (stateIncome.contains(jobState)) {

			if ("Y".equals(requireIncome)) {
				return "REQUIRE_VERIFY_INCOME";
			} else {
				return "NOT_REQUIRE_VERIFY_INCOME";
			}
			
		}
		
		// Outside that state, verification is required only when all three hold: the flag is Y,
		// the summary result equals the required status, and the group reports the new-income key
		// program flag.
		if ("Y".equals(requireIncome) 
				&& VALIDATION_STATUS_REQUIRED.equals(verifyIncomeResult)
						&& applicationGroup.foundReExecuteKeyProgramFlag(EXECUTE_KEY_PROGRAM_NEW_INCOME)) {
			return "REQUIRE_VERIFY_INCOME";
		}
		
		return null;
		
	}
}
