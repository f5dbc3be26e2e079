package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalRelationDataM;
import com.belrano.orig.ulo.model.app.PrivilegeProjectCodeDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {
	private final static transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);

	protected static final String APPLY_TYPE_NEW = "NEW";
	protected static final String APPLY_TYPE_ADD = "ADD";
	protected static final String APPLY_TYPE_UPGRADE = "UPG";
	protected static final String APPLY_TYPE_INCREASE = "INC";
	protected static final String APPLY_TYPE_EXP = "EXP";
	protected static final String APPLY_TYPE_SUPPLIMENTARY = "SUP";
	
	protected static final String YES_FLAG = "Y";
	protected static final String NO_FLAG = "N";
	protected static final String FICO_TRUE_STRING = "true";
	protected static final String FICO_FALSE_STRING = "false";

	protected static final String FICO_REQUIRED_FLAG = "R";
	protected static final String CARD_BLOCK_X = "X";
	protected static final String CARD_NO_MASK_FORMAT = "######XXXXXX####";	
	
	protected static final List<String> FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO = new ArrayList<String>();
	static{
		FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.add("INCOME_SOURCE_OLD_INCOME_TRS");
		FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.add("INCOME_SOURCE_OLD_INCOME_FLP");
		FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.add("INCOME_SOURCE_OLD_INCOME_CARDLINK");
	}
	
	public static void mapULOApplicationGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup){
		if (uloAppGroup == null) {
			log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
			return;
		}

		if (ficoAppGroup == null) {
			log.warn("mapULOApplicationGroup() : CreditApplication is null");
			return;
		}
		
		String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(), uloAppGroup.getActiveApplications());
		
		if (appType != null && !appType.isEmpty()) {
			uloAppGroup.setApplicationType(appType);
		}
		
		uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));
		
		ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);
		PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);
		
		uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
		uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
		
		AppDecisionMapper.setActionDecisionForAppGroup(uloAppGroup);
	}
	
	protected static class ApplicationMapper {
		protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
			if (uloAppGroup == null) {
				return;
			}

			List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
			if (uloAppList == null || uloAppList.isEmpty()) {
				return;
			}

			final String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");

			if (appLevelRelation == null) {
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}

			//----- Prep Offer Credit Object for Easier Access -----
			final List<CreditDetails> offerCreditList = new ArrayList<CreditDetails>();
			if (ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0) {
				for (Offer offerItem : ficoAppGroup.getOffer()) {
					CreditDetails thisOfferCredit;
					try {
						thisOfferCredit = offerItem.getCreditDetails();
						offerCreditList.addAll(Arrays.asList(thisOfferCredit));
					} catch (Exception ex) {
						// Do nothing
					}
				}
			}

			for (ApplicationDataM app : uloAppList) { 
				if (app == null) {
					continue;
				}
				
				String uloAppId = app.getApplicationRecordId();
				
				//----- ULO Application Owner ID -----
				final PersonalRelationDataM appRel = uloAppGroup.getPersonalRefApplication(uloAppId, appLevelRelation);
				final String uloAppOwnerPersonalId = (appRel == null) ? "" : appRel.getPersonalId();
				
				//----- FICO Credit Detail Mapping -----
				final CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
				mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());

				List<LoanDataM> uloLoanList = app.getLoans();
				if (uloLoanList != null && !uloLoanList.isEmpty()) {
					for (LoanDataM uloLoan : uloLoanList) {
						if (uloLoan == null) {
							continue;
						}

						//----- Retrieve FICO Offer Credit -----
						final CreditDetails ficoOfferCredit = Util.getFicoCreditById(offerCreditList, uloAppId);
						
						LoanMapper.mapLoan(uloLoan, ficoCredit, ficoOfferCredit);
						
						CardDataM uloCard = uloLoan.getCard();
						LoanMapper.mapCard(uloCard, ficoCredit,uloAppGroup.getApplicationType(), ficoAppGroup.getPersonalApplicant() );
						LoanMapper.mapOfferCard(uloCard, ficoOfferCredit);
						
						LoanMapper.mapCard(uloCard, Util.getFicoPersonById(uloAppOwnerPersonalId, ficoAppGroup.getPersonalApplicant()));
					}
				}
				
				VerificationResultDataM appVer = app.getVerificationResult();

				if (ficoCredit != null) {
					if (appVer == null) {
						appVer = new VerificationResultDataM();
						app.setVerificationResult(appVer);
					}

					RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
					appVer.setPolicyRules((ArrayList)PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(),ficoRuleResults));
				}
				
				
				//----- Payment Method -----
				if (ficoCredit != null) {
					final PersonalRelationDataM relationDataM = uloAppGroup.getPersonalReation(app.getApplicationRecordId(), BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL"));
					if (relationDataM == null) {
						throw new NullPointerException("Unable to find PersonalRelationDataM in ApplicationGroupDataM with ApplicationRecordId : " + app.getApplicationRecordId());
					}
					
					final PersonalInfoDataM personalInfoDataM = uloAppGroup.getPersonalById(relationDataM.getPersonalId());
					if (personalInfoDataM == null) {
						throw new NullPointerException("Unable to find PersonalInfoDataM in ApplicationGroupDataM with PersonaId : " + relationDataM.getPersonalId());
					}

					//----- Product Type for Filtering -----
					final String productType = app.getProduct();

					//----- Null Check Payment Method List -----
					List<PaymentMethodDataM> payments = uloAppGroup.getPaymentMethods();
					if (payments == null) {
						payments = new ArrayList<>();
						uloAppGroup.setPaymentMethods((ArrayList<PaymentMethodDataM>) payments);
					}

					//----- Retrieve from Personal ID -----
					PaymentMethodDataM uloPaymentMethod = uloAppGroup.getPaymentMethodLifeCycleByPersonalId(personalInfoDataM.getPersonalId(), productType);
					if (uloPaymentMethod == null) {
						uloPaymentMethod = new PaymentMethodDataM();
						payments.add(uloPaymentMethod);
					}

					mapPaymentMethod(uloPaymentMethod, ficoCredit, productType);
				}
			}
		}

		protected static void mapULOApplication(ApplicationDataM uloApp, CreditDetails ficoCredit, String userId) {
			if (uloApp == null) {
				return;
			}
			
			if (ficoCredit == null) {
				return;
			}
			
			final String REC_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
			final String REC_APP_DECISION_REJECT = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
			final String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
			final String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");
			
			uloApp.setPolicySegmentId(ficoCredit.getPolicySegmentID());
			
			Util.setProjectCode(uloApp, ficoCredit);
			
			uloApp.setPolicyProgramId(ficoCredit.getPolicyProgramID());
			uloApp.setRecommendDecision(ficoCredit.getProductStatus());
			
			boolean noApplyTypeError = (ficoCredit.getApplyTypeErrorCode() == null || ficoCredit.getApplyTypeErrorCode().isEmpty());
			
			uloApp.setApplicationType((noApplyTypeError)? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());
			
			uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
			
			uloApp.setReferCriteria(ficoCredit.getSpecialSegmentCriteria());


			if (REC_APP_DECISION_APPROVE.equalsIgnoreCase(uloApp.getRecommendDecision())){
				uloApp.setFinalAppDecision(FINAL_APP_DECISION_APPROVE);
				uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
				uloApp.setFinalAppDecisionBy(userId);
			}else if (REC_APP_DECISION_REJECT.equalsIgnoreCase(uloApp.getRecommendDecision())){
				uloApp.setFinalAppDecision(FINAL_APP_DECISION_REJECT);
				uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
				uloApp.setFinalAppDecisionBy(userId);
			}
		}
		
		private static void mapPrivilegeProjectCode(final VerificationResultDataM uloAppVer, final String ficoWealthProjectCode) {

			if (uloAppVer == null) {
				return;
			}

			if (ficoWealthProjectCode == null || ficoWealthProjectCode.isEmpty()) {
				uloAppVer.setPrivilegeProjectCodes(null);
				return;
			}

			List<PrivilegeProjectCodeDataM> uloPrivilegeCodeList = uloAppVer.getPrivilegeProjectCodes();
			if (uloPrivilegeCodeList == null) {
				uloPrivilegeCodeList = new ArrayList<>();
				uloAppVer.setPrivilegeProjectCodes((ArrayList<PrivilegeProjectCodeDataM>) uloPrivilegeCodeList);
			}

			PrivilegeProjectCodeDataM uloPriCode = null;
			for (PrivilegeProjectCodeDataM currentPriCode : uloPrivilegeCodeList) {
				if (currentPriCode != null) {
					if (ficoWealthProjectCode.equalsIgnoreCase(currentPriCode.getProjectCode())) {
						uloPriCode = currentPriCode;
						break;
					}
				}
			}

			// Keep only the code matching the FICO wealth project code
			uloPrivilegeCodeList.clear();

			if (uloPriCode == null) {
				uloPriCode = new PrivilegeProjectCodeDataM();
				uloPriCode.setProjectCode(ficoWealthProjectCode);
			}
			uloPrivilegeCodeList.add(uloPriCode);
		}
	}

	protected static String getFinalApplicationType(CreditRequests[] ficoApps, List<ApplicationDataM> uloApps) {
		// Null and Empty Set Check
		if (ficoApps == null || ficoApps.length < 1) {
			return null;
		}

		String result = null;

		Set<String> applyTypes = new HashSet<String>();

		// Iterate through FICO Credit Requests
		for (CreditRequests ficoAppWrapper : ficoApps) {
			CreditDetails ficoApp = ficoAppWrapper.getCreditDetails();
			
			// Null and Blank Check
			if (ficoApp != null) {
				if (ficoApp.getApplyType() != null && !ficoApp.getApplyType().isEmpty()) {
					
					String typeError = ficoApp.getApplyTypeErrorCode();
					
					if(typeError != null && !typeError.isEmpty()) {
						return typeError;
					}
					
					applyTypes.add(ficoApp.getApplyType());
				}
			}
		}

		if (applyTypes.contains(APPLY_TYPE_NEW)) {
			result = APPLY_TYPE_NEW;
		} else if (applyTypes.contains(APPLY_TYPE_ADD)) {
			result = APPLY_TYPE_ADD;
		} else if (applyTypes.contains(APPLY_TYPE_UPGRADE)) {
			result = APPLY_TYPE_UPGRADE;
		} else if (applyTypes.contains(APPLY_TYPE_INCREASE)) {
			result = APPLY_TYPE_INCREASE;
		} else if (applyTypes.contains(APPLY_TYPE_EXP)) {
			result = APPLY_TYPE_EXP;
		} else if (applyTypes.contains(APPLY_TYPE_SUPPLIMENTARY)) {
			result = APPLY_TYPE_SUPPLIMENTARY;
		}

		return result;
	}
}
