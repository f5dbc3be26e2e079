/*
 * Copies a mock decision response (a CreditApplication) onto an ApplicationGroupDataM in place.
 * mapULOApplicationGroup is the entry point. It sets the group veto flag. ApplicationMapper then
 * pairs each active application with a credit request by record id, sets its recommended and final
 * decisions, and merges the rule results into its policy rules. PersonalMapper then updates each
 * non-info person from the applicant with the same id. The group's last decision and date are
 * written only after both mappers have run.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PolicyRulesDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoDCResponseMapper extends BPMFicoResponseMapper{
	private static final transient Logger log = Logger.getLogger(BPMFicoDCResponseMapper.class);
	
	/**
	 * Returns early with a warning if either side is null, so nothing on the group changes in that
	 * case.
	 */
	public static void mapULOApplicationGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup){
		if(uloAppGroup == null){
			log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
			return;
		}
		
		if(ficoAppGroup == null){
			log.warn("mapULOApplicationGroup() : CreditApplication is null");
			return;
		}	
		uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));
		ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);
		PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);
		
		// Runs after both mappers, so the decision helper is given the group with the new
		// application decisions already applied.
		uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
		uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
	}
	
	protected static class ApplicationMapper{
		/**
		 * Mutates only the active applications. It returns without change when the list is null or
		 * empty, or when the application-level relation constant cannot be read from
		 * BPMCacheControl.
		 */
		protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup){
			if(uloAppGroup == null)
				return;
			
			List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
			if(uloAppList == null || uloAppList.isEmpty())
				return;
			
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			if(appLevelRelation == null){
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}
			
			//Get offer credit
			List<CreditDetails> offerCreditList = new ArrayList<CreditDetails>();		
			// Gathers credit details across all offers into one list. An offer whose details
			// cannot be added, for example a null array, is skipped and the rest are kept.
			if(ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0){
				for(Offer offer : ficoAppGroup.getOffer()){
					try{
						offerCreditList.addAll(Arrays.asList(offer.getCreditDetails()));
					}catch(Exception e){}
				}
			}
			
			//1. Map application data
			for(ApplicationDataM app : uloAppList){
				if(app == null)
					continue;
				
				String uloAppId = app.getApplicationRecordId();
				// An application with no matching credit request still goes through
				// mapULOApplication, which returns at once. Its policy rules are also left as they
				// are.
				CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
				mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());
				
				//Policy rules
				VerificationResultDataM appVer = app.getVerificationResult();
				if(ficoCredit != null){
					// A verification result is created only when FICO data exists, so applications
					// without a match never gain an empty one.
					if(appVer == null){
						appVer = new VerificationResultDataM();
						app.setVerificationResult(appVer);
					}
					
					RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
					// The merge updates, adds and removes entries, so the stored list ends up
					// holding only rules present in this response.
					appVer.setPolicyRules((ArrayList<PolicyRulesDataM>)PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(), ficoRuleResults));
				}
			}
		}
		
		/**
		 * Copies the product status into the recommended decision. A final decision is set only
		 * when that status matches the approve or reject constant, ignoring case. Any other status
		 * leaves the existing final decision, date and maker untouched.
		 */
		protected static void mapULOApplication(ApplicationDataM uloApp, CreditDetails ficoCredit, String userId){
			if(uloApp == null)
				return;
			
			if(ficoCredit == null)
				return;
			
			//Get many application decisions
			String REC_APP_DECISION_APPROVE			= BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
			String REC_APP_DECISION_REJECT			= BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
			String FINAL_APP_DECISION_APPROVE			= BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
			String FINAL_APP_DECISION_REJECT			= BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");
			
			uloApp.setRecommendDecision(ficoCredit.getProductStatus());
			uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
			// The constant is the receiver, so a null product status simply matches neither
			// branch. For example, status "approve" against a constant "APPROVE" sets the final
			// approve decision, today's date and the given user id.
			if(REC_APP_DECISION_APPROVE.equalsIgnoreCase(uloApp.getRecommendDecision())){
				uloApp.setFinalAppDecision(FINAL_APP_DECISION_APPROVE);
				uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
				uloApp.setFinalAppDecisionBy(userId);
			}else if(REC_APP_DECISION_REJECT.equalsIgnoreCase(uloApp.getRecommendDecision())){
				uloApp.setFinalAppDecision(FINAL_APP_DECISION_REJECT);
				uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
				uloApp.setFinalAppDecisionBy(userId);
			}	
		}
	}
	
	protected static class PersonalMapper {
		/**
		 * Logs and returns if either side is null. Otherwise it sets verified income, type of
		 * finance, card-link customer and card data, and the BOL phone, in that order.
		 */
		private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson){
			if(uloPerson == null){
				log.warn("mapPersonal() : PersonalInfoDataM is null");
				return;
			}
			
			if(ficoPerson == null){
				log.warn("mapPersonal() : PersonalApplicant is null");
				return;
			}
			
			uloPerson.setTotVerifiedIncome(Converter.parseBigDecimalIgnoreDefault(ficoPerson.getVerifiedIncome()));
			
			//TypeOfFin
			Util.setTypeOfFin(uloPerson, ficoPerson);
			
			//Card link
			CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
			CardLinkMapper.mapMainCardLinkCustomer(uloPerson, ficoCustCardLinks);
			
			CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
			CardLinkMapper.mapMainCardLinkCard(uloPerson, ficoCardLinks);
			
			//Phone number from BOL, when the employment data has it
            try {
                String phone = ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL();
                uloPerson.setPhoneNoBol(phone);
            } catch (Exception ex) {
                log.debug("Not able to map phone : " + ex.getLocalizedMessage());
            }               
		}
	
		/**
		 * Updates each person in the group that is not of the info personal type. Persons with no
		 * applicant of the same id in the response are left unchanged.
		 */
		public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup){
			//Get many codes for lookup
			String infoPersonalType					= BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
			
			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
			if(uloPersonList == null || uloPersonList.isEmpty())
				return;		
			
			//1. Map all personal
			for(PersonalInfoDataM uloPerson : uloPersonList){
				if(uloPerson == null)
					continue;
				
				// The constant is the receiver, so a null personal type is not skipped here.
				if(infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType()))
					continue;
				
				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
				if(ficoPerson != null){
					PersonalMapper.mapPersonal(uloPerson, ficoPerson);
				}				
			}
		}
	}
	
	protected static class PolicyRuleMapper {
		/**
		 * Returns the given list unchanged when there are no FICO rules. Otherwise it returns a
		 * list, new if the input was null, that matches the FICO rules.
		 */
		public static List<PolicyRulesDataM> mergePolicyRule(List<PolicyRulesDataM> uloPolicies, RuleResults[] ficoRules){
			if(ficoRules == null || ficoRules.length < 1)
				return uloPolicies;
			
			if(uloPolicies == null)
				uloPolicies = new ArrayList<PolicyRulesDataM>();
			
			//Initial ULO rules code
			Set<String> uloPolicyCodes = new HashSet<String>();
			// Existing codes are collected by policy code alone, while the FICO side below is
			// keyed by rule id plus reason code.
			for(PolicyRulesDataM uloPolicy : uloPolicies){
				if(uloPolicy == null)
					continue;
				
				uloPolicyCodes.add(uloPolicy.getPolicyCode());
			}
			
			//1. Map merge FICO rules with ULO rules. If found, update them. Otherwise, add new ULO rules. Also, initial FICO rules.
			Set<String> ficoRuleIds = new HashSet<String>();
			for(RuleResults ficoRule : ficoRules){
				if(ficoRule == null)
					continue;
				
				String ficoRuleId = ficoRule.getRuleID();
				String ficoReasonCode = ficoRule.getReasonCode();
				// Every FICO rule's composite key is recorded, including those that update an
				// existing entry, so that step 2 keeps them.
				String surrogateKey = Util.getSurrogateKey(ficoRuleId, ficoReasonCode);
				ficoRuleIds.add(surrogateKey);
				
				//Map merge with ULO rules
				if(ficoRuleId != null && uloPolicyCodes.contains(ficoRuleId)){
					// If this lookup by id and reason yields null, mapXRulePolicyRule does
					// nothing, so no entry is added for the rule.
					PolicyRulesDataM uloRule = Util.getULOPolicyById(uloPolicies, ficoRuleId, ficoReasonCode);
					mapXRulePolicyRule(uloRule, ficoRule);
				}else{
					//If not found, add new
					PolicyRulesDataM uloRule = new PolicyRulesDataM();
					mapXRulePolicyRule(uloRule, ficoRule);
					uloPolicies.add(uloRule);
				}
			}//2. Remove ULO rules which can't be found in FICO rules
			// Example: existing R1/A and R2/C with FICO R1/A and R3/B. R1 is updated, R3 is added,
			// and R2 is removed because its key is not among the FICO keys, which leaves R1 and
			// R3.
			for(Iterator<PolicyRulesDataM> it = uloPolicies.iterator(); it.hasNext(); ){
				PolicyRulesDataM uloPolicy = it.next();
				String uloRuleId = Util.getSurrogateKey(uloPolicy.getPolicyCode(), uloPolicy.getReason());
				if(ficoRuleIds.contains(uloRuleId))
					continue;
				
				it.remove();
			}
			
			return uloPolicies;
		}
		
		/**
		 * Overwrites code, reason, result and rank from the FICO rule. It does nothing if either
		 * argument is null.
		 */
		private static void mapXRulePolicyRule(PolicyRulesDataM uloPolicy, RuleResults ficoRule){
			if(ficoRule == null)
				return;
			
			if(uloPolicy == null)
				return;
			
			uloPolicy.setPolicyCode(ficoRule.getRuleID());
			uloPolicy.setReason(ficoRule.getReasonCode());
			uloPolicy.setVerifiedResult(ficoRule.getRuleResult());
			// The reason rank is boxed as a Double before being converted to an int rank.
			uloPolicy.setRank(Converter.parseInt(Double.valueOf(ficoRule.getReasonRank())));
		}
	}
}
