/*
 * Copies a FICO SME decision response (CreditApplication) into an application group. Each
 * applicant who is matched in the response and not rejected on all their applications gets an
 * income-verification flag and summary, merged income lists and merged income sources. The group's
 * last decision and its date are then recorded. The last decision is computed only after the
 * applicant mapping, from the group as it stands at that point. Applicants who are skipped keep
 * their existing data.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.FinalVerifyResultDataM;
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMFicoSMEResponseMapper extends BPMFicoResponseMapper {

	private static final transient Logger log = Logger.getLogger(BPMFicoSMEResponseMapper.class);

	/**
	 * If either argument is null, the method logs a warning and returns before setting the last
	 * decision or its date, so the group is left exactly as it was.
	 */
	public static void mapULOApplicationGroup(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup) {
		if (uloApp == null) {
			log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
			return;
		}

		if (ficoAppGroup == null) {
			log.warn("mapULOApplicationGroup() : CreditApplication is null");
			return;
		}

		PersonalMapper.mapAllPersonal(uloApp, ficoAppGroup);

		uloApp.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloApp));
		uloApp.setLastDecisionDate(BPMApplicationDate.getDate());
	}

	protected static class PersonalMapper {

		public static void mapAllPersonal(ApplicationGroupDataM uloApp
				, CreditApplication ficoAppGroup) {
			// The codes come from the constant cache, and their display descriptions are resolved
			// against the validation-status field id. Both are looked up once, before the loop,
			// and reused for every applicant.
			String verRequiredCode = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
			String verStatusFieldId = BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
			String verRequiredDesc = BPMCacheControl.getName(verStatusFieldId, verRequiredCode);

			String verWaivedCode = BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
			String verWaivedDesc = BPMCacheControl.getName(verStatusFieldId, verWaivedCode);

			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			// A missing relation constant stops the whole mapping, so no applicant is changed. The
			// outer method still goes on to set the last decision.
			if (appLevelRelation == null) {
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}

			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();

			if (uloPersonList == null || uloPersonList.isEmpty()) {
				return;
			}

			// Map All Personal
			for (PersonalInfoDataM uloPerson : uloPersonList) {

				if (uloPerson == null) {
					continue;
				}

				// Reject All App by FICO => Keep the same
				boolean ficoRejectAllApps = Util.isRejectedAllAppFromFICOByPersonalId(uloApp, uloPerson.getPersonalId(), ficoAppGroup);
				if (ficoRejectAllApps) {
					continue;
				}

				// FICO Personal
				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());

				if (ficoPerson == null) {
					continue;
				}

				// Verification Result
				{
					VerificationResultDataM uloVer = uloPerson.getVerificationResult();
					// A result object is created when none exists, so the verification fields can
					// always be written.
					if (uloVer == null) {
						uloVer = new VerificationResultDataM();
						uloPerson.setVerificationResult(uloVer);
					}

					boolean requireIncomeVer = Util.requireIncomeVerification(ficoPerson);

					if (requireIncomeVer) {
						// Required
						uloVer.setRequiredVerIncomeFlag(YES_FLAG);
						uloVer.setSummaryIncomeResult(verRequiredDesc);
						uloVer.setSummaryIncomeResultCode(verRequiredCode);
					} else { // Waive
						uloVer.setRequiredVerIncomeFlag(NO_FLAG);

						// Mark as waived unless income verification is already completed
						if (!Util.isCompletedVerification(uloApp, FinalVerifyResultDataM.VerifyId.VERIFY_INCOME)) {
							uloVer.setSummaryIncomeResult(verWaivedDesc);
							uloVer.setSummaryIncomeResultCode(verWaivedCode);
						}
					}
				}

				// Map income
				{
					// Only the applications linked to this applicant through the application-level
					// relation feed the screen-type merge.
					List<ApplicationDataM> uloApps = uloApp.filterApplicationPersonal(uloPerson.getPersonalId(), appLevelRelation);
					List<IncomeInfoDataM> uloIncomeList = IncomeMapper.mergeIncomeScreenType(
							  uloPerson.getIncomeInfos()
							, ficoPerson.getScreenRecommendation()
							, uloApps
						);
					// The cast requires the merge to return an ArrayList. Any other List
					// implementation would throw ClassCastException here.
					uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) uloIncomeList);

					// Merge Previous and Guarantor Income
					uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) IncomeMapper.mergePreviousAndGuarantorIncome(
							uloIncomeList
							, ficoPerson.getIncInfo()
						));
				}

				// Income Source
				{
					uloPerson.setIncomeSources((ArrayList) IncomeSourceMapper
							.mergeIncomeSource(uloPerson.getIncomeSources()
									, ficoPerson.getIncomeSource()));
				}

			}
		}

	}
}
