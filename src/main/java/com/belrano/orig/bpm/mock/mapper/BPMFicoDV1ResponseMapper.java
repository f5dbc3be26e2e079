/*
 * Copies a credit decision response (CreditApplication) onto an application group model, changing
 * the group in place. mapULOApplicationGroup checks both inputs and may override the group's
 * application type. It then runs ApplicationMapper, which maps each active application: decision
 * fields, loans and cards, policy rules and payment methods. PersonalMapper follows, mapping each
 * applicant's personal data and verification flags. Last, the group's last decision is derived
 * from the updated model and stamped with the current application date. Lookup codes and
 * descriptions come from BPMCacheControl constants throughout.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.AddressDataM;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.FinalVerifyResultDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalRelationDataM;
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
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Every method is static and the class keeps no state besides its logger, so callers pass the
 * group and response they want mapped.
 */
public class BPMFicoDV1ResponseMapper extends BPMFicoResponseMapper {
	private static final transient Logger log = Logger.getLogger(BPMFicoDV1ResponseMapper.class);

	public static void mapULOApplicationGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
		log.debug("BPMFicoDV1ResponseMapper..");
		// A null group or a null response logs a warning and returns with nothing changed, so the
		// nested mappers may assume a non-null response.
		if(uloAppGroup == null){
			log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
			return ;
		}
		if(ficoAppGroup == null){
			log.warn("mapULOApplicationGroup() : CreditApplication is null");
			return ;
		}
		
		
		//[Business Rule] - Override Application Type
		String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(),uloAppGroup.getActiveApplications());
		// A null or empty result keeps the group's current application type. The override happens
		// before ApplicationMapper runs because mapCard below reads
		// uloAppGroup.getApplicationType().
		if(appType != null && !appType.isEmpty()){
			uloAppGroup.setApplicationType(appType);
		}
		// Unlike the application type, the veto flag is overwritten on every call.
		uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));
		
		ApplicationMapper.mapMainApplication(uloAppGroup,ficoAppGroup);
		PersonalMapper.mapAllPersonal(uloAppGroup,ficoAppGroup);
		
		// Runs after both mappers so the derived last decision sees the final decisions that
		// mapULOApplication has just set.
		uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
		uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
	}
	protected static class ApplicationMapper{
		/**
		 * Relies on ficoAppGroup being non-null, which mapULOApplicationGroup checks before
		 * calling.
		 */
		protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
	        if(uloAppGroup == null){
	        	return ;
			}
			
			List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
			if(uloAppList == null || uloAppList.isEmpty()){
				return ;
			}
			
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			// Without this relation code no application can be matched to its owner, so mapping is
			// skipped for every application.
			if(appLevelRelation == null){
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return ;
			}

			//Prepare offer list
			List<CreditDetails> offerCreditList = new ArrayList<CreditDetails>();
			if(ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0){
				// All offers' credit details are flattened into one list. An offer whose
				// getCreditDetails() returns null makes Arrays.asList throw, and the empty catch
				// skips just that offer.
				for(Offer ficoOffer:ficoAppGroup.getOffer()){
					try{
						offerCreditList.addAll(Arrays.asList(ficoOffer.getCreditDetails()));
					}catch(Exception e){}
				}
			}
			
			for(ApplicationDataM app:uloAppList){
				if(app == null){
					continue;
				}
				
				String uloAppId = app.getApplicationRecordId();
				PersonalRelationDataM appRel = uloAppGroup.getPersonalRefApplication(uloAppId, appLevelRelation);
				// When no application-level relation exists, the owner id falls back to an empty
				// string instead of null.
				String uloAppOwnerPersonalId = (appRel == null)?"":appRel.getPersonalId();
				
				// Credit requests are matched to applications by application record id. A null
				// match makes mapULOApplication return early and skips the policy rule and payment
				// method blocks below.
				CreditDetails ficoCredit= BPMFicoResponseMapper.Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
				mapULOApplication(app,ficoCredit,uloAppGroup.getUserId());
				
				//map loan and cards
				List<LoanDataM> uloLoanList = (List<LoanDataM>) app.getLoans();
				if(uloLoanList != null && !uloLoanList.isEmpty()){
					for(LoanDataM uloLoan : uloLoanList){
						if(uloLoan == null) continue;
						
						// The offer credit is looked up by application id, so every loan of one
						// application gets the same offer credit.
						CreditDetails ficoOfferCredit = BPMFicoResponseMapper.Util.getFicoCreditById(offerCreditList, uloAppId);
						
						LoanMapper.mapLoan(uloLoan, ficoCredit,ficoOfferCredit);
						
						CardDataM uloCard = uloLoan.getCard();
						// Card mapping is layered in this order: credit request, then the offer,
						// then the owner's applicant record. Each later step applies on top of the
						// earlier ones.
						LoanMapper.mapCard(uloCard,ficoCredit,uloAppGroup.getApplicationType(), ficoAppGroup.getPersonalApplicant());
						LoanMapper.mapOfferCard(uloCard,ficoOfferCredit);
						LoanMapper.mapCard(uloCard,Util.getFicoPersonById(uloAppOwnerPersonalId, ficoAppGroup.getPersonalApplicant()));
					}//End For
				}
				
				//[Business Rule] - Add Policy rule from ficoCredit to AppGroup
				VerificationResultDataM appVer = app.getVerificationResult();
				if(ficoCredit != null){
					// The verification result is created on demand so the merged policy rules
					// always have a holder on the application.
					if(appVer == null){
						appVer = new VerificationResultDataM();
						app.setVerificationResult(appVer);
					}
					RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
					appVer.setPolicyRules((ArrayList) PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(),ficoRuleResults));
				}
				
				//Map Payment Method
				if(ficoCredit != null){
					// Unlike the owner lookup above, a missing relation or personal record here
					// stops the whole mapping with an exception.
					PersonalRelationDataM relationDataM = uloAppGroup.getPersonalReation(app.getApplicationRecordId(), BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL"));
					if(relationDataM == null) throw new NullPointerException("Unable to find PersonalRelationDataM in ApplicationGroupDataM with ApplicationRecordId : "+app.getApplicationRecordId());
					
					PersonalInfoDataM personalInfoDataM = uloAppGroup.getPersonalById(relationDataM.getPersonalId());
					if(personalInfoDataM == null)throw new NullPointerException("Unable to find PersonalInfoDataM in ApplicationGroupDataM with PersonaId : "+relationDataM.getPersonalId());
					
					String productType = app.getProduct();
					List<PaymentMethodDataM> payments = (List<PaymentMethodDataM>)uloAppGroup.getPaymentMethods();
					// A new list is attached to the group first, so the payment method appended
					// below ends up in the group.
					if(payments == null){
						payments = new ArrayList<PaymentMethodDataM>();
						uloAppGroup.setPaymentMethods((ArrayList<PaymentMethodDataM>) payments);
					}
					
					// A payment method is looked up by person and product. A new one is created
					// and appended only when none is found, then it is filled from the credit
					// request.
					PaymentMethodDataM uloPaymentMethod = uloAppGroup.getPaymentMethodLifeCycleByPersonalId(personalInfoDataM.getPersonalId(), productType);
					if(uloPaymentMethod == null){
						uloPaymentMethod = new PaymentMethodDataM();
						payments.add(uloPaymentMethod);
					}
					mapPaymentMethod(uloPaymentMethod,ficoCredit,productType);
				}
			}//End For
		}
		protected static void mapULOApplication(ApplicationDataM uloApp,CreditDetails ficoCredit,String userId){
			if(uloApp == null){
				return ;
			}
			
			if(ficoCredit == null){
				return ;
			}
			
			//Load all CacheControl at the same time
			String REC_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
			String REC_APP_DECISION_REJECT = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
			String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
			String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");
			
			uloApp.setPolicySegmentId(ficoCredit.getPolicySegmentID());	
			uloApp.setPolicyProgramId(ficoCredit.getPolicyProgramID());
			uloApp.setRecommendDecision(ficoCredit.getProductStatus());
			
			// A non-empty error code takes precedence. For example, ApplyTypeErrorCode "E1" sets
			// the application type to "E1", while a null or "" error code uses getApplyType().
			boolean noApplyTypeError = (ficoCredit.getApplyTypeErrorCode() == null || ficoCredit.getApplyTypeErrorCode().isEmpty());
			uloApp.setApplicationType(noApplyTypeError? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());
			uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
			uloApp.setReferCriteria(ficoCredit.getSpecialSegmentCriteria());
		
			//Map Final Decision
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
	
	protected static class PersonalMapper{
		/**
		 * The verification descriptions are resolved once before the loop by combining the status
		 * field id with each status code.
		 */
		public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup) {
			//Pre-load
			String verRequiredCode = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
			String verStatusFieldId = BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
			String verRequiredDesc = BPMCacheControl.getName(verStatusFieldId, verRequiredCode);
			
			String verWaivedCode = BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
			String verWaivedDesc = BPMCacheControl.getName(verStatusFieldId, verWaivedCode);
			
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			String infoPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
			
	        if(appLevelRelation == null){
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return ;
			}
			//mapping personal
			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
			if(uloPersonList == null || uloPersonList.isEmpty()){
				return ;
			}
			
			for(PersonalInfoDataM uloPerson : uloPersonList){
				// Persons whose type equals the info personal type are never mapped.
				if(uloPerson == null || infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())){
					continue ;
				}
				// Computed before the applicant lookup. It decides below whether the verification,
				// HR income and flag rules run for this person.
				boolean ficoRejectAllApps = Util.isRejectedAllAppFromFICOByPersonalId(uloApp, uloPerson.getPersonalId(), ficoAppGroup);
				log.debug("ficoRejectAllApps : "+ficoRejectAllApps);
				
				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), (PersonalApplicant[])ficoAppGroup.getPersonalApplicant());
				// A person with no matching applicant in the response is skipped entirely,
				// including address and verification mapping.
				if(ficoPerson == null){
					continue ;
				}
				//Map personal
				mapPersonal(uloPerson,ficoPerson);
				List<AddressDataM> addrList = uloPerson.getAddresses();
				if(addrList != null && !addrList.isEmpty()){
					//Map address
					for(AddressDataM addr : addrList){
						if(addr == null){
							continue;
						}
						mapPersonalAddress(addr,ficoPerson);
					}
				}
				
				// When the response rejected all of this person's applications, only the personal
				// and address data above are mapped, and the verification result is left as it
				// was.
				if(ficoRejectAllApps == false){
					//Map VerificationResult
					VerificationResultDataM uloVer = uloPerson.getVerificationResult();
					if(uloVer == null){
						uloVer = new VerificationResultDataM();
						uloPerson.setVerificationResult(uloVer);
					}
					
					PersonalVerificationMapper.mapXRuleVerificationResult(uloVer,ficoPerson,uloApp,false);
					PersonalVerificationMapper.mergeXRuleWebVerification(uloVer,ficoPerson.getWebsiteVerificationRequest(),uloApp,false);
					
					//Map HR income
					Util.mapHRIncome(uloPerson,ficoPerson.getHRVerificationResponse());
							
					//[Business Rule] - Privilege Verification Required
					boolean requirePriVer = Util.requirePrivilegeVerification(ficoPerson);
					// If privilege verification is required, the flag is set to yes. The result
					// becomes "required" only while project-code verification is incomplete, and
					// otherwise the earlier result stays. If it is not required, the flag is no
					// and the result is marked waived.
					if(requirePriVer == true){
						uloVer.setRequiredVerPrivilegeFlag(YES_FLAG);
						if(Util.isCompletedVerification(uloApp, FinalVerifyResultDataM.VerifyId.VERIFY_PROJECT_CODE) == false){
							uloVer.setVerPrivilegeResult(verRequiredDesc);
							uloVer.setVerPrivilegeResultCode(verRequiredCode);
							
							Util.addImageSplitAndRequiredDocCaseRequirePrivilegeVer(uloApp);
						}
					}else{
						uloVer.setRequiredVerPrivilegeFlag(NO_FLAG);
						uloVer.setVerPrivilegeResult(verWaivedDesc);
						uloVer.setVerPrivilegeResultCode(verWaivedCode);
					}	
					
					//[Business Rule] - Require Priority Verification
					boolean requirePriorityVer = Util.requirePriorityVerification(ficoPerson);
					// The priority pass flag is always rewritten, to yes or no, on each call.
					if(requirePriorityVer == true){
						uloVer.setRequirePriorityPass(YES_FLAG);
					}else{
						uloVer.setRequirePriorityPass(NO_FLAG);
					}
				}//End if(ficoRejectAllApps == false)
			}//End For
		}

		private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson) {
			if(uloPerson == null){
				log.warn("mapPersonal() : PersonalInfoDataM is null");
				return ;
			}
			if(ficoPerson == null){
				log.warn("mapPersonal() : PersonalApplicant is null");
				return ;
			}
			
			//Map noMainCard from ficoPerson to uloMain
			uloPerson.setNoMainCard(String.valueOf(ficoPerson.getNumberOfPrimaryCards()));
			
			//[Business Rule] - Map Phone from BOL
			try{
				// Any exception along the employment chain, for example a missing current
				// employment, is swallowed and the phone keeps its previous value.
				uloPerson.setPhoneNoBol(ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL());
			}catch(Exception e){}
			
			//Map Sorce of income
			if(ficoPerson.getIncomeSource() != null && ficoPerson.getIncomeSource().length > 0){
				uloPerson.setSorceOfIncome(ficoPerson.getIncomeSource()[0].getSource());
			}

			//Map Total Verify income
			uloPerson.setTotVerifiedIncome(Converter.parseBigDecimalIgnoreDefault(ficoPerson.getVerifiedIncome()));
			
			//Map type of financial
			Util.setTypeOfFin(uloPerson,ficoPerson);
			
			//Map cardLink
			CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
			// Card-link customer segments are mapped before card segments, with both taken from
			// the same applicant.
			CardLinkMapper.mapMainCardLinkCustomer(uloPerson,ficoCustCardLinks);
		
			CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
			CardLinkMapper.mapMainCardLinkCard(uloPerson,ficoCardLinks);
			
			//Get phone number from BOL path
			try{
				// The chain is read again here. If any link fails, the exception message is logged
				// at debug level and the phone is not changed.
				String phone = ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL();
				uloPerson.setPhoneNoBol(phone);
			}catch(Exception e){
				log.debug("Not able to map phone : "+e.getLocalizedMessage());
			}
		}

		protected static void mapPersonalAddress(AddressDataM uloAddr,
				PersonalApplicant ficoApplicant) {
			// A null address returns at once.
			if(uloAddr == null){
				return ;
			}
			
		}
	}
	
	
}
