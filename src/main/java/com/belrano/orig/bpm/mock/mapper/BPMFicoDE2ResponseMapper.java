/*
 * Applies the personal part of a mock decision response to an application group in place, then
 * records the group's last decision and date. For each non-info person with a matching applicant,
 * it sets whether income verification is required and the summary status. It then merges
 * screen-recommended income, previous and guarantor income, and income sources into that person.
 * Status codes and their display names are read from BPMCacheControl before the loop.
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

public class BPMFicoDE2ResponseMapper extends BPMFicoResponseMapper{
	private static final transient Logger log = Logger.getLogger(BPMFicoDE2ResponseMapper.class);
	
	/**
	 * Unlike the DC mapper, this path does not touch applications or policy rules. Only persons
	 * are mapped before the last decision is recomputed.
	 */
	public static void mapULOApplicationGroup(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup){
		if(uloApp == null){
			log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
			return;
		}
		
		if(ficoAppGroup == null){
			log.warn("mapULOApplicationGroup() : CreditApplication is null");
			return;
		}
		
		PersonalMapper.mapAllPersonal(uloApp, ficoAppGroup);	
		
		uloApp.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloApp));
		uloApp.setLastDecisionDate(BPMApplicationDate.getDate());
	}
	
	protected static class PersonalMapper {
		public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup){
			//Get many codes for lookup
			String verRequiredCode					= BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
			String verStatusFieldId					= BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
			// Display names are looked up under the validation-status field id, so code and
			// description are stored as a consistent pair.
			String verRequiredDesc					= BPMCacheControl.getName(verStatusFieldId, verRequiredCode);
			
			String verWaivedCode					= BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
			String verWaivedDesc					= BPMCacheControl.getName(verStatusFieldId, verWaivedCode);
			
			String appLevelRelation					= BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			String infoPersonalType					= BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
			
			// A null application-level relation stops all person mapping, since the income merge
			// below filters applications with it.
			if(appLevelRelation == null){
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}
			
			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
			if(uloPersonList == null || uloPersonList.isEmpty())
				return;		
			
			//1. Map all personal
			for(PersonalInfoDataM uloPerson : uloPersonList){
				if(uloPerson == null)
					continue;
				
				if(infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType()))
					continue;
				
				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
				if(ficoPerson != null){
					//Set required verification Income
					VerificationResultDataM uloVer = uloPerson.getVerificationResult();
					if(uloVer == null){
						uloVer = new VerificationResultDataM();
						uloPerson.setVerificationResult(uloVer);
					}
					
					boolean requireIncomeVer = Util.requireIncomeVerification(ficoPerson);
					if(requireIncomeVer){
						uloVer.setRequiredVerIncomeFlag(YES_FLAG);
						uloVer.setSummaryIncomeResult(verRequiredDesc);
						uloVer.setSummaryIncomeResultCode(verRequiredCode);
					}else{
						uloVer.setRequiredVerIncomeFlag(NO_FLAG);
						// When verification is not required, the waived status is written only if
						// income verification is not already completed, so a completed result is
						// not overwritten.
						if(!Util.isCompletedVerification(uloApp, FinalVerifyResultDataM.VerifyId.VERIFY_INCOME)){
							uloVer.setSummaryIncomeResult(verWaivedDesc);
							uloVer.setSummaryIncomeResultCode(verWaivedCode);	
						}
					}
					
					//Map income
					List<ApplicationDataM> uloApps = uloApp.filterApplicationPersonal(uloPerson.getPersonalId(), appLevelRelation);
					List<IncomeInfoDataM> uloIncomeList = IncomeMapper.mergeIncomeScreenType(uloPerson.getIncomeInfos(), ficoPerson.getScreenRecommendation(), uloApps);
					uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) uloIncomeList);
					
					//Previous income
					uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) IncomeMapper.mergePreviousAndGuarantorIncome(uloIncomeList, ficoPerson.getIncInfo()));

					//IncomeSource
					uloPerson.setIncomeSources((ArrayList) IncomeSourceMapper.mergeIncomeSource(uloPerson.getIncomeSources(), ficoPerson.getIncomeSource()));
				}				
			}
		}
	}
}
