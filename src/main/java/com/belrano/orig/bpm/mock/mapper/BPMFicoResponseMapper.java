/*
 * Copies a decision response (the CreditApplication with its credit requests, offers and personal
 * applicants) onto an existing ULO application group, merging into the lists already there instead
 * of rebuilding them. The entry point mapULOApplicationGroup sets the group's application type and
 * veto flag, then runs ApplicationMapper for applications, loans, cards, policy rules and payment
 * methods, then PersonalMapper for each person's verification flags, incomes, NCB data, income
 * sources and card-link records, and finally sets the group's decision fields. Most merges follow
 * one pattern: index the existing ULO rows by a key, update rows whose key the response repeats,
 * append rows for new keys, then drop ULO rows whose key the response no longer carries. Status
 * codes, decision codes and code translations are read from BPMCacheControl at call time, and all
 * mutable state lives in the model objects passed in, since the class and its nested mappers hold
 * only static constants and the logger.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.core.ulo.security.encryptor.Encryptor;
import com.belrano.core.ulo.security.encryptor.EncryptorFactory;
import com.belrano.core.ulo.security.exception.EncryptionException;
import com.belrano.core.ulo.security.hash.Hasher;
import com.belrano.core.ulo.security.hash.HashingFactory;
import com.belrano.orig.ulo.model.app.AddressDataM;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.ApplicationImageDataM;
import com.belrano.orig.ulo.model.app.ApplicationImageSplitDataM;
import com.belrano.orig.ulo.model.app.BundleHLDataM;
import com.belrano.orig.ulo.model.app.BundleKLDataM;
import com.belrano.orig.ulo.model.app.BundleSMEDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.CardlinkCardDataM;
import com.belrano.orig.ulo.model.app.CardlinkCustomerDataM;
import com.belrano.orig.ulo.model.app.FinalVerifyResultDataM;
import com.belrano.orig.ulo.model.app.FixedGuaranteeDataM;
import com.belrano.orig.ulo.model.app.GuidelineDataM;
import com.belrano.orig.ulo.model.app.IdentifyQuestionDataM;
import com.belrano.orig.ulo.model.app.IdentifyQuestionSetDataM;
import com.belrano.orig.ulo.model.app.IncomeCategoryDataM;
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.IncomeSourceDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.LoanFeeDataM;
import com.belrano.orig.ulo.model.app.LoanPricingDataM;
import com.belrano.orig.ulo.model.app.LoanTierDataM;
import com.belrano.orig.ulo.model.app.NCBDocumentHistoryDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDetailDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalRelationDataM;
import com.belrano.orig.ulo.model.app.PolicyRulesDataM;
import com.belrano.orig.ulo.model.app.PreviousIncomeDataM;
import com.belrano.orig.ulo.model.app.PrivilegeProjectCodeDataM;
import com.belrano.orig.ulo.model.app.PrivilegeProjectCodeProductCCADataM;
import com.belrano.orig.ulo.model.app.RequiredDocDataM;
import com.belrano.orig.ulo.model.app.RequiredDocDetailDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.belrano.orig.ulo.model.app.WebVerificationDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountReportDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountReportRuleDataM;
import com.belrano.orig.ulo.model.ncb.NcbAddressDataM;
import com.belrano.orig.ulo.model.ncb.NcbIdDataM;
import com.belrano.orig.ulo.model.ncb.NcbInfoDataM;
import com.belrano.orig.ulo.model.ncb.NcbNameDataM;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegment;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentReport;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentRuleReport;
import com.syvobex.bpm.workflow.decision.mock.model.AddressSegment;
import com.syvobex.bpm.workflow.decision.mock.model.AddressSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.ApplicantScore;
import com.syvobex.bpm.workflow.decision.mock.model.CallTo;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.CustomerVerificationRequest;
import com.syvobex.bpm.workflow.decision.mock.model.Data;
import com.syvobex.bpm.workflow.decision.mock.model.Document;
import com.syvobex.bpm.workflow.decision.mock.model.DocumentList;
import com.syvobex.bpm.workflow.decision.mock.model.DocumentSuggestionList;
import com.syvobex.bpm.workflow.decision.mock.model.FicoScore;
import com.syvobex.bpm.workflow.decision.mock.model.Guidelines;
import com.syvobex.bpm.workflow.decision.mock.model.HRVerificationRequest;
import com.syvobex.bpm.workflow.decision.mock.model.HRVerificationResponse;
import com.syvobex.bpm.workflow.decision.mock.model.IdSegment;
import com.syvobex.bpm.workflow.decision.mock.model.IdSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.IncFixedGuarantee;
import com.syvobex.bpm.workflow.decision.mock.model.IncInfo;
import com.syvobex.bpm.workflow.decision.mock.model.IncPayrollFileInfo;
import com.syvobex.bpm.workflow.decision.mock.model.IncPreviousIncome;
import com.syvobex.bpm.workflow.decision.mock.model.IncomeSource;
import com.syvobex.bpm.workflow.decision.mock.model.InstallmentTiers;
import com.syvobex.bpm.workflow.decision.mock.model.InterestRates;
import com.syvobex.bpm.workflow.decision.mock.model.KCBSData;
import com.syvobex.bpm.workflow.decision.mock.model.NameSegment;
import com.syvobex.bpm.workflow.decision.mock.model.NameSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.Pricing;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;
import com.syvobex.bpm.workflow.decision.mock.model.Scenario;
import com.syvobex.bpm.workflow.decision.mock.model.ScenarioList;
import com.syvobex.bpm.workflow.decision.mock.model.ScreenRecommendation;
import com.syvobex.bpm.workflow.decision.mock.model.WebsiteVerificationRequest;
import com.syvobex.bpm.workflow.model.BPMQuestion;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Offers its work only as static methods. The nested mapper classes are protected, so code outside
 * this package reaches them only through a subclass.
 */
public class BPMFicoResponseMapper {
	/**
	 * Shared by every nested mapper for warnings about skipped mappings and for debug traces of
	 * lookups.
	 */
	private final static transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);

	/**
	 * Apply-type codes compared with CreditDetails.getApplyType(). When several credit requests
	 * disagree, getFinalApplicationType ranks them in the order declared here, NEW highest and SUP
	 * lowest.
	 */
	protected static final String APPLY_TYPE_NEW = "NEW";
	protected static final String APPLY_TYPE_ADD = "ADD";
	protected static final String APPLY_TYPE_UPGRADE = "UPG";
	protected static final String APPLY_TYPE_INCREASE = "INC";
	protected static final String APPLY_TYPE_EXP = "EXP";
	protected static final String APPLY_TYPE_SUPPLIMENTARY = "SUP";
	
	/**
	 * Y and N are the values written into the ULO model. The response carries the text values true
	 * and false instead, which getULOBooleanFlag and the verification checks compare ignoring
	 * case.
	 */
	protected static final String YES_FLAG = "Y";
	protected static final String NO_FLAG = "N";
	protected static final String FICO_TRUE_STRING = "true";
	protected static final String FICO_FALSE_STRING = "false";

	/**
	 * FICO_REQUIRED_FLAG is the only HR-verification value that getVerHRBooleanFlag turns into Y.
	 * CARD_BLOCK_X is the block code a card-link card must carry for the primary and supplementary
	 * card counters to count it.
	 */
	protected static final String FICO_REQUIRED_FLAG = "R";
	protected static final String CARD_BLOCK_X = "X";
	/**
	 * Pattern for maskNumber, in which each # copies the next digit and each X hides one. For
	 * example, 1234567890123456 becomes 123456XXXXXX3456.
	 */
	protected static final String CARD_NO_MASK_FORMAT = "######XXXXXX####";	
	
	/**
	 * Income-source codes that let setTypeOfFin copy a card-link financial info code onto the
	 * person. A person with none of these sources keeps their previous type of finance.
	 */
	protected static final List<String> FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO = new ArrayList<String>();
	static{
		FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.add("INCOME_SOURCE_OLD_INCOME_TRS");
		FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.add("INCOME_SOURCE_OLD_INCOME_FLP");
		FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.add("INCOME_SOURCE_OLD_INCOME_CARDLINK");
	}
	
	/**
	 * Both arguments must be non-null, or nothing is mapped. Applications are mapped before
	 * people. The last decision, its date and the decision action are derived only after both
	 * mappers have run, from the group as they left it.
	 */
	public static void mapULOApplicationGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup){
		if (uloAppGroup == null) {
			log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
			return;
		}

		if (ficoAppGroup == null) {
			log.warn("mapULOApplicationGroup() : CreditApplication is null");
			return;
		}
		
		// Any apply-type error code beats the apply types themselves; see getFinalApplicationType.
		// A null or empty result leaves the stored group type unchanged.
		String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(), uloAppGroup.getActiveApplications());
		
		if (appType != null && !appType.isEmpty()) {
			uloAppGroup.setApplicationType(appType);
		}
		
		// Gives Y if any credit request is marked veto-eligible and N otherwise. It is computed
		// from the raw requests, independent of how the applications are mapped.
		uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));
		
		ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);
		PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);
		
		// The decision date comes from BPMApplicationDate, the same source mapULOApplication uses
		// for each application's final decision date.
		uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
		uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
		
		// A decision action that is already on the group is kept; see
		// setActionDecisionForAppGroup.
		AppDecisionMapper.setActionDecisionForAppGroup(uloAppGroup);
	}
	
	/**
	 * Maps per-application results, namely decision fields, loans, cards, policy rules and payment
	 * methods. Each ULO application is joined to a credit request and an offer credit by comparing
	 * its record id with their unique product id.
	 */
	protected static class ApplicationMapper {
		protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
			if (uloAppGroup == null) {
				return;
			}

			// Only active applications are mapped. A missing or empty list ends the call with no
			// change.
			List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
			if (uloAppList == null || uloAppList.isEmpty()) {
				return;
			}

			// This relation constant links an application to the person who owns it. Without it,
			// neither the owner lookup nor the payment-method step can work, so the whole method
			// is skipped.
			final String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");

			if (appLevelRelation == null) {
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}

			//----- Prep Offer Credit Object for Easier Access -----
			final List<CreditDetails> offerCreditList = new ArrayList<CreditDetails>();
			// Every offer's credit details are flattened into one list, so that each loan can find
			// its offer credit through the list overload of getFicoCreditById. An offer whose
			// details cannot be read is skipped by the empty catch.
			if (ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0) {
				for (Offer offerItem : ficoAppGroup.getOffer()) {
					CreditDetails thisOfferCredit;
					try {
						thisOfferCredit = offerItem.getCreditDetails();
						// Arrays.asList of a single CreditDetails gives a one-element list, so
						// each offer adds exactly one entry. That entry may be null, and the later
						// lookup skips null entries.
						offerCreditList.addAll(Arrays.asList(thisOfferCredit));
					} catch (Exception ex) {
						// Do nothing
					}
				}
			}

			// Null applications are skipped. Every other application goes through the loan and
			// card steps even without a matching credit request, because those helpers return
			// early on a null credit.
			for (ApplicationDataM app : uloAppList) { 
				if (app == null) {
					continue;
				}
				
				// The record id is the join key to credit requests and offers, compared ignoring
				// case against their unique product id.
				String uloAppId = app.getApplicationRecordId();
				
				//----- ULO Application Owner ID -----
				final PersonalRelationDataM appRel = uloAppGroup.getPersonalRefApplication(uloAppId, appLevelRelation);
				// If there is no relation, the owner id is empty. getFicoPersonById rejects an
				// empty id, so the person-based mapCard call for this application's loans then
				// does nothing.
				final String uloAppOwnerPersonalId = (appRel == null) ? "" : appRel.getPersonalId();
				
				//----- FICO Credit Detail Mapping -----
				final CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
				// If no credit request carries this application's id, this call returns early and
				// the decision fields stay as they were.
				mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());

				List<LoanDataM> uloLoanList = app.getLoans();
				if (uloLoanList != null && !uloLoanList.isEmpty()) {
					// Every loan of the application is mapped against the same credit request and
					// offer credit, because both are looked up by application id, not by loan.
					for (LoanDataM uloLoan : uloLoanList) {
						if (uloLoan == null) {
							continue;
						}

						//----- Retrieve FICO Offer Credit -----
						final CreditDetails ficoOfferCredit = Util.getFicoCreditById(offerCreditList, uloAppId);
						
						// The credit request fills dates and limits, then the offer credit
						// overwrites pricing-related fields, fees and tiers. Either may be null;
						// that half is then skipped inside mapLoan.
						LoanMapper.mapLoan(uloLoan, ficoCredit, ficoOfferCredit);
						
						CardDataM uloCard = uloLoan.getCard();
						// This call must come before the person-based mapCard below, because that
						// call reads the card type this one may set.
						LoanMapper.mapCard(uloCard, ficoCredit,uloAppGroup.getApplicationType(), ficoAppGroup.getPersonalApplicant() );
						// The card fee comes from the waive code of the offer credit's first
						// pricing entry.
						LoanMapper.mapOfferCard(uloCard, ficoOfferCredit);
						
						// Sets the membership number from the application owner, but only when the
						// card type now on the card appears in the configured parameter.
						LoanMapper.mapCard(uloCard, Util.getFicoPersonById(uloAppOwnerPersonalId, ficoAppGroup.getPersonalApplicant()));
					}
				}
				
				VerificationResultDataM appVer = app.getVerificationResult();

				// Policy rules are merged only when a credit request matched. Otherwise the
				// verification result and its rules stay untouched, and no empty result is
				// created.
				if (ficoCredit != null) {
					if (appVer == null) {
						appVer = new VerificationResultDataM();
						app.setVerificationResult(appVer);
					}

					RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
					// The existing rule list is passed in, then updated, extended and pruned, and
					// the same list (or a new one if it was null) is stored back.
					appVer.setPolicyRules((ArrayList)PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(),ficoRuleResults));
				}
				
				
				//----- Payment Method -----
				if (ficoCredit != null) {
					// From here on, a matched application must have an owning relation and person.
					// Unlike the owner lookup above, missing data here throws NullPointerException
					// instead of being skipped.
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
					// The group-level list is created and attached first, so that a payment method
					// appended below is held by the group.
					if (payments == null) {
						payments = new ArrayList<>();
						uloAppGroup.setPaymentMethods((ArrayList<PaymentMethodDataM>) payments);
					}

					//----- Retrieve from Personal ID -----
					PaymentMethodDataM uloPaymentMethod = uloAppGroup.getPaymentMethodLifeCycleByPersonalId(personalInfoDataM.getPersonalId(), productType);
					// There is one payment method per owner and product. When the lookup finds
					// none, an empty one is appended to the group list and then filled by
					// mapPaymentMethod.
					if (uloPaymentMethod == null) {
						uloPaymentMethod = new PaymentMethodDataM();
						payments.add(uloPaymentMethod);
					}

					// The product type decides which response field the due cycle is read from;
					// see mapPaymentMethod.
					mapPaymentMethod(uloPaymentMethod, ficoCredit, productType);
				}
			}
		}

		/**
		 * Copies the credit request's segment, program, project code, recommendation, apply type,
		 * veto flag and refer criteria onto the application. The final decision, its date and
		 * userId are set only when the recommendation matches the approve or reject constant,
		 * ignoring case. Any other status leaves an earlier final decision in place.
		 */
		protected static void mapULOApplication(ApplicationDataM uloApp, CreditDetails ficoCredit, String userId) {
			if (uloApp == null) {
				return;
			}
			
			if (ficoCredit == null) {
				return;
			}
			
			// These are the response decision codes and the ULO decision codes they are turned
			// into. They are read from the cache on every call.
			final String REC_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
			final String REC_APP_DECISION_REJECT = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
			final String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
			final String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");
			
			uloApp.setPolicySegmentId(ficoCredit.getPolicySegmentID());
			
			Util.setProjectCode(uloApp, ficoCredit);
			
			uloApp.setPolicyProgramId(ficoCredit.getPolicyProgramID());
			uloApp.setRecommendDecision(ficoCredit.getProductStatus());
			
			// A null or empty error code counts as no error. In that case the apply type is
			// stored; otherwise the error code itself becomes the application type.
			boolean noApplyTypeError = (ficoCredit.getApplyTypeErrorCode() == null || ficoCredit.getApplyTypeErrorCode().isEmpty());
			
			uloApp.setApplicationType((noApplyTypeError)? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());
			
			uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
			
			uloApp.setReferCriteria(ficoCredit.getSpecialSegmentCriteria());


			// The recommendation was just copied from the product status, so this compares the
			// response status directly.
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
		
		/**
		 * Reduces the verification result's privilege project codes to a single entry for the
		 * given code. An empty code sets the list to null. An existing entry matching ignoring
		 * case is kept with its other data; otherwise a new entry with only the code is created.
		 * Every other entry is dropped.
		 */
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

			// When nothing matched, the cleared list gets a new entry that holds only the code. A
			// matching entry is re-added as the same object, so its child data survives.
			if (uloPriCode == null) {
				uloPriCode = new PrivilegeProjectCodeDataM();
				uloPriCode.setProjectCode(ficoWealthProjectCode);
			}
			uloPrivilegeCodeList.add(uloPriCode);
		}
	}

	/**
	 * Returns the first non-empty apply-type error code met in request order. Without such a code,
	 * the distinct apply types are ranked: for example, requests of INC and ADD give ADD, and a
	 * set holding only codes outside the six constants gives null. Requests with missing details
	 * or an empty apply type are ignored entirely, including their error codes.
	 */
	protected static String getFinalApplicationType(CreditRequests[] ficoApps, List<ApplicationDataM> uloApps) {
		// Null and Empty Set Check
		if (ficoApps == null || ficoApps.length < 1) {
			return null;
		}

		String result = null;

		// This is a set, so several requests of the same type count once and only the presence of
		// each type matters for the ranking.
		Set<String> applyTypes = new HashSet<String>();

		// Iterate through FICO Credit Requests
		for (CreditRequests ficoAppWrapper : ficoApps) {
			CreditDetails ficoApp = ficoAppWrapper.getCreditDetails();
			
			// Null and Blank Check
			if (ficoApp != null) {
				if (ficoApp.getApplyType() != null && !ficoApp.getApplyType().isEmpty()) {
					
					String typeError = ficoApp.getApplyTypeErrorCode();
					
					// An error code ends the scan at once, even if later requests would carry a
					// higher-ranked apply type.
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

	
	/**
	 * Maps each person in the group, except INFO-type people, against the personal applicant in
	 * the response that has the same personal id.
	 */
	protected static class PersonalMapper {
		public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup){
			// Status codes and their display names are resolved once per call. Each verification
			// flag below is written together with the matching code and name, so the three always
			// agree.
			String applicantPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT");
			String infoPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
			String verRequiredCode = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
			String verStatusFieldId = BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
			String verRequiredDesc = BPMCacheControl.getName(verStatusFieldId, verRequiredCode);
			String verWaivedCode = BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
			String verWaivedDesc = BPMCacheControl.getName(verStatusFieldId, verWaivedCode);
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			// Without the application-level relation constant, no person is mapped at all.
			if(appLevelRelation == null){
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}
		
			//ApplicationGroup -> Personal (APPLICANT, GUARANTOR, INFO)
			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
			if(uloPersonList == null || uloPersonList.isEmpty()){
				return;
			}
			
			// People with no matching personal applicant in the response are left completely
			// unchanged.
			for(PersonalInfoDataM uloPerson : uloPersonList){
				if(uloPerson == null){
					continue; //skip
				}
				// The INFO check is done before the response lookup, so INFO people are never
				// touched even when the response lists them.
				if(infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())){
					continue; //skip INFO
				}
				
				// This is true when every credit request for this person's applications came back
				// rejected. The verification, income-screen and privilege steps are then skipped,
				// while debt burden, NCB data and income sources are still mapped.
				boolean ficoRejectAllApps = Util.isRejectedAllAppFromFICOByPersonalId(uloApp, uloPerson.getPersonalId(), ficoAppGroup);
				
				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
				if(ficoPerson != null){
					//General
					PersonalMapper.mapPersonal(uloPerson, ficoPerson, uloApp.getApplyDate());
					
					//Address
					List<AddressDataM> addrList = uloPerson.getAddresses();
					if(addrList != null && !addrList.isEmpty()){
						for(AddressDataM addr : addrList){
							if(addr == null){
								continue;
							}
							PersonalMapper.mapPersonalAddress(addr, ficoPerson);
						}
					}
					
					//filter applications this personal string as main
					List<ApplicationDataM> uloApps = uloApp.filterApplicationPersonal(uloPerson.getPersonalId(), appLevelRelation);
					
					//verification result
					if(!ficoRejectAllApps){
						// The verification result is created on demand, so the mappers below
						// always have a target to write to.
						VerificationResultDataM uloVer = uloPerson.getVerificationResult();
						if(uloVer == null){
							uloVer = new VerificationResultDataM();
							uloPerson.setVerificationResult(uloVer);
						}
						//Merged XRule, HR verification with ULO Existing data
						PersonalVerificationMapper.mapXRuleVerificationResult(uloVer, ficoPerson, uloApp, true);
						// Both merges run with forceUpdate true, so a required status is written
						// whenever the matching request is present; see
						// mapXRuleVerificationResult.
						PersonalVerificationMapper.mergeXRuleWebVerification(uloVer, ficoPerson.getWebsiteVerificationRequest(), uloApp, true);

						// HR bonus and verified income are copied onto the person only when the
						// response carries an HR verification response.
						Util.mapHRIncome(uloPerson, ficoPerson.getHRVerificationResponse());
						
						//privillege verification flag
						boolean requirePriVer = Util.requirePrivilegeVerification(ficoPerson);
						// When privilege verification is required, an additional document split
						// and required document are also added for the group's applicant-type
						// person, who is looked up by type and is not necessarily the person in
						// this loop.
						if(requirePriVer){
							uloVer.setRequiredVerPrivilegeFlag(YES_FLAG);
							uloVer.setVerPrivilegeResult(verRequiredDesc);
							uloVer.setVerPrivilegeResultCode(verRequiredCode);
							//requirePriVer = Yes -> add document image split
							Util.addImageSplitAndRequiredDocCaseRequirePrivilegeVer(uloApp);
						}else{
							uloVer.setRequiredVerPrivilegeFlag(NO_FLAG);
							uloVer.setVerPrivilegeResult(verWaivedDesc);
							uloVer.setVerPrivilegeResultCode(verWaivedCode);
						}
						
						// Priority pass uses the same two-part test as privilege verification: a
						// true flag together with a matching screen recommendation.
						boolean requirePriorityVer = Util.requirePriorityVerification(ficoPerson);
						if(requirePriorityVer){
							uloVer.setRequirePriorityPass(YES_FLAG);
						}else{
							uloVer.setRequirePriorityPass(NO_FLAG);
						}
						
						//income verification
						boolean requireIncomeVer = Util.requireIncomeVerification(ficoPerson);
						// When income verification is required, the required status is always
						// written, even over a completed result.
						if(requireIncomeVer){
							uloVer.setRequiredVerIncomeFlag(YES_FLAG);
							uloVer.setSummaryIncomeResult(verRequiredDesc);
							uloVer.setSummaryIncomeResultCode(verRequiredCode);
						}else{
							// The waived status is written only while the group's income
							// verification is not yet completed, so a finished result survives a
							// later response.
							uloVer.setRequiredVerIncomeFlag(NO_FLAG);
							//if already has completed verification data, don't override
							if(!Util.isCompletedVerification(uloApp, FinalVerifyResultDataM.VerifyId.VERIFY_INCOME)){
								uloVer.setSummaryIncomeResult(verWaivedDesc);
								uloVer.setSummaryIncomeResultCode(verWaivedCode);
							}
						}
						
						//map screen income
						List<IncomeInfoDataM> uloIncomeList =
								IncomeMapper.mergeIncomeScreenType(uloPerson.getIncomeInfos(), ficoPerson.getScreenRecommendation(), uloApps);
						// Screen types are merged first, because the previous-income merge finds
						// its target income by type, and that includes entries the screen merge
						// just added. If there are no screen recommendations, the first result is
						// null and the second merge starts from a new list.
						uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) uloIncomeList);
						uloPerson.setIncomeInfos((ArrayList<IncomeInfoDataM>) IncomeMapper.mergePreviousAndGuarantorIncome(uloIncomeList, ficoPerson.getIncInfo()));
						
						//Privilege Project Codes
						if(applicantPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())){
							// Only the applicant-type person gets privilege project codes, built
							// from the credit requests of this person's own applications.
							List<PrivilegeProjectCodeDataM> privilegeCodes = PrivilegeProjectMapper.mergePrivilegeProjectCodes(uloVer.getPrivilegeProjectCodes(),ficoAppGroup.getCreditRequests(), uloApps);
							uloVer.setPrivilegeProjectCodes((ArrayList<PrivilegeProjectCodeDataM>) privilegeCodes);
						}
					}
					//DebtBurden
					uloPerson.setDebtBurden(Util.getDebtBurden(uloApps, ficoAppGroup.getCreditRequests()));
					
					// Merge NCB Main
					KCBSData ficoNCBInfo = ficoPerson.getKCBSData();
					// NCB data replaces the person's single NCB entry only for a consent reference
					// not yet in the history; see mapNCBMain.
					NCBMapper.mapNCBMain(uloPerson, ficoNCBInfo);

					// Income sources are replaced by the merged list, which is null when the
					// response lists none.
					uloPerson.setIncomeSources((ArrayList<IncomeSourceDataM>)IncomeSourceMapper.mergeIncomeSource(uloPerson.getIncomeSources(), ficoPerson.getIncomeSource()));
				}
			}
		}
		
		/**
		 * Fills person-level fields straight from the applicant. Several setters run
		 * unconditionally, so a missing response value can overwrite a stored one.
		 */
		private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson, Date applyDate){
			if(uloPerson == null){
				log.warn("mapPersonal() : PersonalInfoDataM is null");
				return;
			}
			
			if(ficoPerson == null){
				log.warn("mapPersonal() : PersonalApplicant is null");
				return;
			}

			// These are counts of card-link cards blocked within six calendar months of the apply
			// date, stored as text. A null apply date gives 0 for both.
			uloPerson.setNoMainCard(String.valueOf(Util.getNumberOfPrimaryCards(ficoPerson, applyDate)));
			uloPerson.setNoSupCard(String.valueOf(Util.getNumberOfSupplementaryCards(ficoPerson, applyDate)));
			//SourceOfIncome
			if(ficoPerson.getIncomeSource() != null && ficoPerson.getIncomeSource().length > 0){
				// Only the first income source becomes the person's source of income. With no
				// sources, the old value stays.
				uloPerson.setSorceOfIncome(ficoPerson.getIncomeSource()[0].getSource());
			}
			//Verified Income
			uloPerson.setTotVerifiedIncome(Converter.parseBigDecimalIgnoreDefault(ficoPerson.getVerifiedIncome()));

			//Type Of fin
			Util.setTypeOfFin(uloPerson, ficoPerson);
			
			//Card Link
			CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
			// Customer segments are mapped before card segments. Each of the two clears its own
			// list to null when the response has no segments of that kind.
			CardLinkMapper.mapMainCardLinkCustomer(uloPerson, ficoCustCardLinks);
			
			//CardLink Card
			CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
			CardLinkMapper.mapMainCardLinkCard(uloPerson, ficoCardLinks);
			
			//Phone from BoL
			try {
				String phone =  ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL();
				uloPerson.setPhoneNoBol(phone);
			} catch (Exception e) {
				log.debug("Not able to map phone : "+e.getLocalizedMessage());
			}

			//orgIDfromBOL
			try {
				// This uses the same guarded chain as the phone, so a failure here does not affect
				// the phone already set.
				uloPerson.setCompanyOrgIdBol(ficoPerson.getCurrentEmployment().getEmployment().getOrgIDfromBOL());
			} catch (Exception e) {
				log.debug("Not able to map OrigIdfromBOL : "+e.getLocalizedMessage());
			}
		}
		
		protected static void mapPersonalAddress(AddressDataM uloAddr, PersonalApplicant ficoApplicant){
			if(uloAddr == null){
				return;
			}

		}
	}

	/**
	 * Keeps card-link customers and cards of a person in step with the response, and copies the
	 * customer VAT code onto the person's VAT address.
	 */
	protected static class CardLinkMapper {
		/**
		 * Upserts card-link cards keyed by organisation and customer number. An empty response
		 * clears the list to null. Otherwise cards that are no longer in the response are kept. A
		 * response card with a null organisation or customer number always becomes a new entry,
		 * because the key lookup returns null for it.
		 */
		public static void mapMainCardLinkCard(PersonalInfoDataM uloPerson, CardLinkCardInfoSegment[] ficoCardLinks){
			if(uloPerson == null){
				return;
			}
			if(ficoCardLinks == null || ficoCardLinks.length < 1){
				uloPerson.setCardLinkCards(null); // clear all data.
				return;
			}
			
			List<CardlinkCardDataM> uloCardLinkList = uloPerson.getCardLinkCards();
			if(uloCardLinkList == null){
				uloCardLinkList = new ArrayList<CardlinkCardDataM>();
				uloPerson.setCardLinkCards((ArrayList<CardlinkCardDataM>)uloCardLinkList);
			}
			
			for(CardLinkCardInfoSegment ficoCard : ficoCardLinks){
				if(ficoCard == null){
					continue;
				}
				CardlinkCardDataM uloCard = getCardLinkCardByKey(uloCardLinkList, ficoCard.getOrgNumber(), ficoCard.getCustNumber());
				if(uloCard == null){
					uloCard = new CardlinkCardDataM();
					uloCardLinkList.add(uloCard);
				}
				mapCardLinkCard(uloCard, ficoCard);
			}
		}
		
		/**
		 * The card number field holds the encrypted number exactly as received; nothing is
		 * decrypted here. The block date is converted to an SQL date.
		 */
		private static void mapCardLinkCard(CardlinkCardDataM uloCardLink, CardLinkCardInfoSegment ficoCardLink){
			if(uloCardLink == null){
				return;
			}
			if(ficoCardLink == null){
				return;
			}
			uloCardLink.setCoaProductCode(ficoCardLink.getCoaProductCode());
			uloCardLink.setCardlinkCustNo(ficoCardLink.getCustNumber());
			uloCardLink.setOrgId(ficoCardLink.getOrgNumber());
			uloCardLink.setProjectCode(ficoCardLink.getProjectCode());
			uloCardLink.setCardNo(ficoCardLink.getEncryptedCardNumber());
			uloCardLink.setCardCode(ficoCardLink.getCardCode());
			uloCardLink.setPlasticCode(ficoCardLink.getPlasticCode());
			uloCardLink.setBlockCode(ficoCardLink.getBlockCode());
			uloCardLink.setBlockDate(Converter.toSQLDate(ficoCardLink.getBlockDate()));
			uloCardLink.setSupCustNo(ficoCardLink.getSupCustNo());
			uloCardLink.setSupOrgId(ficoCardLink.getSupOrgno());
		}
		
		/**
		 * Both keys are compared ignoring case, and the first card that matches is returned.
		 */
		private static CardlinkCardDataM getCardLinkCardByKey(List<CardlinkCardDataM> uloCardLinkCards, String orgId, String custNo){
			if(uloCardLinkCards == null || uloCardLinkCards.isEmpty() || orgId == null || custNo == null){
				return null;
			}
			for(CardlinkCardDataM card : uloCardLinkCards){
				if(orgId.equalsIgnoreCase(card.getOrgId()) && custNo.equalsIgnoreCase(card.getCardlinkCustNo())){
					return card;
				}
			}
			return null;
		}
		
		/**
		 * Upserts card-link customers by organisation and customer number through the person's own
		 * lookup and add methods. An empty response clears the list to null, and customers not in
		 * the response stay otherwise.
		 */
		public static void mapMainCardLinkCustomer(PersonalInfoDataM uloPerson, CardlinkCustInfoSegment[] ficoCustCardLinks){
			if(uloPerson == null){
				return;
			}
			if(ficoCustCardLinks == null || ficoCustCardLinks.length < 1){
				uloPerson.setCardLinkCustomers(null);
				return;
			}
			
			for(CardlinkCustInfoSegment ficoCustCardLink : ficoCustCardLinks){
				if(ficoCustCardLink == null){
					continue;
				}
				CardlinkCustomerDataM uloCustCardLink = uloPerson.getCardLinkCustomer(
						ficoCustCardLink.getCardLinkOrgNum(), ficoCustCardLink.getCardLinkCustomerNum());
				if(uloCustCardLink == null){
					uloCustCardLink = new CardlinkCustomerDataM();
					uloPerson.addCardLinkCustomer(uloCustCardLink);
				}
				mapCardLinkCustomer(uloCustCardLink, ficoCustCardLink);
				// This runs once per segment, so when several segments carry a VAT code, the last
				// one is what ends up on the address.
				mapVatCode(uloPerson.getAddresses(), ficoCustCardLink.getVatCode());
			}
		}
		
		protected static void mapCardLinkCustomer(CardlinkCustomerDataM uloCard, CardlinkCustInfoSegment ficoCard){
			if(uloCard == null){
				return;
			}
			if(ficoCard == null){
				return;
			}
			uloCard.setCardlinkCustNo(ficoCard.getCardLinkCustomerNum());
			uloCard.setOrgId(ficoCard.getCardLinkOrgNum());
		}
		
		/**
		 * Writes the VAT code onto the last address of the VAT type, creating and appending such
		 * an address when none exists. A null or empty address list and an empty VAT code both
		 * return without any change.
		 */
		private static void mapVatCode(List<AddressDataM> uloAddrs, String vatCode){
			if(uloAddrs == null || uloAddrs.isEmpty()){
				return;
			}
			if(vatCode == null || vatCode.isEmpty()){
				return;
			}
			String addrTypeVat = BPMCacheControl.getConstant("ADDRESS_TYPE_VAT");
			AddressDataM typeVateAddr = null;
			//filter typeVateAddr
			for(AddressDataM addr : uloAddrs){
				if(addr == null){
					continue;
				}
				// No break here, so if several addresses have the VAT type, the last one is the
				// one updated.
				if(addrTypeVat.equalsIgnoreCase(addr.getAddressType())){
					typeVateAddr = addr;
				}
			}
			//no any address type vat : create and add it
			if(typeVateAddr == null){
				typeVateAddr = new AddressDataM();
				typeVateAddr.setAddressType(addrTypeVat);
				uloAddrs.add(typeVateAddr);
			}
			//set vat code
			typeVateAddr.setVatCode(vatCode);
		}
	}
	
	/**
	 * Keeps the person's income sources equal, by code, to the sources the response lists.
	 */
	protected static class IncomeSourceMapper {
		/**
		 * Sources missing in ULO are added with only the code set, and ULO sources absent from the
		 * response are removed. For example, ULO {A, B} with response {B, C} gives {B, C}, where B
		 * is the same object as before. A null or empty response returns null, which the caller
		 * stores.
		 */
		protected static List<IncomeSourceDataM> mergeIncomeSource(List<IncomeSourceDataM> uloIncomeSoruces, IncomeSource[] ficoIncomeSources){
			if(ficoIncomeSources == null || ficoIncomeSources.length < 1){
				return null;
			}
			if(uloIncomeSoruces == null){
				uloIncomeSoruces = new ArrayList<IncomeSourceDataM>();
			}
			//ULO income source
			Set<String> uloSources = new HashSet<String>();
			for(IncomeSourceDataM uloIncome : uloIncomeSoruces){
				if(uloIncome == null){
					continue;
				}
				uloSources.add(uloIncome.getIncomeSource());
			}
			//FICO income sources, used to delete ULO income sources not in FICO's data
			Set<String> ficoSources = new HashSet<String>();
			// Null sources are ignored entirely, so they neither add a row nor keep a ULO row from
			// being removed.
			for(IncomeSource ficoIncome : ficoIncomeSources){
				if(ficoIncome == null || ficoIncome.getSource() == null){
					continue;
				}
				String ficoSource = ficoIncome.getSource();
				//Add missing ULO income source
				if(!uloSources.contains(ficoSource)){
					IncomeSourceDataM uloIncome = new IncomeSourceDataM();
					mapIncomeSource(uloIncome, ficoIncome);
					uloIncomeSoruces.add(uloIncome);
				}
				ficoSources.add(ficoSource);
			}
			//delete ULO income source which not match FICO's data
			Iterator<IncomeSourceDataM> itr = uloIncomeSoruces.iterator();
			while(itr.hasNext()){
				IncomeSourceDataM uloIncome = itr.next();
				if(!ficoSources.contains(uloIncome.getIncomeSource())){
					itr.remove();
				}
			}
			return uloIncomeSoruces;
		}
		
		protected static void mapIncomeSource(IncomeSourceDataM uloIncSource, IncomeSource ficoInc){
			if(uloIncSource == null){
				return;
			}
			if(ficoInc == null){
				return;
			}
			uloIncSource.setIncomeSource(ficoInc.getSource());
		}
	}
	
	/**
	 * Copies credit-request and offer-credit values onto loans and cards.
	 */
	protected static class LoanMapper {
		
		/**
		 * The credit request is applied first and the offer credit second, so offer values come
		 * after the base values and may replace them.
		 */
		protected static void mapLoan(LoanDataM uloLoan, CreditDetails ficoApp, CreditDetails ficoOfferApp){
			mapLoan(uloLoan, ficoApp);
			mapLoanByOffer(uloLoan, ficoOfferApp);
		}
		
		protected static void mapLoan(LoanDataM uloLoan, CreditDetails ficoApp){
			if(uloLoan == null || ficoApp == null){return;}
			// The billing cycle cut date becomes the first installment date. mapPaymentMethod
			// reads the same field for non-card products.
			uloLoan.setFirstInstallmentDate(Converter.toSQLDate(ficoApp.getBillingCycleCutDate()));
			uloLoan.setFirstInterestDate(Converter.toSQLDate(ficoApp.getInterestDate()));
			// See getMaxCreditLimit: two positive limits give the smaller one, and a single usable
			// limit is taken as is.
			uloLoan.setMaxCreditLimit(Util.getMaxCreditLimit(
										  ficoApp.getMaxCreditLimit1(),
										  ficoApp.getMaxCreditLimit2() ));
			uloLoan.setOldAccountNo(String.valueOf(ficoApp.getTcbAccountNumberForTopUp()));
			uloLoan.setSpecialProject(ficoApp.getRecommendProjectCodeFLP());
			uloLoan.setMinCreditLimit(Converter.parseBigDecimalIgnoreDefault(ficoApp.getMinCreditLimit()));
		}
		
		protected static void mapLoanByOffer(LoanDataM uloLoan, CreditDetails ficoOfferApp){
			if(uloLoan == null || ficoOfferApp == null){return;}
			// Interest rate, recommended amount and loan amount pass the loan's current value as a
			// second argument to the converter, unlike the other fields here. Both amounts are
			// read from the offer's recommended amount.
			uloLoan.setInterestRate(Converter.parseBigDecimalIgnoreDefault(
											ficoOfferApp.getInterestRate(),
											uloLoan.getInterestRate()
									));
			uloLoan.setMaxCreditLimitBot(Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getMaxLimitForBOT()));
			uloLoan.setRecommendLoanAmt(Converter.parseBigDecimalIgnoreDefault(
												ficoOfferApp.getRecommendedAmount(),
												uloLoan.getRecommendLoanAmt()
										));
			uloLoan.setLoanAmt(Converter.parseBigDecimalIgnoreDefault(
										ficoOfferApp.getRecommendedAmount(),
										uloLoan.getLoanAmt()
								   ));
			uloLoan.setRecommendTerm(Converter.parseBigDecimal(ficoOfferApp.getRecommendTerm()));
			uloLoan.setRateType(ficoOfferApp.getInterestRateType());
			uloLoan.setSignSpread(ficoOfferApp.getInterestSignSpread());
			// Fees and tiers are merged into the loan's existing lists. Either merge may return
			// null, and that null is stored as it is.
			uloLoan.setLoanFees(
					(ArrayList)LoanFeeMapper.mergeLoanFee(uloLoan.getLoanFees(), ficoOfferApp)
			);
			uloLoan.setLoanTiers(
					(ArrayList)LoanTierMapper.mergeLoanTier(
									uloLoan.getLoanTiers(), 
									ficoOfferApp.getInstallmentTiers(), 
									ficoOfferApp.getInterestRates())
			);
		}
		
		/**
		 * Sets card-link codes and the recommended card code on every call. The card type itself
		 * is set only when the response says the requested card is not eligible (isEligibleCard
		 * false), a recommended type was found, and a COA product code is available. For increase
		 * applications, the COA code condition is treated as met.
		 */
		protected static void mapCard(CardDataM uloCard, CreditDetails ficoApp, String uloApplicationType, PersonalApplicant[] ficoPeople){
			if(ficoApp == null || uloCard == null){return;}
			uloCard.setCardLinkCardCode(ficoApp.getDerivedMaxEligibleCardlinkCardCode());
			uloCard.setPlasticCode(ficoApp.getDerivedMaxEligibleCardlinkPlasticType());
			// Only increase requests carry an account number to decrypt and store; see
			// setCardNoSecurity.
			if(APPLY_TYPE_INCREASE.equalsIgnoreCase(ficoApp.getApplyType())){
				Util.setCardNoSecurity(uloCard, ficoApp.getAccountNumberINC());
			}
			uloCard.setFlpCardType(ficoApp.getFlpCardType());
			uloCard.setPercentLimitMaincard(String.valueOf(ficoApp.getRequestCreditLimitPercent()));
			
			// This check uses the ULO group's application type, while the card-number step above
			// uses the request's own apply type compared with INC.
			String TYPE_INCREASE = BPMCacheControl.getConstant("APPLICATION_TYPE_INCREASE");
			boolean hasReccommendCOAProductCode = false;
			if(TYPE_INCREASE.equalsIgnoreCase(uloApplicationType)){
				//Application type Increase has to have ReccommendCOAProductCode
				hasReccommendCOAProductCode = true;
			}else{
				hasReccommendCOAProductCode = (ficoApp.getMaxEligibleCOAProductCode() != null && !ficoApp.getMaxEligibleCOAProductCode().isEmpty());
			}
			
			// For increase applications, the type comes from the card-link card whose encrypted
			// number equals this card's number. For all other types it comes from the max eligible
			// COA product code; see getCardType.
			String uloCardType = Util.getCardType(uloApplicationType, uloCard.getCardNo(), ficoApp, ficoPeople);
			uloCard.setRecommendCardCode(uloCardType);
			if(FICO_FALSE_STRING.equalsIgnoreCase(ficoApp.getIsEligibleCard())){
				if( uloCardType != null 
					&& !uloCardType.isEmpty()
					&& hasReccommendCOAProductCode){
					uloCard.setCardType(uloCardType);
				}	
			}
			
			//Mapping for His&Her card type
			String hisAndHerCardType = BPMCacheControl.getGeneralParam("CC_HIS_AND_HER");
			
			// The general parameter is matched with String.contains, so the card type only has to
			// appear somewhere inside the parameter text.
			if(uloCard.getCardType() != null && hisAndHerCardType.contains(uloCard.getCardType())){
				uloCard.setMembershipNo(ficoApp.getHisAndHerMembershipNum());
			}
		}
		
		/**
		 * Sets only the card fee, from the waive code of the offer's first pricing entry.
		 */
		protected static void mapOfferCard(CardDataM uloCard, CreditDetails ficoOfferApp){
			if(ficoOfferApp == null || ficoOfferApp.getPricing() == null || uloCard == null){return;}
			
			Pricing[] prices = ficoOfferApp.getPricing();
			// An empty pricing array changes nothing. A null first entry also leaves the fee as it
			// was.
			if(prices.length < 1){return;}
			Pricing price = prices[0];
			
			if(price !=null){
				uloCard.setCardFee(price.getFeeWaiveCode());
			}
		}
		
		/**
		 * Sets a membership number from the applicant when the card type appears inside a second
		 * configured parameter. It relies on mapCard with the credit request having run first.
		 */
		protected static void mapCard(CardDataM uloCard, PersonalApplicant ficoApplicant){
			if(ficoApplicant == null || uloCard == null){return;}
			
			//Mapping for ThaiBev Membership card type
			String thaiBevCardType = BPMCacheControl.getGeneralParam("CC_THAIBEV");
			// This is a substring match like the one in the other mapCard, on a different general
			// parameter.
			if(uloCard.getCardType() != null && thaiBevCardType.contains(uloCard.getCardType())){
				uloCard.setMembershipNo(ficoApplicant.getThaiBevMembershipNo());
			}
		}
	}
	
	/**
	 * Turns the offer's pricing entries into loan pricing rows.
	 */
	protected static class PricingMapper {
		
		/**
		 * Rebuilds loan pricing from scratch. The list is set to null first, so an offer without
		 * pricing leaves none; otherwise one new row is created per entry, in response order. A
		 * null entry still yields an empty row, because mapPricing returns early for it.
		 */
		public static void mapAllPricing(LoanDataM uloLoan, CreditDetails ficoOfferCredit){
			if(uloLoan == null || ficoOfferCredit == null){return;}
			Pricing[] ficoPricng = ficoOfferCredit.getPricing();
			List<LoanPricingDataM> loanPricings = new ArrayList<LoanPricingDataM>();
			uloLoan.setLoanPricings(null);//Reset
			if(ficoPricng == null || ficoPricng.length < 1){return;}
			
			//Map every pricing
			for(Pricing ficoPricing : ficoPricng){
				LoanPricingDataM uloPricing = new LoanPricingDataM();
				mapPricing(uloPricing, ficoPricing);
				loanPricings.add(uloPricing);
			}
			uloLoan.setLoanPricings((ArrayList<LoanPricingDataM>)loanPricings);
		}
		
		public static void mapPricing(LoanPricingDataM uloPricing, Pricing ficoPricing){
			if(uloPricing == null || ficoPricing == null){return;}
			uloPricing.setFeeStartMonth(ficoPricing.getFeeStartMonth());
			uloPricing.setFeeEndMonth(ficoPricing.getFeeEndMonth());
			// For the pre-termination flag, empty or false gives N and any other text gives Y.
			uloPricing.setTerminationFeeFlag(Util.getULOBooleanFlag(ficoPricing.getPreTerminationFeeFlag()));
			uloPricing.setTerminationFeeCode(ficoPricing.getPreTerminationFeeCode());
			uloPricing.setFeeWaiveCode(ficoPricing.getFeeWaiveCode());
		}
	}
	
	/**
	 * Merges installment tiers and their interest rates into the loan's tier rows.
	 */
	protected static class LoanTierMapper {
		
		/**
		 * Upserts tiers by tier number. The installment comes from the tier, and the rate type,
		 * rate, sign and spread come from the interest-rate entry with the same tier number. A
		 * null or empty tier array returns null. Tiers already in ULO but absent from the response
		 * are kept.
		 */
		public static List<LoanTierDataM> mergeLoanTier(List<LoanTierDataM> uloTiers, InstallmentTiers ficoTiers[], InterestRates ficoInterestRates[]) {
			if (ficoTiers == null || ficoTiers.length < 1)
				return null;
			if (uloTiers == null)
				uloTiers = new ArrayList<LoanTierDataM>();
			InstallmentTiers ficoTier;
			LoanTierDataM uloTier;
			for (int i = 0, size = ficoTiers.length; i < size; i++) {
				// Skipped tiers neither create nor update a row, and their rate entries are never
				// read.
				ficoTier = ficoTiers[i];
				// -9999 marks a tier without data
				if (ficoTier == null || ficoTier.getTierNumber() == null || 
					ficoTier.getTierNumber().intValue() == Converter.DEFAULT_INT)
					continue;
				
				// The existing tier is matched on its seq, which mapLoanTierByTier sets to the
				// tier number, so repeated responses update the same row.
				uloTier = getLoanTierBySeq(uloTiers, ficoTier.getTierNumber());
				if (uloTier == null) {
					uloTier = new LoanTierDataM();
					uloTiers.add(uloTier);
				}
				mapLoanTierByTier(uloTier, ficoTier);
				// If no rate entry has this tier number, the tier's rate fields stay unchanged.
				InterestRates ficoRate = getInterestRateByTierNumber(ficoInterestRates, ficoTier.getTierNumber());
				mapLoanTierByRate(uloTier, ficoRate);
			}
			return uloTiers;
		}
		
		private static void mapLoanTierByTier(LoanTierDataM uloTier, InstallmentTiers ficoTier) {
			if (uloTier == null || ficoTier == null)
				return;
			uloTier.setSeq(Converter.parseInt(ficoTier.getTierNumber()));
			uloTier.setMonthlyInstallment(Converter.parseBigDecimalIgnoreDefault(ficoTier.getInstallmentAmount()));
		}
		
		/**
		 * Splits the sign-spread text into a sign and a spread. For example, +2 gives sign + and
		 * spread 2, -3 gives - and 3, and 5 gives no new sign (the old one stays) and spread 5.
		 */
		private static void mapLoanTierByRate(LoanTierDataM uloTier, InterestRates ficoRate) {
			
			if (uloTier == null || ficoRate == null)
				return;
			uloTier.setRateType(ficoRate.getInterestReferenceRateType());
			uloTier.setRateAmount(Converter.parseBigDecimal(ficoRate.getInterestRate()));
			//Separate SignSpread into Sign and Spread
			String text = (ficoRate.getInterestSignSpread() == null ? "" : ficoRate.getInterestSignSpread());
			String reg = "^[\\+\\-]+.*";
			// Only a leading sign counts. Any character that is not a digit is stripped before the
			// spread is parsed.
			boolean startWithSign = text.matches(reg);
			if (startWithSign)
				uloTier.setIntRateSign(text.substring(0, 1));
			//parse spread digits and set to ULO
			uloTier.setIntRateSpread(Converter.parseBigDecimal(text.replaceAll("[^\\d]", "")));
		}
		
		/**
		 * Compares the stored int seq with the tier number and returns the first row that matches.
		 */
		@SuppressWarnings("unchecked")
		private static LoanTierDataM getLoanTierBySeq(List<LoanTierDataM> uloTiers, Integer seq) {
			if (uloTiers == null || uloTiers.isEmpty() || seq == null)
				return null;
			for (LoanTierDataM uloTier : uloTiers) {
				if (uloTier == null)
					continue;
				else if(uloTier.getSeq() == seq.intValue())
					return uloTier;
			}
			return null;
		}
		
		/**
		 * Returns the first non-null rate entry whose tier number matches, or null when there is
		 * none or the input is empty.
		 */
		private static InterestRates getInterestRateByTierNumber(InterestRates[] ficoInterestRates, Integer tierNumber) {
			if (ficoInterestRates == null || ficoInterestRates.length < 1 || tierNumber == null)
				return null;
			InterestRates ficoRate;
			for (int i = 0, len = ficoInterestRates.length; i < len; i++) {
				ficoRate = ficoInterestRates[i];
				if (ficoRate == null)
					continue;
				if (tierNumber == ficoRate.getTierNumber())
					return ficoRate;
			}
			return null;
		}
	}
	
	/**
	 * Maintains one fee row per fee type from the offer credit.
	 */
	protected static class LoanFeeMapper {
		
		/**
		 * Every fee type follows the same rule. When the offer has a value for that type, the
		 * existing row of that type is updated or a new row is appended; otherwise every row of
		 * that type is removed. Rows of types not handled here are never touched. An empty result
		 * becomes null, and a null offer returns null.
		 */
		public static List<LoanFeeDataM> mergeLoanFee(List<LoanFeeDataM> uloLoans, CreditDetails ficoOfferApp){
			if(ficoOfferApp == null)return null;
			if(uloLoans == null)uloLoans = new ArrayList<LoanFeeDataM>();
			
			String feeLevel = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			String type = null;
			LoanFeeDataM uloLoanFee = null;
			
			// Pre-termination fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_PRE_TERMINATION_FEE");
			// The pre-termination fee exists whenever the offer has pricing. It carries no amount,
			// and its seq is the first pricing entry's fee start month.
			Pricing[] pricing = ficoOfferApp.getPricing();
			if(pricing != null && pricing.length > 0){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				// This row is filled field by field instead of through mapLoanFee, because it has
				// a seq and no final amount.
				uloLoanFee.setRefId(ficoOfferApp.getUniqueProductId());
				uloLoanFee.setFeeLevelType(feeLevel);
				uloLoanFee.setFeeType(type);
				// Any failure while reading the start month leaves the seq as it was.
				try {
					int feeStartMonth = 0;
					// A missing start month, or one equal to the converter's default marker, gives
					// seq 0.
					if(pricing[0].getFeeStartMonth() != null && pricing[0].getFeeStartMonth().intValue() != Converter.DEFAULT_INT){
						feeStartMonth = pricing[0].getFeeStartMonth().intValue();
					}
					uloLoanFee.setSeq(feeStartMonth);
				} catch (Exception e) {
					//nothing to do
				}
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Admin fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_ADMIN_FEE");
			// Each amount-based fee is kept only when the converter returns a value. A null result
			// removes every row of that fee type.
			BigDecimal adminFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getAdminFee());
			if(adminFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), adminFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Stamp Duty Fee For Guarantor
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_GUARANTOR");
			BigDecimal dupGuarantorFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFeeForGuarantor());
			if(dupGuarantorFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dupGuarantorFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Stamp Duty Fee For Original
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_ORIGINAL");
			BigDecimal dupOriginalFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFeeForOriginal());
			if(dupOriginalFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dupOriginalFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Insurance fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_INSURANCE_FEE");
			BigDecimal insuranceFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getInsuranceFee());
			if(insuranceFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), insuranceFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// Stamp Duty Fee
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE");
			BigDecimal dufyFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFee());
			if(dufyFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dufyFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}

			//Stamp Duty Fee For Dup Copy**********************************************
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_STAMP_DUTY_FEE_FOR_DUP_COPY");
			BigDecimal dupCopyFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getStampDutyFeeForDupCopy());
			if(dupCopyFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), dupCopyFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			//Other Fee*******************************************************
			type = BPMCacheControl.getConstant("LOAN_FEE_TYPE_OTHER_FEE");
			BigDecimal otherFee = Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getOtherFee());
			if(otherFee != null){
				uloLoanFee = getULOLoanFeeByType(uloLoans, type);
				if(uloLoanFee == null){
					uloLoanFee = new LoanFeeDataM();
					uloLoans.add(uloLoanFee);
				}
				LoanFeeMapper.mapLoanFee(uloLoanFee, ficoOfferApp.getUniqueProductId(), otherFee, feeLevel, type);
			}else{
				deleteULOLoanFeeByType(uloLoans, type);
			}
			
			// An empty list is reported as null, so a loan without fees holds no list.
			if(uloLoans.isEmpty()){
				uloLoans = null;
			}
			return uloLoans;
		}
		
		/**
		 * Overwrites reference, amount, level and type, so an updated row takes this response's
		 * values completely.
		 */
		protected static void mapLoanFee(LoanFeeDataM uloLoan, String refId, BigDecimal amount, String levelType, String feeType){
			if(uloLoan == null)return;
			uloLoan.setRefId(refId);
			uloLoan.setFinalFeeAmount(amount);
			uloLoan.setFeeLevelType(levelType);
			uloLoan.setFeeType(feeType);
		}
		
		/**
		 * Returns only the first row of the type. Any further rows of the same type are neither
		 * updated nor removed in the update branch.
		 */
		private static LoanFeeDataM getULOLoanFeeByType(List<LoanFeeDataM> uloLoans, String type){
			if(uloLoans == null || uloLoans.isEmpty()){return null;}
			if(type == null || type.isEmpty()){return null;}
			String currentType = null;
			for(LoanFeeDataM uloFee : uloLoans){
				if(uloFee == null){continue;}
				currentType = uloFee.getFeeType();
				if(type.equalsIgnoreCase(currentType)){
					return uloFee;
				}
			}
			return null;
		}
		
		/**
		 * Removes all rows of the type, so duplicates of one type disappear together.
		 */
		private static void deleteULOLoanFeeByType(List<LoanFeeDataM> uloLoans, String type){
			if(uloLoans == null || uloLoans.isEmpty()){return;}
			if(type == null || type.isEmpty()){return;}
			
			Iterator<LoanFeeDataM> it = uloLoans.iterator();
			LoanFeeDataM fee = null;
			while(it.hasNext()){
				fee = it.next();
				if(fee != null && type.equalsIgnoreCase(fee.getFeeType())){
					it.remove();
				}
			}
		}	
	}

	/**
	 * Sets the due cycle from the credit request. For credit-card and express-cash products it
	 * uses the billing cycle cut day. For other products it uses the day of month of the billing
	 * cycle cut date, so a cut date on the 25th gives 25. When either product constant is missing,
	 * the method only logs. For other products without a cut date, the due cycle stays.
	 */
	protected static void mapPaymentMethod(PaymentMethodDataM uloMethod, CreditDetails ficoApp, String productType) {
		if(ficoApp == null)return;
		if(uloMethod == null)return;
		
		String typeCC = BPMCacheControl.getConstant("PRODUCT_CRADIT_CARD");
		String typeKEC = BPMCacheControl.getConstant("PRODUCT_K_EXPRESS_CASH");
		
		if(typeCC == null || typeKEC == null){
			log.warn("mapPaymentMethod() cannot get constant PRODUCT_CRADIT_CARD or PRODUCT_K_EXPRESS_CASH from BPMCacheControl class!");
		} else if(productType != null 
				&& ( productType.equalsIgnoreCase(typeCC) 
					|| productType.equalsIgnoreCase(typeKEC) ) ){
			uloMethod.setDueCycle(
					Converter.parseBigDecimalIgnoreDefault(
							ficoApp.getBillingCycleCutDay()));
		}else if(ficoApp.getBillingCycleCutDate() != null){
			uloMethod.setDueCycle(BigDecimal.valueOf(ficoApp.getBillingCycleCutDate().get(Calendar.DAY_OF_MONTH)));
		}
	}
	
	/**
	 * Writes CCA verification data into the privilege project codes of the applicant's
	 * verification result.
	 */
	protected static class PrivilegeProjectMapper{
		/**
		 * Puts the CCA manual verification code and the wealth project code into the first
		 * privilege project code and its first CCA product entry, creating them if needed. The
		 * scan stops at the first request for this person's applications that has a non-empty CCA
		 * code, and the project code comes from that same request. Without such a request, or
		 * without any applications, the list is returned unchanged.
		 */
		public static List<PrivilegeProjectCodeDataM> mergePrivilegeProjectCodes(List<PrivilegeProjectCodeDataM> uloPriProjects,CreditRequests[] ficoApps ,List<ApplicationDataM> ulopps){
			if(ficoApps == null || ficoApps.length < 1){
				return uloPriProjects;
			}
			if(ulopps== null || ulopps.size() < 1){
				log.debug("mergePrivilegeProjectCodes() Curent Person has no Application associated with, skip mapping. ");
				return uloPriProjects;		
			}
			Set<String> uloAppIds = new HashSet<String>();			
			for(ApplicationDataM uloApp : ulopps){
				if(uloApp == null){
					continue;
				}
				uloAppIds.add(uloApp.getApplicationRecordId());
			}
			
			String ccaManualVerCode = null;
			String ficoProjectCode = null;
			for(CreditRequests ficoAppWrapper : ficoApps){
				CreditDetails ficoApp = ficoAppWrapper.getCreditDetails();
				if(ficoApp == null){
					continue;
				}
				// Only requests for this person's own applications are considered.
				if(uloAppIds.contains(ficoApp.getUniqueProductId())){
					ccaManualVerCode = ficoApp.getCcaManualVerification();
					ficoProjectCode = ficoApp.getWealthProjectCode();
					if(ccaManualVerCode != null && !ccaManualVerCode.isEmpty()){
						break;
					}
				}
			}
			if(ccaManualVerCode == null || ccaManualVerCode.isEmpty()){
				log.debug("mergePrivilegeProjectCodes() CCA Manual Ver is null, skip mapping!");
				return uloPriProjects;				
			}		
			PrivilegeProjectCodeDataM uloPriProjCode ;
			if(uloPriProjects == null){
				uloPriProjects = new ArrayList<PrivilegeProjectCodeDataM>();
			}
			if(uloPriProjects.size() < 1 || uloPriProjects.get(0) == null){
				uloPriProjects.add(new PrivilegeProjectCodeDataM());
			}
			// This is always the first entry: the merge keeps one project code with one CCA
			// product and leaves any further entries untouched.
			uloPriProjCode = uloPriProjects.get(0);
			uloPriProjCode.setProjectCode(ficoProjectCode);
			
			List<PrivilegeProjectCodeProductCCADataM> uloCCAList = uloPriProjCode.getPrivilegeProjectCodeProductCCAs();
			if(uloCCAList== null){
				uloCCAList = new ArrayList<PrivilegeProjectCodeProductCCADataM>();
				uloPriProjCode.setPrivilegeProjectCodeProductCCAs((ArrayList<PrivilegeProjectCodeProductCCADataM>) uloCCAList);
			}
			if(uloCCAList.size() < 1){
				uloCCAList.add(new PrivilegeProjectCodeProductCCADataM());
			}
			PrivilegeProjectCodeProductCCADataM uloPriCCA = uloCCAList.get(0);
			uloPriCCA.setCcaProduct(ccaManualVerCode);
			return uloPriProjects;
		}
	}
	
	/**
	 * Merges rule results with their overrides, guidelines and guideline data into the ULO policy
	 * rule tree.
	 */
	protected static class PolicyRuleMapper{
		/**
		 * Rows are keyed by rule id and reason code. A rule id and reason already in ULO updates
		 * that row, and anything else is added; afterwards, ULO rows whose code-and-reason key is
		 * not in the response are removed. A null or empty response returns the list unchanged, so
		 * old rules survive.
		 */
		public static List<PolicyRulesDataM> mergePolicyRule(List<PolicyRulesDataM> uloPolicies,RuleResults[] ficoRules){
			if(ficoRules == null || ficoRules.length < 1){
				return uloPolicies;
			}
			if(uloPolicies == null){
				uloPolicies = new ArrayList<PolicyRulesDataM>();
			}
			Set<String> uloPolicyCodes = new HashSet<String>();
			for(PolicyRulesDataM uloPolicy: uloPolicies){
				if(uloPolicy == null){
					continue;
				}
				uloPolicyCodes.add(uloPolicy.getPolicyCode());
			}
			
			Set<String> ficoRuleIds = new HashSet<String>();
			for(RuleResults ficoRule : ficoRules){
				if(ficoRule == null){
					continue;
				}
				String ficoRuleId = ficoRule.getRuleID();
				String ficoReasonCode = ficoRule.getReasonCode();
				// The key joins id and reason with a pipe, so R1 and A give R1|A. The removal loop
				// builds keys from the stored code and reason in the same way.
				String surrogateKey = Util.getSurrogateKey(ficoRuleId,ficoReasonCode);
				ficoRuleIds.add(surrogateKey);
				
				// A known rule id with a new reason code misses in getULOPolicyById and so becomes
				// a new row. The old row with the old reason is then removed by the key check.
				if(ficoRuleId != null && uloPolicyCodes.contains(ficoRuleId)){	
					PolicyRulesDataM uloRule = Util.getULOPolicyById(uloPolicies, ficoRuleId, ficoReasonCode);
					if(uloRule == null){
						uloRule = new PolicyRulesDataM();
						uloPolicies.add(uloRule);
					}
					mapXRulePolicyRule(uloRule, ficoRule);
				}else{
					PolicyRulesDataM uloRule = new PolicyRulesDataM();
					mapXRulePolicyRule(uloRule, ficoRule);
					uloPolicies.add(uloRule);
				}
			}
			
			// drop policies that are no longer in the FICO result
			for(Iterator<PolicyRulesDataM> it = uloPolicies.iterator(); it.hasNext();){
				PolicyRulesDataM uloPolicy = it.next();
				String surrogateKey = Util.getSurrogateKey(uloPolicy.getPolicyCode(),uloPolicy.getReason());
				if(!ficoRuleIds.contains(surrogateKey)){
					it.remove();
				}
			}
			
			return uloPolicies;
		}
		
		private static void mapXRulePolicyRule(PolicyRulesDataM uloPolicy,RuleResults ficoRule){
			if(ficoRule == null){
				return ;
			}
			if(uloPolicy == null){
				return ;
			}
			uloPolicy.setPolicyCode(ficoRule.getRuleID());
			uloPolicy.setReason(ficoRule.getReasonCode());
			uloPolicy.setVerifiedResult(ficoRule.getRuleResult());
			// The reason rank arrives as text or a number and is stored as an int.
			uloPolicy.setRank(Converter.parseInt(ficoRule.getReasonRank()));
			
			
			// Overrides are merged only when present. A rule whose response has no overrides keeps
			// its existing OR policies as they are.
			com.syvobex.bpm.workflow.decision.mock.model.Override[] ficoOverride = ficoRule.getOverride();
			if(ficoOverride!= null && ficoOverride.length > 0){
				List<ORPolicyRulesDataM> uloOrPolicies = uloPolicy.getOrPolicyRules();
				if(uloOrPolicies == null){					
					uloOrPolicies = new ArrayList<ORPolicyRulesDataM>();
					uloPolicy.setOrPolicyRules((ArrayList<ORPolicyRulesDataM>)uloOrPolicies);
				}
				
				// OR policies without a code are left out of this set, so they are never updated
				// in place.
				Set<String> uloCodes = new HashSet<String>();
				for(ORPolicyRulesDataM uloOrPolicy :uloOrPolicies){
					if(uloOrPolicy == null || uloOrPolicy.getPolicyCode() == null|| uloOrPolicy.getPolicyCode().isEmpty()){
						continue;
					}
					uloCodes.add(uloOrPolicy.getPolicyCode());
				}
				
				Set<String> ficoCodes = new HashSet<String>();
				for(com.syvobex.bpm.workflow.decision.mock.model.Override ficoOr : ficoOverride){
					if(ficoOr == null){
						continue;
					}
					String ficoCode = ficoOr.getOverrideCode();
					if(ficoCode == null || ficoCode.isEmpty()){
						continue;
					}
					ficoCodes.add(ficoCode);
					
					// An existing OR policy with this code is updated in place; any other code
					// gets a new row.
					if(uloCodes.contains(ficoCode)){						
						ORPolicyRulesDataM uloOrPolicy = Util.getULOORPolicyByCode(uloOrPolicies,ficoCode);
						mapXRuleORPolicy(uloOrPolicy,ficoOr,ficoRule);												
					}else{
						ORPolicyRulesDataM uloOrPolicy = new ORPolicyRulesDataM();
						mapXRuleORPolicy(uloOrPolicy,ficoOr,ficoRule);
						uloOrPolicies.add(uloOrPolicy);
					}
				}
				
				
				// Removes OR policies whose code is not among this response's override codes. Null
				// entries are kept.
				for(Iterator<ORPolicyRulesDataM> it = uloOrPolicies.iterator(); it.hasNext();){
					ORPolicyRulesDataM uloORPolicy = it.next();					
					if(uloORPolicy == null){
						continue;
					}
					
					if(ficoCodes.contains(uloORPolicy.getPolicyCode())){
						continue;
					}
					
					it.remove();
				}
			}		
		}
		
		/**
		 * Copies one override onto an OR policy, takes the parent rule's result as its verified
		 * result, and merges the override's guidelines by code, in the same way overrides are
		 * merged by code.
		 */
		private static void mapXRuleORPolicy(ORPolicyRulesDataM uloORPolicy,com.syvobex.bpm.workflow.decision.mock.model.Override ficoOverride,RuleResults ficoRule){
			if(uloORPolicy == null){
				return ;
			}
			if(ficoOverride == null){
				return ;
			}
			// The approval authority sits behind a chain that may be null. Any exception leaves it
			// unchanged, and the code below is still set.
			try{
			uloORPolicy.setMinApprovalAuth(ficoOverride.getMinApprovalAuthority().getAuthority());
			}catch(Exception ex){}
			uloORPolicy.setPolicyCode(ficoOverride.getOverrideCode());
			
			if(ficoRule!= null){
				uloORPolicy.setVerifiedResult(ficoRule.getRuleResult());
			}
			
			// Guidelines are merged only when present. Otherwise existing details are kept.
			Guidelines[] ficoGuideLines = ficoOverride.getGuidelines();
			if(ficoGuideLines != null && ficoGuideLines.length > 0){
				List<ORPolicyRulesDetailDataM> uloDetails = uloORPolicy.getOrPolicyRulesDetails();
				if(uloDetails == null){
					uloDetails = new ArrayList<ORPolicyRulesDetailDataM>();
					uloORPolicy.setOrPolicyRulesDetails((ArrayList<ORPolicyRulesDetailDataM>)uloDetails);
				}
				
				Set<String> uloCodes = new HashSet<String>();
				for(ORPolicyRulesDetailDataM uloDetail : uloDetails){
					if(uloDetail== null || uloDetail.getGuidelineCode() == null || uloDetail.getGuidelineCode().isEmpty()){
						continue;
					}
					uloCodes.add(uloDetail.getGuidelineCode());
				}
				
				Set<String> ficoCodes = new HashSet<String>();
				for(Guidelines ficoGuideLine :ficoGuideLines){
					if(ficoGuideLine == null){
						continue;
					}
					String code = ficoGuideLine.getCode();
					if(code == null || code.isEmpty()){
						continue;
					}
					ficoCodes.add(code);
					
					if(uloCodes.contains(code)){
						ORPolicyRulesDetailDataM uloORPolicyDetail = Util.getULOORPolicyDetailByCode(uloDetails, code);
						mapXRuleORPolicyDetail(uloORPolicyDetail,ficoGuideLine);
					}else{
						ORPolicyRulesDetailDataM uloORPolicyDetail = new ORPolicyRulesDetailDataM();
						mapXRuleORPolicyDetail(uloORPolicyDetail,ficoGuideLine);
						uloDetails.add(uloORPolicyDetail);
					}
				}
				
				
				// Details whose guideline code did not come back are removed. Null entries are
				// kept.
				for(Iterator<ORPolicyRulesDetailDataM> it = uloDetails.iterator(); it.hasNext();){
					ORPolicyRulesDetailDataM uloOrDetail = it.next();
					if(uloOrDetail == null){
						continue;
					}
					if(ficoCodes.contains(uloOrDetail.getGuidelineCode())){
						continue;
					}
					it.remove();
				}
			}
		}
		
		/**
		 * Copies code, rank and result, then merges the guideline's name and value data into the
		 * detail's guideline list.
		 */
		private static void mapXRuleORPolicyDetail(ORPolicyRulesDetailDataM uloORPolicy,Guidelines ficoGuide){
			if(ficoGuide == null){
				return ;
			}
			if(uloORPolicy == null){
				return ;
			}
			
			uloORPolicy.setGuidelineCode(ficoGuide.getCode());
			uloORPolicy.setRank(ficoGuide.getRank());
			uloORPolicy.setVerifiedResult(ficoGuide.getResult());
			
			uloORPolicy.setGuidelines((ArrayList<GuidelineDataM>) mergeXRuleGuideLine(uloORPolicy.getGuidelines(),ficoGuide));			
		}
		
		/**
		 * Merges guideline data rows by name. Missing data returns the list unchanged. Rows whose
		 * name is not in the response are removed afterwards.
		 */
		private static List<GuidelineDataM> mergeXRuleGuideLine(List<GuidelineDataM> uloGuideLines,Guidelines ficoGuide){
			if(ficoGuide == null){
				return uloGuideLines;
			}
			Data[] dataArray = ficoGuide.getData();
			if(dataArray == null || dataArray.length < 1){
				return uloGuideLines;
			}
			if(uloGuideLines == null){
				uloGuideLines = new ArrayList<GuidelineDataM>();
			}
			Set<String> uloNames = new HashSet<String>();
			for(GuidelineDataM guideLine : uloGuideLines){
				if(guideLine == null){
					continue;
				}
				uloNames.add(guideLine.getName());
			}

			Set<String> ficoDataSet = new HashSet<String>();
			for(Data ficoData : dataArray){
				if(ficoData == null){
					continue;
				}
				ficoDataSet.add(ficoData.getName());
				// The lookup ignores case. A null or empty name never matches, so such data always
				// adds a new row.
				GuidelineDataM uloGuideLine = getGuideLineByName(uloGuideLines,ficoData.getName());
				if(uloGuideLine == null){
					uloGuideLine = new GuidelineDataM();
					uloGuideLines.add(uloGuideLine);
				}
				mapXRuleGuideLine(uloGuideLine,ficoData);
			}	
			
			for(Iterator<GuidelineDataM> it = uloGuideLines.iterator(); it.hasNext();){
				GuidelineDataM uloGuide = it.next();
				if(uloGuide == null){
					continue;
				}
				if(ficoDataSet.contains(uloGuide.getName())){
					continue;
				}
				it.remove();
			}
			return uloGuideLines;
		}
		
		private static void mapXRuleGuideLine(GuidelineDataM uloGuideLine, Data data){
			if(uloGuideLine == null){
				return ;
			}
			if(data == null){
				return ;
			}
			uloGuideLine.setName(data.getName());
			uloGuideLine.setValue(data.getValue());
		}
		
		private static GuidelineDataM getGuideLineByName(List<GuidelineDataM> uloGLList,String name){
			if(uloGLList == null || uloGLList.size() < 1){
				return null;
			}
			if(name == null || name.isEmpty()){
				return null;
			}
			for(GuidelineDataM gl : uloGLList){
				if(gl == null){
					continue;
				}
				if(name.equalsIgnoreCase(gl.getName())){
					return gl;
				}
			}
			return null;
		}
	}
	
	/**
	 * Merges document suggestions into required documents and their document details.
	 */
	protected static class RequiredDocMapper{
		/**
		 * Walks document list, suggestion lists, scenario lists and scenarios, keying each
		 * scenario by its number and its list's type, so scenario 3 of type A gives 3|A. Matching
		 * ULO documents are updated, new keys are appended, and ULO documents whose key is missing
		 * are removed. A missing document list or suggestion array returns null, which the caller
		 * stores.
		 */
		public static List<RequiredDocDataM> mergeRequiredDoc(List<RequiredDocDataM> uloRequiredDocs,DocumentList ficoDocList){
			if(ficoDocList== null){
				return null;
			}
			DocumentSuggestionList[] ficoDocs = ficoDocList.getDocumentSuggestionList();
			if(ficoDocs == null || ficoDocs.length < 1){
				return null;
			}
			if(uloRequiredDocs == null){
				uloRequiredDocs = new ArrayList<RequiredDocDataM>();
			}
			
			Set<String> uloDocSet = new HashSet<String>();
			for(RequiredDocDataM uloDoc : uloRequiredDocs){
				if(uloDoc== null || uloDoc.getDocumentGroupCode() == null || uloDoc.getDocumentGroupCode().isEmpty()){
					continue;
				}
				// ULO documents without a group code are left out of this set, so they are never
				// updated in place.
				uloDocSet.add(getRequiredDocUniqueCode(uloDoc.getDocumentGroupCode(),uloDoc.getScenarioType()));
			}
			
			Set<String> ficoDocSet = new HashSet<String>();
			for(DocumentSuggestionList ficoDoc :ficoDocs){
				if(ficoDoc== null){
					continue;
				}
				ScenarioList[] ficoSceneLists = ficoDoc.getScenarioList();
				if(ficoSceneLists == null || ficoSceneLists.length < 1){
					continue;
				}
				for(ScenarioList ficoSceneList : ficoSceneLists){
					if(ficoSceneList== null ){
						continue;
					}
					String sceneType = ficoSceneList.getType();
					Scenario[] scenes = ficoSceneList.getScenario();
					if(scenes == null || scenes.length < 1){
						continue;
					}
					for(Scenario ficoScene : scenes){						
						// The scenario number is turned into text with String.valueOf, so it joins
						// the key in the same form as the stored group code.
						String code = getRequiredDocUniqueCode(String.valueOf(ficoScene.getNum()),sceneType);						
						ficoDocSet.add(code);
						
						if(uloDocSet.contains(code)){
							RequiredDocDataM uloDoc = Util.getULORequiredDocument(uloRequiredDocs, String.valueOf(ficoScene.getNum()), sceneType);							
							mapXRuleRequiredDoc(uloDoc,ficoScene,sceneType);
						}else{
							RequiredDocDataM uloDoc = new RequiredDocDataM();							
							mapXRuleRequiredDoc(uloDoc,ficoScene,sceneType);
							uloRequiredDocs.add(uloDoc);
						}						
					}
				}
			}
			
			for(Iterator<RequiredDocDataM> it = uloRequiredDocs.iterator(); it.hasNext();){
				RequiredDocDataM uloDoc = it.next();
				if(uloDoc== null ){
					continue;
				}
				// Removal builds keys in the same format as the two sets above.
				String key = getRequiredDocUniqueCode(uloDoc.getDocumentGroupCode(),uloDoc.getScenarioType());
				if(ficoDocSet.contains(key)){
					continue;
				}
				it.remove();
			}
			return uloRequiredDocs;
		}
		
		/**
		 * String.valueOf lets a null group code still produce a key instead of failing.
		 */
		private static String getRequiredDocUniqueCode(String groupCode,String sceneType){
			return new StringBuilder(String.valueOf(groupCode)).append("|").append(sceneType).toString();
		}
		private static void mapXRuleRequiredDoc(RequiredDocDataM uloDoc,Scenario ficoScene,String ficoSceneType){
			if(ficoScene == null){
				return ;
			}
			if(uloDoc == null){
				return ;
			}
			uloDoc.setDocumentGroupCode(String.valueOf(ficoScene.getNum()));
			uloDoc.setScenarioType(ficoSceneType);
			
			uloDoc.setRequiredDocDetails((ArrayList<RequiredDocDetailDataM>)mergeRequiredDocDetail(uloDoc.getRequiredDocDetails(),ficoScene.getDocument()));
		}
		
		/**
		 * Response document ids are translated to ULO document codes through the mapping cache
		 * before matching, because the ULO rows hold ULO codes. Matched rows get their mandatory
		 * flag refreshed, new codes are appended, and rows whose code is not in the translated set
		 * are removed. An empty response returns null.
		 */
		private static List<RequiredDocDetailDataM> mergeRequiredDocDetail(List<RequiredDocDetailDataM> uloRequiredDocs,Document[] ficoDocs){
			if(ficoDocs == null || ficoDocs.length < 1){
				return null;
			}
			if(uloRequiredDocs == null){
				uloRequiredDocs = new ArrayList<RequiredDocDetailDataM>();
			}
			Set<String> uloCodes = new HashSet<String>();
			for(RequiredDocDetailDataM uloDoc : uloRequiredDocs){
				if(uloDoc== null || uloDoc.getDocumentCode() == null){
					continue;
				}
				uloCodes.add(uloDoc.getDocumentCode());
			}
			
			String docMapCache = BPMCacheControl.getConstant("DOCUMENT_LIST_MAPPING_CACHE_NAME");
			Set<String> ficoCodes = new HashSet<String>();
			for (Document ficoDoc : ficoDocs){		
				// Documents without an id are skipped, so they do not keep any ULO row from being
				// removed.
				if(ficoDoc == null || ficoDoc.getDocID() == null || ficoDoc.getDocID().isEmpty()){
					continue;
				}
				//going to mapping first because uloRequiredDocs use ulo code
				log.debug("mergeRequiredDocDetail() cache name : "+docMapCache+" , Doc Code : "+ficoDoc.getDocID());
				String code = BPMCacheControl.getName(docMapCache, "VALUE1", ficoDoc.getDocID(),"DOCUMENT_CODE");
				log.debug("mergeRequiredDocDetail() after mapped, Code : "+code);
				
				// The translated ULO code is recorded, not the response id, because removal
				// compares against the stored ULO codes.
				ficoCodes.add(code);					
				if(uloCodes.contains(code)){
					RequiredDocDetailDataM uloDoc = Util.getULORequiredDocumentDetailByCode(uloRequiredDocs, code);
					mapXRuleRequiredDocDetail(uloDoc,ficoDoc,code);
				}else{
					RequiredDocDetailDataM uloDoc = new RequiredDocDetailDataM();					
					mapXRuleRequiredDocDetail(uloDoc,ficoDoc,code);
					uloRequiredDocs.add(uloDoc);
				}				
			}
			
			for(Iterator<RequiredDocDetailDataM> it = uloRequiredDocs.iterator(); it.hasNext();){
				RequiredDocDetailDataM uloDoc = it.next();
				if(uloDoc == null){
					continue;
				}
				if(ficoCodes.contains(uloDoc.getDocumentCode())){
					continue;
				}
				it.remove();
			}
			return uloRequiredDocs;
		}
		
		private static void mapXRuleRequiredDocDetail(RequiredDocDetailDataM uloDoc,Document ficoDoc,String uloDocCode){
			if(ficoDoc== null){
				return ;
			}
			if(uloDoc == null){
				return ;
			}
			uloDoc.setDocumentCode(uloDocCode);
			// For the mandatory flag, empty or false gives N and any other value gives Y.
			uloDoc.setMandatoryFlag(Util.getULOBooleanFlag(ficoDoc.getIsdocMandatory()));
		}
	}

	/**
	 * Maps customer, HR and web verification requests, with their question sets, onto a person's
	 * verification result.
	 */
	protected static class PersonalVerificationMapper {

		/**
		 * Sets risk grades, document completeness, customer and HR verification, and required
		 * documents. The customer and HR steps each run only while the matching final verification
		 * is not completed. When a request exists, its required flag is mapped: with forceUpdate
		 * false, a flag other than Y is turned into waived, while with forceUpdate true the
		 * required status and question sets are written whatever the flag is. A missing request
		 * gives N and waived.
		 */
		protected static void mapXRuleVerificationResult(VerificationResultDataM uloVer, PersonalApplicant ficoPerson, ApplicationGroupDataM uloAppGroup, boolean forceUpdate) {
			log.debug("mapXRuleVerificationResult.forceUpdate : " + forceUpdate);
			if (ficoPerson == null)
				return;
			if (uloVer == null)
				return;
			ApplicantScore[] score = ficoPerson.getApplicantScore();
			// Risk grades come from the first applicant score. A null or empty score array throws
			// inside the try and leaves the grades unchanged.
			try {
				uloVer.setRiskGradeCoarseCode(score[0].getCoarseRiskGrade());
			} catch (Exception ex) {
			}
			try {
				uloVer.setRiskGradeFineCode(score[0].getFineRiskGrade());
			} catch (Exception ex) {
			}

			String verRequiredCode = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
			String verStatusFieldId = BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
			String verRequiredDesc = BPMCacheControl.getName(verStatusFieldId, verRequiredCode);

			String verWaivedCode = BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
			String verWaivedDesc = BPMCacheControl.getName(verStatusFieldId, verWaivedCode);

			// Document completeness is mapped even when every verification is already completed.
			uloVer.setDocCompletedFlag(Util.getULOBooleanFlag(ficoPerson.getIsDocumentComplete()));

			CustomerVerificationRequest custVer = ficoPerson.getCustomerVerificationRequest();
			// Once customer verification is completed, its flag, status and questions are frozen
			// for later responses.
			boolean completedCusVer = Util.isCompletedVerification(uloAppGroup, FinalVerifyResultDataM.VerifyId.VERIFY_CUSTOMER);
			if (!completedCusVer) {
				if (custVer != null) {
					uloVer.setRequiredVerCustFlag(Util.getULOBooleanFlag(custVer.getIsCustomerVerificationRequired()));
					if (!forceUpdate && !(YES_FLAG.equalsIgnoreCase(uloVer.getRequiredVerCustFlag()))) {
						uloVer.setRequiredVerCustFlag(NO_FLAG);
						uloVer.setVerCusResult(verWaivedDesc);
						uloVer.setVerCusResultCode(verWaivedCode);
					} else {
						uloVer.setVerCusResult(verRequiredDesc);
						uloVer.setVerCusResultCode(verRequiredCode);

						// Customer question sets are merged first, then every question of the
						// customer type is redrawn from them. HR sets and HR questions are
						// untouched.
						uloVer.setIndentifyQuesitionSets((ArrayList) mergeCustomerQuestionSet(uloVer.getIndentifyQuesitionSets(), custVer));
						String questionType = BPMCacheControl.getConstant("QUESTION_SET_TYPE_C");
						uloVer.setIndentifyQuestions((ArrayList) Util.replaceQuestionByType(uloVer.getIndentifyQuesitionSets(), uloVer.getIndentifyQuestions(), questionType));
					}
				} else {
					uloVer.setRequiredVerCustFlag(NO_FLAG);
					uloVer.setVerCusResult(verWaivedDesc);
					uloVer.setVerCusResultCode(verWaivedCode);
				}
			}
			HRVerificationRequest hrVer = ficoPerson.getHRVerificationRequest();
			boolean completedHrVer = Util.isCompletedVerification(uloAppGroup, FinalVerifyResultDataM.VerifyId.VERIFY_HR);
			log.debug("completedHrVer : " + completedHrVer);
			if (!completedHrVer) {
				if (hrVer != null) {
					// HR uses its own flag rule, in which only R maps to Y.
					uloVer.setRequiredVerHrFlag(Util.getVerHRBooleanFlag(hrVer.getIsHRVerificationRequired()));
					log.debug("requiredVerHrFlag : " + uloVer.getRequiredVerHrFlag());
					if (!forceUpdate && !(YES_FLAG.equalsIgnoreCase(uloVer.getRequiredVerHrFlag()))) {
						uloVer.setRequiredVerHrFlag(NO_FLAG);
						uloVer.setVerHrResult(verWaivedDesc);
						uloVer.setVerHrResultCode(verWaivedCode);
					} else {
						uloVer.setVerHrResult(verRequiredDesc);
						uloVer.setVerHrResultCode(verRequiredCode);

						// HR sets are merged into the same question-set list as the customer sets,
						// and only HR-type questions are redrawn.
						uloVer.setIndentifyQuesitionSets((ArrayList) mergeHRQuestionSet(uloVer.getIndentifyQuesitionSets(), hrVer));
						String questionType = BPMCacheControl.getConstant("QUESTION_SET_TYPE_HR");
						uloVer.setIndentifyQuestions((ArrayList) Util.replaceQuestionByType(uloVer.getIndentifyQuesitionSets(), uloVer.getIndentifyQuestions(), questionType));
					}
				} else {
					uloVer.setRequiredVerHrFlag(NO_FLAG);
					uloVer.setVerHrResult(verWaivedDesc);
					uloVer.setVerHrResultCode(verWaivedCode);
				}
			}
			// Required documents are merged on every call, even after all verifications are
			// completed.
			uloVer.setRequiredDocs((ArrayList) RequiredDocMapper.mergeRequiredDoc(uloVer.getRequiredDocs(), ficoPerson.getDocumentList()));
		}

		/**
		 * Does nothing once web verification is completed. Without web requests, the list is
		 * cleared and the status is waived. Otherwise the status is first set to required and
		 * reset to waived if no request is marked required; the list is then made to hold the
		 * required website codes, with other entries removed and missing codes added with only the
		 * code set.
		 */
		protected static void mergeXRuleWebVerification(VerificationResultDataM uloPersonVer, WebsiteVerificationRequest[] ficoWebVerArray, ApplicationGroupDataM uloAppGroup, boolean forceUpdate) {
			if (uloPersonVer == null)
				return;
			List<WebVerificationDataM> uloWebVerList = uloPersonVer.getWebVerifications();

			String verWaivedCode = BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
			String verStatusFieldId = BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
			String verWaivedDesc = BPMCacheControl.getName(verStatusFieldId, verWaivedCode);

			boolean isCompleted = Util.isCompletedVerification(uloAppGroup, FinalVerifyResultDataM.VerifyId.VERIFY_WEB);

			if (isCompleted)
				return;

			if (ficoWebVerArray == null || ficoWebVerArray.length < 1) {
				if (uloWebVerList != null && !uloWebVerList.isEmpty()) {
					uloWebVerList.clear();
				}
				uloPersonVer.setRequiredVerWebFlag(NO_FLAG);
				uloPersonVer.setVerWebResult(verWaivedDesc);
				uloPersonVer.setVerWebResultCode(verWaivedCode);
				return;
			}

			if (uloWebVerList == null) {
				uloWebVerList = new ArrayList<WebVerificationDataM>();
				uloPersonVer.setWebVerifications((ArrayList<WebVerificationDataM>) uloWebVerList);
			}

			String verRequiredCode = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
			String verRequiredDesc = BPMCacheControl.getName(verStatusFieldId, verRequiredCode);
			uloPersonVer.setRequiredVerWebFlag(YES_FLAG);
			uloPersonVer.setVerWebResult(verRequiredDesc);
			uloPersonVer.setVerWebResultCode(verRequiredCode);

			List<String> ficoCodeSet = new ArrayList<String>();
			for (WebsiteVerificationRequest ficoWebVer : ficoWebVerArray) {
				if (ficoWebVer != null && FICO_TRUE_STRING.equalsIgnoreCase(ficoWebVer.getIsWebsiteVerificationRequired())) {
					ficoCodeSet.add(ficoWebVer.getWebsiteCode());
				}
			}
			// This overwrites the required status set above when no request is actually required;
			// the list below is then emptied of all codes.
			if (ficoCodeSet.isEmpty()) {
				uloPersonVer.setRequiredVerWebFlag(NO_FLAG);
				uloPersonVer.setVerWebResult(verWaivedDesc);
				uloPersonVer.setVerWebResultCode(verWaivedCode);
			}
			Set<String> uloCodeSet = new HashSet<String>();
			// ULO codes are collected while removing, so codes already present are not added again
			// below.
			for (Iterator<WebVerificationDataM> it = uloWebVerList.iterator(); it.hasNext();) {
				WebVerificationDataM uloVer = it.next();
				if (uloVer == null)
					continue;
				String uloWebCode = uloVer.getWebCode();
				uloCodeSet.add(uloVer.getWebCode());
				if (!ficoCodeSet.contains(uloWebCode)) {
					it.remove();
				}
			}
			for (String ficoCode : ficoCodeSet) {
				if (ficoCode == null)
					continue;
				if (uloCodeSet.contains(ficoCode))
					continue;
				WebVerificationDataM newWebVer = new WebVerificationDataM();
				newWebVer.setWebCode(ficoCode);
				uloWebVerList.add(newWebVer);
			}
		}

		/**
		 * Deprecated combined merge of customer and HR question sets. Unlike the two per-type
		 * merges below, it removes every set whose code is missing from either request, whatever
		 * the set's type.
		 */
		@Deprecated
		protected static List<IdentifyQuestionSetDataM> mergeXRuleIdentificationQuestionSet(List<IdentifyQuestionSetDataM> uloQuestionSet, CustomerVerificationRequest ficoCusQuestion, HRVerificationRequest ficoHrVer) {
			if (uloQuestionSet == null) {
				uloQuestionSet = new ArrayList<IdentifyQuestionSetDataM>();
			}
			Set<String> uloQSet = new HashSet<String>();
			for (IdentifyQuestionSetDataM uloQ : uloQuestionSet) {
				if (uloQ == null)
					continue;
				uloQSet.add(uloQ.getQuestionSetCode());
			}
			Set<String> ficoQSet = new HashSet<String>();
			if (ficoCusQuestion != null && ficoCusQuestion.getCallTo() != null && ficoCusQuestion.getCallTo().length > 0) {
				for (CallTo ficoCall : ficoCusQuestion.getCallTo()) {
					if (ficoCall != null) {
						String code = ficoCall.getCallType();
						ficoQSet.add(code);
						if (uloQSet.contains(code)) {
							IdentifyQuestionSetDataM uloQ = Util.getULOQuestionSetByCode(uloQuestionSet, code);
							uloQ.setCallTo(ficoCall.getWhom());
						} else {
							IdentifyQuestionSetDataM uloQ = new IdentifyQuestionSetDataM();
							uloQ.setCallTo(ficoCall.getWhom());
							uloQ.setQuestionSetCode(code);
							uloQ.setQuestionSetType(BPMCacheControl.getConstant("QUESTION_SET_TYPE_C"));
							uloQuestionSet.add(uloQ);
						}
					}
				}
			}
			if (ficoHrVer != null && ficoHrVer.getQuestionSetCode() != null && !ficoHrVer.getQuestionSetCode().isEmpty()) {
				String code = ficoHrVer.getQuestionSetCode();
				ficoQSet.add(code);
				if (!uloQSet.contains(code)) {
					IdentifyQuestionSetDataM uloQ = new IdentifyQuestionSetDataM();
					uloQ.setQuestionSetCode(code);
					uloQ.setQuestionSetType(BPMCacheControl.getConstant("QUESTION_SET_TYPE_HR"));
					uloQuestionSet.add(uloQ);
				}
			}
			for (Iterator<IdentifyQuestionSetDataM> it = uloQuestionSet.iterator(); it.hasNext();) {
				IdentifyQuestionSetDataM uloQ = it.next();
				if (uloQ == null)
					continue;
				String code = uloQ.getQuestionSetCode();
				if (!ficoQSet.contains(code)) {
					it.remove();
				}
			}
			return uloQuestionSet;
		}

		/**
		 * Merges customer question sets from the call-to entries, using the call type as set code
		 * and the call target as callTo. Removal only touches sets of the customer type, so HR
		 * sets in the same list survive. A request without call-to entries removes every
		 * customer-type set.
		 */
		protected static List<IdentifyQuestionSetDataM> mergeCustomerQuestionSet(List<IdentifyQuestionSetDataM> uloQuestionSet, CustomerVerificationRequest ficoCusQuestion) {
			if (uloQuestionSet == null) {
				uloQuestionSet = new ArrayList<IdentifyQuestionSetDataM>();
			}
			Set<String> uloQSet = new HashSet<String>();
			for (IdentifyQuestionSetDataM uloQ : uloQuestionSet) {
				if (uloQ == null)
					continue;
				uloQSet.add(uloQ.getQuestionSetCode());
			}
			Set<String> ficoQSet = new HashSet<String>();
			String setTypeCustomer = BPMCacheControl.getConstant("QUESTION_SET_TYPE_C");
			if (ficoCusQuestion != null && ficoCusQuestion.getCallTo() != null && ficoCusQuestion.getCallTo().length > 0) {
				for (CallTo ficoCall : ficoCusQuestion.getCallTo()) {
					if (ficoCall != null) {
						String code = ficoCall.getCallType();
						ficoQSet.add(code);
						if (uloQSet.contains(code)) {
							IdentifyQuestionSetDataM uloQ = Util.getULOQuestionSetByCode(uloQuestionSet, code);
							uloQ.setCallTo(ficoCall.getWhom());
						} else {
							IdentifyQuestionSetDataM uloQ = new IdentifyQuestionSetDataM();
							uloQ.setCallTo(ficoCall.getWhom());
							uloQ.setQuestionSetCode(code);
							uloQ.setQuestionSetType(setTypeCustomer);
							uloQuestionSet.add(uloQ);
						}
					}
				}
			}
			for (Iterator<IdentifyQuestionSetDataM> it = uloQuestionSet.iterator(); it.hasNext();) {
				IdentifyQuestionSetDataM uloQ = it.next();
				if (uloQ == null)
					continue;
				String code = uloQ.getQuestionSetCode();
				// Only customer-type sets are candidates for removal.
				if (setTypeCustomer.equalsIgnoreCase(uloQ.getQuestionSetType())) {
					if (!ficoQSet.contains(code)) {
						it.remove();
					}
				}

			}
			return uloQuestionSet;
		}

		/**
		 * Keeps at most the request's one HR question set code. Any other HR-type set is removed,
		 * and a missing or empty code removes all HR-type sets. An existing set with the code is
		 * kept as it is.
		 */
		protected static List<IdentifyQuestionSetDataM> mergeHRQuestionSet(List<IdentifyQuestionSetDataM> uloQuestionSet, HRVerificationRequest ficoHrVer) {
			if (uloQuestionSet == null) {
				uloQuestionSet = new ArrayList<IdentifyQuestionSetDataM>();
			}
			Set<String> uloQSet = new HashSet<String>();
			for (IdentifyQuestionSetDataM uloQ : uloQuestionSet) {
				if (uloQ == null)
					continue;
				uloQSet.add(uloQ.getQuestionSetCode());
			}
			Set<String> ficoQSet = new HashSet<String>();
			String setTypeHR = BPMCacheControl.getConstant("QUESTION_SET_TYPE_HR");
			if (ficoHrVer != null && ficoHrVer.getQuestionSetCode() != null && !ficoHrVer.getQuestionSetCode().isEmpty()) {
				String code = ficoHrVer.getQuestionSetCode();
				ficoQSet.add(code);
				if (!uloQSet.contains(code)) {
					IdentifyQuestionSetDataM uloQ = new IdentifyQuestionSetDataM();
					uloQ.setQuestionSetCode(code);
					uloQ.setQuestionSetType(setTypeHR);
					uloQuestionSet.add(uloQ);
				}
			}
			for (Iterator<IdentifyQuestionSetDataM> it = uloQuestionSet.iterator(); it.hasNext();) {
				IdentifyQuestionSetDataM uloQ = it.next();
				if (uloQ == null)
					continue;
				String code = uloQ.getQuestionSetCode();
				if (setTypeHR.equalsIgnoreCase(uloQ.getQuestionSetType())) {
					if (!ficoQSet.contains(code)) {
						it.remove();
					}
				}

			}
			return uloQuestionSet;
		}
	}
	
	/**
	 * Merges screen recommendations and income infos into the person's income entries, and sets or
	 * clears KL, HL and SME bundles on the person's applications.
	 */
	protected static class IncomeMapper {

		/**
		 * Aligns the person's income entries with the screen recommendations, whose type codes are
		 * translated to ULO income types through the revenue category list box. Bundle codes do
		 * not create income entries; they attach a bundle to each of the person's applications
		 * instead, and a bundle is cleared when its translated type is absent. A null or empty
		 * response returns null, which the caller stores.
		 */
		public static List<IncomeInfoDataM> mergeIncomeScreenType(List<IncomeInfoDataM> uloIncomes, ScreenRecommendation[] ficoIncomes,List<ApplicationDataM> uloApps) {
			if (ficoIncomes == null || ficoIncomes.length < 1) {
				return null;
			}
			if (uloIncomes == null) {
				uloIncomes = new ArrayList<IncomeInfoDataM>();
			}
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");

			String FICO_INCOME_TYPE_BUN_KL = BPMCacheControl.getConstant("FICO_INCOME_TYPE_BUN_KL");
			String FICO_INCOME_TYPE_BUN_HL = BPMCacheControl.getConstant("FICO_INCOME_TYPE_BUN_HL");
			String FICO_INCOME_TYPE_BUN_SME = BPMCacheControl.getConstant("FICO_INCOME_TYPE_BUN_SME");

			// The bundle codes are translated once, so the clearing step at the end can compare
			// them with translated response types.
			String ULO_INCOME_TYPE_BUN_KL = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", FICO_INCOME_TYPE_BUN_KL, "CHOICE_NO");
			String ULO_INCOME_TYPE_BUN_HL = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", FICO_INCOME_TYPE_BUN_HL, "CHOICE_NO");
			String ULO_INCOME_TYPE_BUN_SME = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", FICO_INCOME_TYPE_BUN_SME, "CHOICE_NO");

			String typeYearlyTawi = BPMCacheControl.getConstant("INC_TYPE_YEARLY_50TAWI");
			String typeMonthlyTawi = BPMCacheControl.getConstant("INC_TYPE_MONTHLY_50TAWI");

			// Collect ULO Income Type Set
			Set<String> uloIncomeTypeSet = new HashSet<String>();
			// A monthly entry also registers the yearly type, so a yearly recommendation does not
			// add a second entry beside an existing monthly one.
			for (IncomeInfoDataM uloIncome : uloIncomes) {
				if (uloIncome == null) {
					continue;
				}
				if (typeMonthlyTawi.equalsIgnoreCase(uloIncome.getIncomeType())) {
					uloIncomeTypeSet.add(typeYearlyTawi);
				}
				uloIncomeTypeSet.add(uloIncome.getIncomeType());
			}

			Set<String> ficoMappedIncomeScreenTypeSet = new HashSet<String>();
			for (ScreenRecommendation ficoIncome : ficoIncomes) {
				if (ficoIncome == null) {
					continue;
				}
				String origFicoTypeCode = ficoIncome.getIncomeScreenTypeCode();
				String mappedFicoIncomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", origFicoTypeCode, "CHOICE_NO");

				// The translated type is recorded even for a null original code or a bundle code,
				// so the removal and clearing steps below see it.
				ficoMappedIncomeScreenTypeSet.add(mappedFicoIncomeType);

				if (origFicoTypeCode == null) {
					continue;
				}

				// Bundle codes are compared on the original code, and a match only sets bundles,
				// never an income entry.
				if (origFicoTypeCode.equalsIgnoreCase(FICO_INCOME_TYPE_BUN_KL)) {
					setBundleKL(uloApps);
				}else if (origFicoTypeCode.equalsIgnoreCase(FICO_INCOME_TYPE_BUN_HL)) {
					setBundleHL(uloApps);
				}else if (origFicoTypeCode.equalsIgnoreCase(FICO_INCOME_TYPE_BUN_SME)) {
					setBundleSME(uloApps);
				}else if (!uloIncomeTypeSet.contains(mappedFicoIncomeType)) {//Check if FICO Income screen-type is new
				
					IncomeInfoDataM uloIncome = new IncomeInfoDataM();
					uloIncome.setIncomeType(mappedFicoIncomeType);
					// New entries are numbered after the current list size, so a list of two gets
					// seq 3.
					uloIncome.setSeq(uloIncomes.size() + 1);
					
					uloIncomes.add(uloIncome);
				}

			}// For Loop ficoIncomes

			Iterator<IncomeInfoDataM> it = uloIncomes.iterator();
			while (it.hasNext()) {
				IncomeInfoDataM uloIncome = it.next();
				if (uloIncome == null) {
					continue;
				}
				// when FICO responds yearly_50tavi (ULO may hold monthly_50tavi), all ULO incomes are kept
				boolean isULOIncomeRemoved = (!ficoMappedIncomeScreenTypeSet.contains(typeYearlyTawi) && !ficoMappedIncomeScreenTypeSet.contains(uloIncome.getIncomeType()));
				
				// For example, with response types {X} and ULO entries X and Y, Y is removed. If a
				// yearly type is added to the response, both stay.
				if (isULOIncomeRemoved) {
					it.remove();
				}
				
			}

			// Clearing compares translated types, while setting above compared original codes.
			// Both depend on the list box translating the bundle codes consistently.
			if (!ficoMappedIncomeScreenTypeSet.contains(ULO_INCOME_TYPE_BUN_KL)) {
				clearBundleKL(uloApps);
			}
			if (!ficoMappedIncomeScreenTypeSet.contains(ULO_INCOME_TYPE_BUN_HL)) {
				clearBundleHL(uloApps);
			}
			if (!ficoMappedIncomeScreenTypeSet.contains(ULO_INCOME_TYPE_BUN_SME)) {
				clearBundleSME(uloApps);
			}

			return uloIncomes;
		}
		
		/**
		 * For each income info in the response, finds the ULO income of the same translated type
		 * and merges its previous-income data into that income's detail list. Types with no ULO
		 * income are skipped, so nothing new is created at this level.
		 */
		protected static List<IncomeInfoDataM> mergePreviousAndGuarantorIncome(List<IncomeInfoDataM> uloIncomes, IncInfo[] ficoIncomes) {
			if (ficoIncomes == null || ficoIncomes.length < 1) {
				return uloIncomes;
			}
			if (uloIncomes == null) {
				uloIncomes = new ArrayList<IncomeInfoDataM>();
			}
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");
			
			for(IncInfo ficoIncome : ficoIncomes){
				
				if (ficoIncome == null) {
					continue;
				}
				
				String mappedFicoIncomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", ficoIncome.getIncomeType(), "CHOICE_NO");
				IncomeInfoDataM uloIncome = Util.getULOPrevIncomeByType(uloIncomes, mappedFicoIncomeType);
				
				if(uloIncome != null){
					IncPreviousIncome ficoPrevIncomes = ficoIncome.getIncPreviousIncome();
					uloIncome.setAllIncomes((ArrayList)mergePreviousIncome(uloIncome.getAllIncomes(), ficoPrevIncomes));
				}
				
			}
			
			return uloIncomes;
		}
		
		/**
		 * Uses the first PreviousIncomeDataM in the list and appends a new one, numbered after the
		 * list size, when none exists; then it copies date and product.
		 */
		public static List<IncomeCategoryDataM> mergePreviousIncome(List<IncomeCategoryDataM> uloIncomes, IncPreviousIncome ficoPrevIncome) {
			if (ficoPrevIncome == null) {
				log.warn("mergePreviousIncome(), Fico IncPreviousIncome Array is null!");
				return uloIncomes;
			}
			if (uloIncomes == null) {
				uloIncomes = new ArrayList<IncomeCategoryDataM>();
			}
			PreviousIncomeDataM uloPrevIncome = null;
			for(IncomeCategoryDataM ele : uloIncomes){
				if(ele instanceof PreviousIncomeDataM){
					uloPrevIncome = (PreviousIncomeDataM)ele;
					break;
				}
			}
			if(uloPrevIncome == null){
				uloPrevIncome = new PreviousIncomeDataM();
				uloPrevIncome.setSeq(uloIncomes.size()+1);
				
				uloIncomes.add(uloPrevIncome);
			}		
			
			mapPreviousIncome(uloPrevIncome, ficoPrevIncome);
			
			return uloIncomes;
		}
		
		private static void mapPreviousIncome(PreviousIncomeDataM uloPrevIncome, IncPreviousIncome ficoPrevIncome){
			if (ficoPrevIncome == null) {
				log.warn("mapPreviousIncome(), Fico IncPreviousIncome Model is null!");
				return;
			}
			if (uloPrevIncome == null) {
				log.warn("mapPreviousIncome(), ULO PreviousIncomeDataM Model is null!");
				return;
			}
			uloPrevIncome.setIncomeDate(Converter.toSQLDate(ficoPrevIncome.getIncomeDate()));
			uloPrevIncome.setProduct(ficoPrevIncome.getProduct());
		}
		
		/**
		 * Only updates the account number of an existing FixedGuaranteeDataM and never creates
		 * one. An empty or null list is returned unchanged.
		 */
		public static List<IncomeCategoryDataM> mergeFixedGuarantee(List<IncomeCategoryDataM> uloIncomes, IncFixedGuarantee ficoFixedGuarantee) {
			if (ficoFixedGuarantee == null) {
				log.warn("mapFixedGuarantee(), Fico IncFixedGuarantee Model is null!");
				return uloIncomes;
			}
			if (uloIncomes == null || uloIncomes.isEmpty()) {
				return uloIncomes;
			}
			FixedGuaranteeDataM uloFixedG = null;
			for(IncomeCategoryDataM ele : uloIncomes){
				if(ele != null && ele instanceof FixedGuaranteeDataM){
					uloFixedG = (FixedGuaranteeDataM)ele;
					break;
				}
			}
			
			if(uloFixedG == null){
				return uloIncomes;
			}
			
			uloFixedG.setAccountNo(ficoFixedGuarantee.getAccountNo());

			return uloIncomes;
		}

		/**
		 * Every application of the person gets the bundle. An existing bundle is kept and only its
		 * application record id is refreshed, so its other data survives repeated responses.
		 */
		private static void setBundleKL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				BundleKLDataM uloBundle = uloApp.getBundleKL();
				if (uloBundle == null) {
					uloBundle = new BundleKLDataM();
				}
				uloBundle.setApplicationRecordId(uloApp.getApplicationRecordId());
				uloApp.setBundleKL(uloBundle);
			}
		}

		/**
		 * Removes the KL bundle from every listed application.
		 */
		private static void clearBundleKL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				uloApp.setBundleKL(null);
			}
		}
		
		/**
		 * Same rule as setBundleKL, for the HL bundle.
		 */
		private static void setBundleHL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				BundleHLDataM uloBundle = uloApp.getBundleHL();
				if (uloBundle == null) {
					uloBundle = new BundleHLDataM();
				}
				uloBundle.setApplicationRecordId(uloApp.getApplicationRecordId());
				uloApp.setBundleHL(uloBundle);
			}
		}

		private static void clearBundleHL(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				uloApp.setBundleHL(null);
			}
		}
		
		/**
		 * Same rule as setBundleKL, for the SME bundle.
		 */
		private static void setBundleSME(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				BundleSMEDataM uloBundle = uloApp.getBundleSME();
				if (uloBundle == null) {
					uloBundle = new BundleSMEDataM();
				}
				uloBundle.setApplicationRecordId(uloApp.getApplicationRecordId());
				uloApp.setBundleSME(uloBundle);
			}
		}

		private static void clearBundleSME(List<ApplicationDataM> uloApps) {
			if (uloApps == null || uloApps.isEmpty()) {
				return;
			}
			for (ApplicationDataM uloApp : uloApps) {
				uloApp.setBundleSME(null);
			}
		}
		
		private static void mapPersonalIncome(List<IncomeInfoDataM> uloIncomes, IncInfo[] ficoIncomes){
			if (uloIncomes == null || uloIncomes.size() < 1) {
				return;
			}
			if (ficoIncomes == null || ficoIncomes.length < 1) {
				return;
			}
			String FIELD_ID_REVENUE_CATEGORY = BPMCacheControl.getConstant("FIELD_ID_REVENUE_CATEGORY");
			for(IncInfo ficoIncome : ficoIncomes){
				
				if (ficoIncome == null) {
					continue;
				}
				
				String mappedFicoIncomeType = BPMCacheControl.getNameListBox(FIELD_ID_REVENUE_CATEGORY, "SYSTEM_ID2", ficoIncome.getIncomeType(), "CHOICE_NO");
				IncomeInfoDataM uloIncome = Util.getULOPrevIncomeByType(uloIncomes, mappedFicoIncomeType);
				
				if(uloIncome != null){
					String payrollFileType = BPMCacheControl.getConstant("INC_TYPE_PAYROLL_6_MONTH");
					mappedFicoIncomeType.equalsIgnoreCase(payrollFileType);
				}
				
			}
		}
		
		private static void mapIncomePayrollFile(IncomeInfoDataM uloIncome, IncInfo ficoIncome){
			if (uloIncome == null || ficoIncome == null) {
				return;
			}
			List<IncomeCategoryDataM> uloIncomeList = uloIncome.getAllIncomes();
			if(uloIncomeList == null || uloIncomeList.isEmpty()){
				return;
			}
			IncPayrollFileInfo ficoPayroll = ficoIncome.getIncPayrollFileInfo();
			if(ficoPayroll == null){
				return;
			}
		}

	}
	
	/**
	 * Turns the response's NCB data into the person's NCB info, with accounts, addresses, ids and
	 * names, and tracks the consent reference numbers already received.
	 */
	protected static class NCBMapper {
		/**
		 * Replaces the person's NCB info with one built from the response, unless the consent
		 * reference number is already in the document history. A null or empty reference always
		 * replaces but adds no history. A new reference replaces and is appended to the history,
		 * so the same reference sent again is ignored.
		 */
		protected static void mapNCBMain(PersonalInfoDataM uloPerson, KCBSData ficoNCBInfo) {
			if (uloPerson == null) {
				return;
			}
			if (ficoNCBInfo == null) {
				return;
			}
			boolean hasRefNoInULO = false;
			List<NCBDocumentHistoryDataM> ncbHisList = uloPerson.getNcbDocumentHistorys();
			String ficoRefNo = ficoNCBInfo.getConsentRefNo();
			// The history is compared ignoring case, and null history entries are skipped.
			if ((null != ncbHisList) && !ncbHisList.isEmpty() && (null != ficoRefNo)) {
				for (NCBDocumentHistoryDataM his : ncbHisList) {
					if ((null != his) && ficoRefNo.equalsIgnoreCase(his.getConsentRefNo())) {
						hasRefNoInULO = true;
						break;
					}
				}
			}
			// recieve only new NCB or recieve replaced NCB ONLY			
			if (!hasRefNoInULO || (null == ficoRefNo) || ficoRefNo.isEmpty()) {
				NcbInfoDataM uloNCBInfo = new NcbInfoDataM();
				NCBMapper.mapNCBInfo(uloNCBInfo, ficoNCBInfo);
				List<NcbInfoDataM> uloNCBList = uloPerson.getNcbInfos();
				if (null == uloNCBList) {
					uloNCBList = new ArrayList<NcbInfoDataM>();
					uloPerson.setNcbInfos((ArrayList<NcbInfoDataM>) uloNCBList);
				}
				
				uloNCBList.clear(); // FIXME currently set as Single Object ONLY
				uloNCBList.add(uloNCBInfo);
				
				// History grows only for non-empty references, one entry per accepted response.
				if ((null != ficoRefNo) && !ficoRefNo.isEmpty()) {
					if (null == ncbHisList) {
						ncbHisList = new ArrayList<NCBDocumentHistoryDataM>();
						uloPerson.setNcbDocumentHistorys((ArrayList<NCBDocumentHistoryDataM>) ncbHisList);
					}
					NCBDocumentHistoryDataM his = new NCBDocumentHistoryDataM();
					his.setConsentRefNo(ficoRefNo);
					ncbHisList.add(his);
				}
			}
		}
		
		/**
		 * Fills a freshly created NCB info. Each segment (accounts, addresses, ids, names) is
		 * rebuilt from its rows, skipping null rows, and set to null when the segment or its rows
		 * are missing. Because the target is new, the lists start empty and hold only this
		 * response's rows.
		 */
		private static void mapNCBInfo(NcbInfoDataM uloNCB, KCBSData ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
				return;
			}
			
			uloNCB.setConsentRefNo(ficoNCB.getConsentRefNo());
			// Enquiry counts, card count and outstanding total are stored as long values.
			uloNCB.setNoOfTimesEnquiry(Converter.parseLong(ficoNCB.getNumTimesOfEnquiry()));
			uloNCB.setNoOfTimesEnquiry6M(Converter.parseLong(ficoNCB.getNumTimesOfEnquiry6Month()));
			uloNCB.setNoOfCCCard(Converter.parseLong(ficoNCB.getNoOfCCCards()));
			uloNCB.setTotCCOutStanding(Converter.parseLong(ficoNCB.getTotalCCOutstanding()));
			
			FicoScore score = ficoNCB.getFicoScore();
			if (null != score) {
				uloNCB.setFicoErrorCode(score.getFicoErrorCode());
				uloNCB.setFicoErrorMsg(score.getFicoErrorMsg());
				uloNCB.setFicoReason1Code(score.getFicoReason1Code());
				uloNCB.setFicoReason1Desc(score.getFicoReason1Desc());
				uloNCB.setFicoReason2Code(score.getFicoReason2Code());
				uloNCB.setFicoReason2Desc(score.getFicoReason2Desc());
				uloNCB.setFicoReason3Code(score.getFicoReason3Code());
				uloNCB.setFicoReason3Desc(score.getFicoReason3Desc());
				uloNCB.setFicoReason4Code(score.getFicoReason4Code());
				uloNCB.setFicoReason4Desc(score.getFicoReason4Desc());
				uloNCB.setFicoScore(score.getTotalScore());
			} else {
				log.debug("mapNCBInfo() KCBSData.FicoScore is null! ");
			}
			
			AccountSegment ficoAccount = ficoNCB.getAccountSegment();
			if (null != ficoAccount) {
				AccountSegmentRow[] ficoAccountRows = ficoAccount.getAccountSegmentRow();
				// An empty row array sets the list to null, just like a missing segment.
				if ((null != ficoAccountRows) && (ficoAccountRows.length >= 1)) {
					List<NcbAccountDataM> uloNCBAccounts = uloNCB.getNcbAccounts();
					if (null == uloNCBAccounts) {
						uloNCBAccounts = new ArrayList<NcbAccountDataM>();
						uloNCB.setNcbAccounts((ArrayList<NcbAccountDataM>) uloNCBAccounts);
					}

					for (AccountSegmentRow ficoAcc : ficoAccountRows) {
						if (null != ficoAcc) {
							NcbAccountDataM uloAcc = new NcbAccountDataM();
							NCBMapper.mapNCBAccount(uloAcc, ficoAcc);
							uloNCBAccounts.add(uloAcc);
						}
					}
				} else {
					uloNCB.setNcbAccounts(null);
				}
			} else {
				uloNCB.setNcbAccounts(null);
			}
			
			AddressSegment ficoAddr = ficoNCB.getAddressSegment();
			if (null != ficoAddr) {
				AddressSegmentRow[] ficoAddressRows = ficoAddr.getAddressSegmentRow();
				if ((null != ficoAddressRows) && (ficoAddressRows.length >= 1)) {
					List<NcbAddressDataM> uloNCBAddresss = uloNCB.getNcbAddress();
					if (null == uloNCBAddresss) {
						uloNCBAddresss = new ArrayList<NcbAddressDataM>();
						uloNCB.setNcbAddress((ArrayList<NcbAddressDataM>) uloNCBAddresss);
					}

					for (AddressSegmentRow ficoAddrRow : ficoAddressRows) {
						if (null != ficoAddrRow) {
							NcbAddressDataM uloAddr = new NcbAddressDataM();
							NCBMapper.mapNCBAddress(uloAddr, ficoAddrRow);
							uloNCBAddresss.add(uloAddr);
						}
					}
				} else {
					uloNCB.setNcbAddress(null);
				}
			} else {
				uloNCB.setNcbAddress(null);
			}
			
			IdSegment ficoId = ficoNCB.getIdSegment();
			if (null != ficoId) {
				IdSegmentRow[] ficoIdRows = ficoId.getIdSegmentRow();
				if ((null != ficoIdRows) && (ficoIdRows.length >= 1)) {
					List<NcbIdDataM> uloNCBids = uloNCB.getNcbIds();
					if (null == uloNCBids) {
						uloNCBids = new ArrayList<NcbIdDataM>();
						uloNCB.setNcbIds((ArrayList<NcbIdDataM>) uloNCBids);
					}

					for (IdSegmentRow ficoIdRow : ficoIdRows) {
						if (null != ficoIdRow) {
							NcbIdDataM uloNcbId = new NcbIdDataM();
							NCBMapper.mapNCBID(uloNcbId, ficoIdRow);
							uloNCBids.add(uloNcbId);
						}
					}
				} else {
					uloNCB.setNcbIds(null);
				}
			} else {
				uloNCB.setNcbIds(null);
			}
			
			NameSegment ficoName = ficoNCB.getNameSegment();
			if (null != ficoName) {
				NameSegmentRow[] ficoNames = ficoName.getNameSegmentRow();
				if ((null != ficoNames) && (ficoNames.length >= 1)) {
					List<NcbNameDataM> uloNames = uloNCB.getNcbNames();
					if (null == uloNames) {
						uloNames = new ArrayList<NcbNameDataM>();
						uloNCB.setNcbNames((ArrayList<NcbNameDataM>) uloNames);
					}

					for (NameSegmentRow ficoNameRow : ficoNames) {
						if (null != ficoNameRow) {
							NcbNameDataM uloNcbId = new NcbNameDataM();
							NCBMapper.mapNCBName(uloNcbId, ficoNameRow);
							uloNames.add(uloNcbId);
						}
					}
				} else {
					uloNCB.setNcbNames(null);
				}
			} else {
				uloNCB.setNcbNames(null);
			}
		}
		
		/**
		 * Copies one NCB account row, parsing amounts, limits and counts to BigDecimal. The
		 * account report is attached only when the row carries one.
		 */
		public static void mapNCBAccount(NcbAccountDataM uloNCB, AccountSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
				return;
			}
			
			uloNCB.setAccountNumber(ficoNCB.getAccountNumber());
			uloNCB.setAccountStatus(ficoNCB.getAccountStatus());
			uloNCB.setAccountType(ficoNCB.getAccountType());
			uloNCB.setAmtOwed(Converter.parseBigDecimal(ficoNCB.getAmountOwed()));
			uloNCB.setAmtPastDue(Converter.parseBigDecimal(ficoNCB.getAmountPastDue()));
			uloNCB.setCollateral1(ficoNCB.getCollateral1());
			uloNCB.setCollateral2(ficoNCB.getCollateral2());
			uloNCB.setCollateral3(ficoNCB.getCollateral3());
			uloNCB.setCreditlimOrloanamt(Converter.parseBigDecimal(ficoNCB.getCreditLimit()));
			uloNCB.setCreditCardType(ficoNCB.getTypeOfCreditCard());
			uloNCB.setCreditTypeFlag(ficoNCB.getCreditTypeFlag());
			uloNCB.setInstallAmt(Converter.parseBigDecimal(ficoNCB.getInstallmentAmount()));
			uloNCB.setInstallFreq(Converter.parseBigDecimal(ficoNCB.getFrequency()));
			uloNCB.setInstallNoofpay(Converter.parseBigDecimal(ficoNCB.getInstallmentNumberOfPayments()));
			uloNCB.setLoanClass(ficoNCB.getLoanClass());
			uloNCB.setLoanObjective(ficoNCB.getLoanObjective());
			uloNCB.setMemberCode(ficoNCB.getMemberCode());
			uloNCB.setMemberShortName(ficoNCB.getMemberShortName());
			uloNCB.setNumberofCoborr(Converter.parseBigDecimal(ficoNCB.getNumberOfCoborrowers()));
			uloNCB.setOwnershipIndicator(ficoNCB.getOwnershipIndicator());
			uloNCB.setPercentPayment(Converter.parseBigDecimal(ficoNCB.getPercentPayment()));
			uloNCB.setPmtHist1(ficoNCB.getPaymentHistory1());
			uloNCB.setPmtHist2(ficoNCB.getPaymentHistory2());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
			uloNCB.setUnitMake(ficoNCB.getUnitMake());
			uloNCB.setUnitModel(ficoNCB.getUnitModel());
			
			AccountSegmentReport ficoReport = ficoNCB.getAccountSegmentReport();
			if (null != ficoReport) {
				NcbAccountReportDataM uloReport = new NcbAccountReportDataM();
				mapNCBAccountReport(uloReport, ficoReport);
				uloNCB.setNcbAccountReport(uloReport);
			}
		}
		
		/**
		 * Copies one NCB address row field by field, with no conversion.
		 */
		public static void mapNCBAddress(NcbAddressDataM uloNCB, AddressSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
				return;
			}
			
			uloNCB.setAddressLine1(ficoNCB.getAddressLine1());
			uloNCB.setAddressLine2(ficoNCB.getAddressLine2());
			uloNCB.setAddressLine3(ficoNCB.getAddressLine3());
			uloNCB.setAddressType(ficoNCB.getAddressType());
			uloNCB.setCountry(ficoNCB.getCountry());
			uloNCB.setDistrict(ficoNCB.getDistrict());
			uloNCB.setPostalCode(ficoNCB.getPostalCode());
			uloNCB.setProvince(ficoNCB.getProvince());
			uloNCB.setResidentialStatus(ficoNCB.getResidentialStatus());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
			uloNCB.setSubdistrict(ficoNCB.getSubdistrict());
			uloNCB.setTelephone(ficoNCB.getTelephone());
			uloNCB.setTelephoneType(ficoNCB.getTelephoneType());
		}
		
		/**
		 * Copies one NCB id row field by field.
		 */
		public static void mapNCBID(NcbIdDataM uloNCB, IdSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
				return;
			}
			
			uloNCB.setIdIssueCountry(ficoNCB.getIdIssueCountry());
			uloNCB.setIdNumber(ficoNCB.getIdNumber());
			uloNCB.setIdType(ficoNCB.getIdType());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
		}
		
		/**
		 * Copies one NCB name row. Consent to enquire follows the Y/N rule of getULOBooleanFlag,
		 * and gender is parsed to an int.
		 */
		public static void mapNCBName(NcbNameDataM uloNCB, NameSegmentRow ficoNCB) {
			if (ficoNCB == null) {
				return;
			}
			if (uloNCB == null) {
				return;
			}
			
			uloNCB.setConsentToEnquire(Util.getULOBooleanFlag(ficoNCB.getConsentToEnquire()));
			uloNCB.setFamilyName1(ficoNCB.getFamilyName1());
			uloNCB.setFamilyName2(ficoNCB.getFamilyName2());
			uloNCB.setFirstName(ficoNCB.getFirstName());
			uloNCB.setGender(Converter.parseInt(ficoNCB.getGender()));
			uloNCB.setMaritalStatus(ficoNCB.getMaritalStatus());
			uloNCB.setMiddleName(ficoNCB.getMiddle());
			uloNCB.setNationality(ficoNCB.getNationality());
			uloNCB.setOccupation(ficoNCB.getOccupation());
			uloNCB.setSegmentValue(ficoNCB.getSegmentTag());
			uloNCB.setSpouseName(ficoNCB.getSpouseName());
			uloNCB.setTitle(ficoNCB.getTitle());
		}

		/**
		 * Sets the restructure flag and builds a new rule list from the non-null rule reports, in
		 * response order.
		 */
		private static void mapNCBAccountReport(NcbAccountReportDataM uloReport, AccountSegmentReport ficoReport) {
			if (uloReport == null) {
				return;
			}
			if (ficoReport == null) {
				return;
			}
			
			uloReport.setRestructureGT1Yr(Util.getULOBooleanFlag(ficoReport.getIsRestructureGreaterThan1Year()));
			AccountSegmentRuleReport[] ficoRuleReports = ficoReport.getAccountSegmentRuleReport();
			if ((null != ficoRuleReports) && (ficoRuleReports.length > 0)) {
				List<NcbAccountReportRuleDataM> uloRuleReports = new ArrayList<NcbAccountReportRuleDataM>();
				uloReport.setRules((ArrayList<NcbAccountReportRuleDataM>) uloRuleReports);
				
				int ruleCount = ficoRuleReports.length;
				for (int i = 0; i < ruleCount; i++) {
					AccountSegmentRuleReport ficoRuleReport = ficoRuleReports[i];
					if (ficoRuleReport != null) {
						NcbAccountReportRuleDataM uloRuleReport = new NcbAccountReportRuleDataM();
						mapNCBAccountRuleReport(uloRuleReport, ficoRuleReport);
						uloRuleReports.add(uloRuleReport);
					}
				}
			}
		}

		/**
		 * Copies rule id, result and product code of one account rule report.
		 */
		private static void mapNCBAccountRuleReport(NcbAccountReportRuleDataM uloRuleReport, AccountSegmentRuleReport ficoRuleReport) {
			if (uloRuleReport == null) {
				return;
			}
			if (ficoRuleReport == null) {
				return;
			}

			uloRuleReport.setRuleId(ficoRuleReport.getRuleID());
			uloRuleReport.setRuleResult(ficoRuleReport.getRuleResult());
			uloRuleReport.setProductCode(ficoRuleReport.getProductCode());
		}
	}
	//TypeOfFinance will store same as FinancialInfoCode: ULO
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static class Util {
		// Finds the credit request whose unique product id equals the id, ignoring case. The first
		// match wins.
		public static CreditDetails getFicoCreditById(CreditRequests[] creditArray, String id) {
			if ((null == creditArray) || creditArray.length < 1) {
				log.warn("getFicoCreditById() list of ULO ApplicationDataM is null!");
				return null;
			}
			if ((null == id) || id.isEmpty()) {
				log.warn("getFicoCreditById() argument appID is not valid, appId : " + id);
				return null;
			}

			CreditDetails ficoCredit;
			for (CreditRequests ficoCreditWrapper : creditArray) {
				ficoCredit = ficoCreditWrapper.getCreditDetails();
				if ((null != ficoCredit) && id.equalsIgnoreCase(ficoCredit.getUniqueProductId())) {
					return ficoCredit;
				}
			}

			return null;
		}			
		
		// Walks the mask: # copies the next character of number, x or X is written as it is but
		// still consumes a character, and anything else is written without consuming one. number
		// must therefore have at least as many characters as the mask has # and X positions.
		public static String maskNumber(String number, String mask) {
			int index = 0;
			StringBuilder masked = new StringBuilder();
			for (int i = 0; i < mask.length(); i++) {
				char c = mask.charAt(i);
				if (c == '#') {
					masked.append(number.charAt(index));
					index++;
				} else if (c == 'x' || c == 'X') {
					masked.append(c);
					index++;
				} else {
					masked.append(c);
				}
			}
			return masked.toString();
		}
 
		// Finds the first detail whose document code equals the code, ignoring case.
		public static RequiredDocDetailDataM getULORequiredDocumentDetailByCode(List<RequiredDocDetailDataM> uloRequiredDocs, 
				String code) {
			if (uloRequiredDocs == null || uloRequiredDocs.isEmpty()) {
				return null;
			}
			if (code == null || code.isEmpty()) {
				return null;
			}
			for (RequiredDocDetailDataM uloDoc : uloRequiredDocs) {
				if (uloDoc == null){
					continue;
				}
				if (code.equalsIgnoreCase(uloDoc.getDocumentCode())) {
					return uloDoc;
				}
			}
			return null;
		}

		// Both group code and scenario type must match, ignoring case. An empty scenario type
		// never matches.
		public static RequiredDocDataM getULORequiredDocument(List<RequiredDocDataM> uloRequiredDocs, String groupCode, String sceneType) {
			if (uloRequiredDocs == null || uloRequiredDocs.isEmpty()) {
				return null;
			}
			if (groupCode == null || groupCode.isEmpty()) {
				return null;
			}
			if (sceneType == null || sceneType.isEmpty()) {
				return null;
			}
			for (RequiredDocDataM uloDoc : uloRequiredDocs) {
				if (uloDoc == null){
					continue;
				}
				if (groupCode.equalsIgnoreCase(uloDoc.getDocumentGroupCode())
						&& sceneType.equalsIgnoreCase(uloDoc.getScenarioType())) {
					return uloDoc;
				}
			}
			return null;
		}

		// List form of the lookup above, used for the flattened offer credits. Null entries are
		// skipped.
		public static CreditDetails getFicoCreditById(List<CreditDetails> creditArray, String id) {
			if (creditArray == null || creditArray.size() < 1) {
				log.warn("getFicoCreditById() list of ULO ApplicationDataM is null!");
				return null;
			}
			if (id == null || id.isEmpty()) {
				log.warn("getFicoCreditById() argument appID is not valid, appId : " + id);
				return null;
			}
			
			for (CreditDetails ficoCredit : creditArray) {
				if (ficoCredit == null) continue;
				if (id.equalsIgnoreCase(ficoCredit.getUniqueProductId())) {
					return ficoCredit;
				}
			}
			return null;
		}

		// Finds the personal applicant whose id equals the ULO personal id, ignoring case.
		public static PersonalApplicant getFicoPersonById(String id, PersonalApplicant[] ficoPeople) {
			if (ficoPeople == null || ficoPeople.length < 1) {
				log.warn("getFicoPersonById() list of ULO ApplicationDataM is null!");
				return null;
			}
			if (id == null || id.isEmpty()) {
				log.warn("getFicoPersonById() argument id is not valid, id : " + id);
				return null;
			}
			for (PersonalApplicant ficoPerson : ficoPeople) {
				if (ficoPerson == null) continue;
				if (id.equalsIgnoreCase(ficoPerson.getPersonalApplicantId())) {
					return ficoPerson;
				}
			}
			return null;
		}

		// Finds the first income entry of the type, ignoring case, and logs a warning when there
		// is none.
		public static IncomeInfoDataM getULOPrevIncomeByType(List<IncomeInfoDataM> uloIncomes, String type) {
			if (type == null || type.isEmpty()) {
				return null;
			}
			if (uloIncomes == null || uloIncomes.isEmpty()) {
				return null;
			}
			for (IncomeInfoDataM prev : uloIncomes) {
				if (prev == null) continue;
				String uloType = prev.getIncomeType();
				if (type.equalsIgnoreCase(uloType)) {
					return prev;
				}
			}
			log.warn("getULOPrevIncomeByType() income type " + type + " does not exist in ULO Income List");
			return null;
		}

		// True only for the value true, ignoring case.
		public static boolean requireIncomeVerification(PersonalApplicant ficoPerson) {
			if (ficoPerson == null || ficoPerson.getIsIncomeVerificationRequired() == null) {
				return false;
			}
			return FICO_TRUE_STRING.equalsIgnoreCase(ficoPerson.getIsIncomeVerificationRequired());
		}

		// Needs both the privilege flag set to true and a screen recommendation whose other-screen
		// type code is the privilege type; the flag alone is not enough.
		public static boolean requirePrivilegeVerification(PersonalApplicant ficoPerson) {
			if (ficoPerson == null) {
				return false;
			}
			boolean requirePrivilegeVer = FICO_TRUE_STRING.equalsIgnoreCase(ficoPerson.getIsPrivelegeVerificationRequired());
			if (!requirePrivilegeVer) {
				return false;
			}
			ScreenRecommendation[] incomeScreens = ficoPerson.getScreenRecommendation();
			if (incomeScreens == null || incomeScreens.length < 1) {
				return false;
			}
			String typePrivilege = BPMCacheControl.getConstant("FICO_INCOME_TYPE_PRIVILEGE");
			for (ScreenRecommendation screen : incomeScreens) {
				if (screen == null) continue;
				if (typePrivilege.equalsIgnoreCase(screen.getOtherScreenTypeCode())) {
					return true;
				}
			}
			return false;
		}

		// Same two-part test as requirePrivilegeVerification, with the priority flag and the
		// priority screen type.
		public static boolean requirePriorityVerification(PersonalApplicant ficoPerson) {
			if (ficoPerson == null) {
				return false;
			}
			boolean requirePrivilegeVer = FICO_TRUE_STRING.equalsIgnoreCase(ficoPerson.getIsPriorityVerificationRequired());
			if (!requirePrivilegeVer) {
				return false;
			}
			ScreenRecommendation[] incomeScreens = ficoPerson.getScreenRecommendation();
			if (incomeScreens == null || incomeScreens.length < 1) {
				return false;
			}
			String typePriority = BPMCacheControl.getConstant("FICO_INCOME_TYPE_PRIORITY");
			for (ScreenRecommendation screen : incomeScreens) {
				if (screen == null) continue;
				if (typePriority.equalsIgnoreCase(screen.getOtherScreenTypeCode())) {
					return true;
				}
			}
			return false;
		}

		// Null, empty or false (any case) gives N; every other value, such as true or R, gives Y.
		public static String getULOBooleanFlag(String ficoFlag) {
			if (ficoFlag == null || ficoFlag.isEmpty()) {
				return NO_FLAG;
			}
			else if (ficoFlag.equalsIgnoreCase(FICO_FALSE_STRING)) {
				return NO_FLAG;
			}
			return YES_FLAG;
		}
		
		// Only R, in any case, gives Y; true gives N.
		public static String getVerHRBooleanFlag(String ficoFlag) {
			if (ficoFlag == null || ficoFlag.isEmpty()) {
				return NO_FLAG;
			}
			else if (ficoFlag.equalsIgnoreCase(FICO_REQUIRED_FLAG)) {
				return YES_FLAG;
			}
			return NO_FLAG;
		}

		// Both code and reason must match, ignoring case. A null or empty reason never matches, so
		// such rules are always added as new rows by mergePolicyRule.
		public static PolicyRulesDataM getULOPolicyById(List<PolicyRulesDataM> uloPolicies, String code, String reasonCode) {
			if (uloPolicies == null) {
				return null;
			}
			if (code == null || code.isEmpty()) {
				return null;
			}
			if (reasonCode == null || reasonCode.isEmpty()) {
				return null;
			}
			for (PolicyRulesDataM uloPolicy : uloPolicies) {
				if (uloPolicy == null) continue;
				if (code.equalsIgnoreCase(uloPolicy.getPolicyCode()) 
				&& reasonCode.equalsIgnoreCase(uloPolicy.getReason())) {
					return uloPolicy;
				}
			}
			return null;
		}

		// Finds the first question set whose code equals the code, ignoring case.
		public static IdentifyQuestionSetDataM getULOQuestionSetByCode(List<IdentifyQuestionSetDataM> uloQuestions, String code) {
			if (uloQuestions == null || uloQuestions.isEmpty()) {
				return null;
			}
			if (code == null || code.isEmpty()) {
				return null;
			}
			for (IdentifyQuestionSetDataM ele : uloQuestions) {
				if (ele == null) continue;
				if (code.equalsIgnoreCase(ele.getQuestionSetCode())) {
					return ele;
				}
			}
			return null;
		}

		// Finds the first OR policy whose code equals the code, ignoring case.
		public static ORPolicyRulesDataM getULOORPolicyByCode(List<ORPolicyRulesDataM> uloORPolicies, String code) {
			if (uloORPolicies == null || uloORPolicies.isEmpty()) {
				return null;
			}
			if (code == null || code.isEmpty()) {
				return null;
			}
			for (ORPolicyRulesDataM ele : uloORPolicies) {
				if (ele == null) continue;
				if (code.equalsIgnoreCase(ele.getPolicyCode())) {
					return ele;
				}
			}
			return null;
		}

		// Finds the first OR policy detail whose guideline code equals the code, ignoring case.
		public static ORPolicyRulesDetailDataM getULOORPolicyDetailByCode(List<ORPolicyRulesDetailDataM> uloORPolicies, String code) {
			if (uloORPolicies == null || uloORPolicies.isEmpty()) {
				return null;
			}
			if (code == null || code.isEmpty()) {
				return null;
			}
			for (ORPolicyRulesDetailDataM ele : uloORPolicies) {
				if (ele == null) continue;
				if (code.equalsIgnoreCase(ele.getGuidelineCode())) {
					return ele;
				}
			}
			return null;
		}
		
		// Removes every question of the requested type and adds newly drawn questions for the sets
		// of that type, so each call redraws them. Questions of other types are kept. Without
		// sets, the list is returned unchanged even if it holds questions of that type.
		public static List<IdentifyQuestionDataM> replaceQuestionByType(List<IdentifyQuestionSetDataM> questionSetList, 
				List<IdentifyQuestionDataM> requestList, String questionSetType) {
			if (questionSetList == null || questionSetList.isEmpty()) {
				return requestList;
			}
			if (questionSetType == null || questionSetType.isEmpty()) {
				return requestList;
			}
			if (requestList == null) {
				requestList = new ArrayList<IdentifyQuestionDataM>();
			}
			/* collect questionSet which in QuestionSetList and retrieve type is same as requested */
			List<IdentifyQuestionSetDataM> currentQuestionSetList = new ArrayList<IdentifyQuestionSetDataM>();
			// Sets are filtered by type first, so a redraw for one type never draws questions for
			// sets of another type.
			for (IdentifyQuestionSetDataM qSet : questionSetList) {
				if (qSet == null) continue;
				if (questionSetType.equalsIgnoreCase(qSet.getQuestionSetType())) {
					currentQuestionSetList.add(qSet);
				}
			}
			/* remove all questions in ULOQuestion list and retrieve type is same as requested */
			Iterator<IdentifyQuestionDataM> it = requestList.iterator();
			while (it.hasNext()) {
				IdentifyQuestionDataM qs = it.next();
				if (qs == null) continue;
				if (questionSetType.equalsIgnoreCase(qs.getQuestionSetType())) {
					it.remove();
				}
			}
			List<IdentifyQuestionDataM> questions = getULOQuestions(currentQuestionSetList);
			if (questions == null || questions.isEmpty()) {
				return requestList;
			}
			requestList.addAll(questions);
			return requestList;
		}
		
		// Draws questions for each set through getSelectiveRamdomedQuestionBySet and turns them
		// into ULO questions carrying type, set code, question number and priority as seq. A
		// missing question cache gives null, which replaceQuestionByType treats as no questions.
		public static List<IdentifyQuestionDataM> getULOQuestions(List<IdentifyQuestionSetDataM> questionSetList) {
			if (questionSetList == null || questionSetList.isEmpty()) {
				return null;
			}
			List<HashMap<?, ?>> qGroupCache = (List<HashMap<?, ?>>) BPMCacheControl.getCache("QuestionByGroup");
			if (qGroupCache == null) {
				log.warn("getULOQuestions() cache QuestionByGroup contains nothing in it. Unable to ramdomize question set by group!");
				return null;
			}
			Set<BPMQuestion> uniqQuestions = new HashSet<BPMQuestion>();
			for (IdentifyQuestionSetDataM qSet : questionSetList) {
				String setCode = qSet.getQuestionSetCode();
				String setType = qSet.getQuestionSetType();
				Set<BPMQuestion> questionsOfSet = getSelectiveRamdomedQuestionBySet(setCode, setType);
				if(questionsOfSet!=null){
					uniqQuestions.addAll(questionsOfSet);
				}
			}
			List<IdentifyQuestionDataM> result = new ArrayList<IdentifyQuestionDataM>();
			IdentifyQuestionDataM uloQuestion;
			for (BPMQuestion uniqQuestion : uniqQuestions) {
				uloQuestion = new IdentifyQuestionDataM();
				uloQuestion.setQuestionSetType(uniqQuestion.getType());
				uloQuestion.setQuestionSetCode(uniqQuestion.getSetCode());
				uloQuestion.setQuestionNo(uniqQuestion.getQuestionId());
				uloQuestion.setSeq(Converter.parseInt(uniqQuestion.getPriority()));
				result.add(uloQuestion);
			}
			return result;
		}
		
		// Collects the cached questions of the set code, groups them by group id, and from each
		// group keeps a random run of consecutive questions, as many as the group's random number.
		// For example, five questions with random number 2 start at an index from 0 to 3 and keep
		// two neighbours, while a random number not above zero keeps the whole group.
		private static Set<BPMQuestion> getSelectiveRamdomedQuestionBySet(String setCode, String setType) {
			if (setCode == null || setCode.isEmpty()) {
				log.warn("getSelectiveRamdomQuestionBySet() question set id is null");
				return null;
			}
			List<HashMap<?, ?>> qGroupCache = (List<HashMap<?, ?>>) BPMCacheControl.getCache("QuestionByGroup");
			if (qGroupCache == null) {
				log.warn("getULOQuestions() cache QuestionByGroup contains nothing in it. Unable to ramdomize question set by group!");
				return null;
			}
			Set<BPMQuestion> uniqQuestions = new HashSet<BPMQuestion>();
			// cache structure : List<HashMap<QUESTION_SET_ID, QUESTION_SET_CODE, GROUP_ID, QUESTION_ID, 
			// RAND_NUMBER, PRIORITY>>
			for (HashMap<?, ?> record : qGroupCache) {
				if (record == null) continue;
				String cacheSetCode = (String) record.get("QUESTION_SET_CODE");
				String cacheSetId = (String) record.get("QUESTION_SET_ID");
				String groupId = (String) record.get("GROUP_ID");
				String questionId = (String) record.get("QUESTION_ID");
				BigDecimal randNo = (BigDecimal) record.get("RAND_NUMBER");
				BigDecimal priority = (BigDecimal) record.get("PRIORITY");
				if (questionId == null || questionId.isEmpty()) {
					continue;
				}
				// The set code is compared ignoring case. The type stored on each question is the
				// requested type, not a value from the cache.
				if (cacheSetCode.equalsIgnoreCase(setCode)) {
					BPMQuestion bpmQ = new BPMQuestion();
					bpmQ.setSetCode(setCode);
					bpmQ.setSetId(cacheSetId);
					bpmQ.setGroupId(groupId);
					bpmQ.setQuestionId(questionId);
					bpmQ.setRandomNo(randNo);
					bpmQ.setType(setType);
					bpmQ.setPriority(priority);
					uniqQuestions.add(bpmQ);
				}
			}
			Map<String, List<BPMQuestion>> groupedQuestionMap = new HashMap<String, List<BPMQuestion>>();
			/* distribute by group */
			for (BPMQuestion qs : uniqQuestions) {
				String groupId = qs.getGroupId();
				List<BPMQuestion> group = groupedQuestionMap.get(groupId);
				if (group == null) {
					group = new ArrayList<BPMQuestion>();
					groupedQuestionMap.put(groupId, group);
				}
				group.add(qs);
			}
			/* randomly selected */
			uniqQuestions.clear();
			/* for each group */
			BPMQuestion representativeQs;
			List<BPMQuestion> val;
			for (Map.Entry<String, List<BPMQuestion>> entry : groupedQuestionMap.entrySet()) {
				val = entry.getValue();
				// The group's random number is read from its first question only.
				representativeQs = val.get(0);
				if (representativeQs == null) {
					continue;
				}
				/* keep a random contiguous run of the group's questions, as many as its random number */
				int randomQuantity = Converter.parseInt(representativeQs.getRandomNo());
				if (randomQuantity > 0) {
					int size = val.size();
					int finalRandomNo = Math.min(randomQuantity, size);
					// The start is capped at size minus count so the run always fits. For example,
					// size 5, count 2 and random 0.9 give 4, capped to 3, which keeps indexes 3
					// and 4.
					int startIndex = Math.min((int) (size * Math.random()),
							size - finalRandomNo);
					startIndex = Math.max(0, startIndex);
					int endIndex = Math.min(size, startIndex
							+ finalRandomNo);
					val = val.subList(startIndex, endIndex);
				}
				if (val.isEmpty()) {
					continue;
				}
				uniqQuestions.addAll(val);
			}
			return uniqQuestions;
		}
		
		// Gives Y as soon as one request has the veto-eligible flag true. Null wrappers and null
		// details are skipped.
		public static String isVetoEligible(CreditRequests[] ficoApps) {
			if (ficoApps == null || ficoApps.length < 1) {
				return NO_FLAG;
			}
			CreditDetails ficoCredit;
			for (CreditRequests ficoApp : ficoApps) {
				if (ficoApp == null) continue;
				ficoCredit = ficoApp.getCreditDetails();
				if (ficoCredit == null) continue;
				if (FICO_TRUE_STRING.equalsIgnoreCase(ficoCredit.getIsVETOEligible())) {
					return YES_FLAG;
				}
			}
			return NO_FLAG;
		}

		// Copies the first non-empty financial info code from the card-link customer segments, but
		// only when at least one income source is in FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.
		// In every other case the person's value is left unchanged.
		public static void setTypeOfFin(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson) {
			if (uloPerson == null) return;
			if (ficoPerson == null) return;
			CardlinkCustInfoSegment[] ficoCustLinks = ficoPerson.getCardlinkCustInfoSegment();
			if (ficoCustLinks == null || ficoCustLinks.length < 1) return;
			IncomeSource[] ficoIncomeSrc = ficoPerson.getIncomeSource();
			if (ficoIncomeSrc == null || ficoIncomeSrc.length < 1) return;
			boolean validIncomeSource = false;
			for (IncomeSource ficoIncome : ficoIncomeSrc) {
				if (ficoIncome == null) continue;
				if (ficoIncome.getSource() == null || ficoIncome.getSource().isEmpty()) continue;
				if (FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO.contains(ficoIncome.getSource())) {
					validIncomeSource = true;
					break;
				}
			}
			if (!validIncomeSource) return;
			/* take the first non-empty financial info code */
			for (CardlinkCustInfoSegment ficoCardLink : ficoCustLinks) {
				if (ficoCardLink == null) continue;
				String finInfoCode = ficoCardLink.getFinancialInfoCode();
				if (finInfoCode == null || finInfoCode.isEmpty()) continue;
				uloPerson.setTypeOfFin(finInfoCode);
				return;
			}
			return;
		}
		
		// Counts supplementary card-link cards (those with a supplementary customer number) that
		// are blocked with code X and whose block month is at most six calendar months before the
		// apply month. Only year and month take part: a block in the apply month gives 0 and
		// counts, while one seven months earlier gives 7 and does not.
		public static int getNumberOfSupplementaryCards(PersonalApplicant ficoPerson, Date applyDate) {
			if (ficoPerson==null || applyDate==null) {
				return 0;
			}
			CardLinkCardInfoSegment[] cardLinks = ficoPerson.getCardLinkCardInfoSegment();
			if (cardLinks==null || cardLinks.length<1) {
				return 0;
			}
			Calendar appCalen = Calendar.getInstance();
			appCalen.setTime(applyDate);
			int result=0;
			for (CardLinkCardInfoSegment cardLink : cardLinks) {
				if (cardLink==null) continue;
				if (cardLink.getBlockDate()==null) continue;
				String subCustNo = cardLink.getSupCustNo();
				if (subCustNo==null || subCustNo.isEmpty()) continue;
				if (!CARD_BLOCK_X.equalsIgnoreCase(cardLink.getBlockCode())) continue;
				/* get block date */
				Calendar blockDate = cardLink.getBlockDate();
				if (blockDate==null) continue;
				/* get diff in month */
				int momthDiff = (appCalen.get(Calendar.YEAR) - blockDate.get(Calendar.YEAR)) * 12 
								+ (appCalen.get(Calendar.MONTH) - blockDate.get(Calendar.MONTH));
				/* only consider within 6 months */
				if (momthDiff<=6) {
					result++;
				}
			}
			return result;
		}

		// Same count as getNumberOfSupplementaryCards, but for cards without a supplementary
		// customer number.
		public static int getNumberOfPrimaryCards(PersonalApplicant ficoPerson, Date applyDate) {
			if (ficoPerson==null || applyDate==null) {
				return 0;
			}
			CardLinkCardInfoSegment[] cardLinks = ficoPerson.getCardLinkCardInfoSegment();
			if (cardLinks==null || cardLinks.length<1) {
				return 0;
			}
			Calendar appCalen = Calendar.getInstance();
			appCalen.setTime(applyDate);
			int result=0;
			for (CardLinkCardInfoSegment cardLink : cardLinks) {
				if (cardLink==null) continue;
				if (cardLink.getBlockDate()==null) continue;
				String subCustNo = cardLink.getSupCustNo();
				/* If not supplementary cards */
				if (!(subCustNo==null || subCustNo.isEmpty())) continue;
				if (!CARD_BLOCK_X.equalsIgnoreCase(cardLink.getBlockCode())) continue;
				/* get block date */
				Calendar blockDate = cardLink.getBlockDate();
				if (blockDate==null) continue;
				/* get diff in month */
				int momthDiff = (appCalen.get(Calendar.YEAR) - blockDate.get(Calendar.YEAR)) * 12 
								+ (appCalen.get(Calendar.MONTH) - blockDate.get(Calendar.MONTH));
				/* only consider within 6 months */
				if (momthDiff<=6) {
					result++;
				}
			}
			return result;
		}
		
        // Translates a COA product code into a ULO card type through the card-type cache. For
        // increase applications, the code comes from the first card-link card, searched across all
        // applicants, whose encrypted number equals uloCardNo exactly, with case mattering;
        // without a card number, applicants or a match it returns null. Other application types
        // use the request's max eligible COA product code.
        public static String getCardType(String uloApplicationType, String uloCardNo, CreditDetails ficoApp, PersonalApplicant[] ficoPeople) {
            if (ficoApp == null) {
                log.warn("getCardType() CreditDetails is null, skip mapping card type!");
                return null;
            }
            String cardTypeCacheName = BPMCacheControl.getConstant("DM_CACHE_NAME_CARDTYPE");
            String TYPE_INCREASE = BPMCacheControl.getConstant("APPLICATION_TYPE_INCREASE");
            String result = null;
            if (TYPE_INCREASE.equalsIgnoreCase(uloApplicationType)) {
                if (uloCardNo == null || uloCardNo.isEmpty()) {
                    return null;
                }
                if (ficoPeople == null || ficoPeople.length < 1) {
                    log.warn("getCardType() unable to get FICO personal applicant! skip mapping card type");
                    return null;
                }
                for (PersonalApplicant ficoPerson : ficoPeople) {
                    if (ficoPerson == null) continue;
                    CardLinkCardInfoSegment[] cardLinks = ficoPerson.getCardLinkCardInfoSegment();
                    if (cardLinks == null || cardLinks.length < 1) continue;
                    for (CardLinkCardInfoSegment cardLink : cardLinks) {
                        if (cardLink == null) continue;
                        if (!uloCardNo.equals(cardLink.getEncryptedCardNumber())) continue;
                        result = BPMCacheControl.getName(cardTypeCacheName, "MAPPING1", cardLink.getCoaProductCode(), "CODE");
                        if (result == null) {
                            log.warn("getCardType() unable to determine ULO card type by FICO COA Product Code : " + cardLink.getCoaProductCode() + " from cahce named " + cardTypeCacheName);
                        }
                        // Returns at the first matching card even when the cache has no type for
                        // it, so later applicants are not searched.
                        return result;
                    }	
                }
            } else {
                result = BPMCacheControl.getName(cardTypeCacheName, "MAPPING1", ficoApp.getMaxEligibleCOAProductCode(), "CODE");
            }
            if (result == null) {
                log.debug("getCardType() unable to determine ULO Card type by these parameters ; uloApplicationType : " + uloApplicationType + " , uloCardNo : " + uloCardNo);
            }
            return result;
        }

        // Decrypts the received card number, then stores the received value, a re-encryption under
        // the second encryptor, a SHA-256 hash and a masked form of the plain number. All setters
        // run after the last call that can throw, so an EncryptionException leaves the card
        // unchanged.
        public static void setCardNoSecurity(CardDataM uloCard, String ficoEncryptedCardNo) {
            if (uloCard == null) {
                return;
            }
            if ((ficoEncryptedCardNo == null) || (ficoEncryptedCardNo.isEmpty())) {
                return;
            }
            try {
                Encryptor dihEnc = EncryptorFactory.getDIHEncryptor();
                String regularCardNo = dihEnc.decrypt(ficoEncryptedCardNo);
                Encryptor kmEnc = EncryptorFactory.getKmAlertEncryptor();
                String encrypted2CardNo = kmEnc.encrypt(regularCardNo);
                Hasher hash = HashingFactory.getSHA256Hasher();
                String hashedCardNo = hash.getHashCode(regularCardNo);
                String cardNoMask = Util.maskNumber(regularCardNo, CARD_NO_MASK_FORMAT);
                uloCard.setCardNo(ficoEncryptedCardNo);
                uloCard.setCardNoEncrypted(encrypted2CardNo);
                uloCard.setHashingCardNo(hashedCardNo);
                uloCard.setCardNoMark(cardNoMask);
            } catch (EncryptionException e) {
                log.error("decryptCardNo() Error : " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        // Copies HR bonus and HR verified income onto the person, wrapping each as a Double before
        // conversion.
        protected static void mapHRIncome(PersonalInfoDataM uloPerson, HRVerificationResponse ficoHRVer) {
            if (uloPerson == null)
                return;
            if (ficoHRVer == null)
                return;
            uloPerson.setHrBonus(Converter.parseBigDecimal(Double.valueOf(ficoHRVer.getBonus())));
            uloPerson.setHrIncome(Converter.parseBigDecimal(Double.valueOf(ficoHRVer.getVerifiedIncome())));
        }

        // Finds an application by record id with an exact match where case matters, unlike most
        // lookups in this class.
        public static ApplicationDataM getApplicationByID(List<ApplicationDataM> uloApps, String appRecordId) {
            if (uloApps == null || uloApps.isEmpty())
                return null;
            if (appRecordId == null || appRecordId.isEmpty())
                return null;
            for (ApplicationDataM uloApp : uloApps) {
                if (uloApp == null)
                    continue;
                if (appRecordId.equals(uloApp.getApplicationRecordId()))
                    return uloApp;
            }
            return null;
        }

        // True only when the group has no active applications and every non-null person is of the
        // supplementary type. A group with no people gives false.
        public static boolean hasOnlySupplementaryInfo(ApplicationGroupDataM uloAppGroup) {
            if (uloAppGroup == null) {
                return false;
            }
            List<ApplicationDataM> uloApps = uloAppGroup.getActiveApplications();
            boolean hasNoApplicaion = false;
            // Check Application data
            if ((uloApps == null) || (uloApps.isEmpty())) {
                hasNoApplicaion = true;
            }
            // Sup check
            List<PersonalInfoDataM> people = uloAppGroup.getPersonalInfos();
            if ((people == null) || (people.isEmpty())) {
                return false;
            }
            String personalTypeSup = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
            boolean hasOnlySup = true;
            for (PersonalInfoDataM person : people) {
                if (person == null) {
                    continue;
                }
                if (!(personalTypeSup.equalsIgnoreCase(person.getPersonalType()))) {
                    hasOnlySup = false;
                }
            }
            if ((hasOnlySup) && (hasNoApplicaion)) {
                return true;
            }
            return false;
        }

        // Looks only at the first credit request, and only when its unique product id equals the
        // configured supplementary-only id. In that case its error code wins, otherwise SUP is
        // returned; any other first request gives null.
        public static String getIAFinalApplicationType(CreditRequests[] ficoApps) {
            if ((ficoApps == null) || (ficoApps.length < 1)) {
                return null;
            }
            CreditRequests firstFicoApp = ficoApps[0];
            if (firstFicoApp == null) {
                return null;
            }
            CreditDetails firstFicoAppDetail = firstFicoApp.getCreditDetails();
            if (firstFicoAppDetail == null) {
                return null;
            }
            String supUniqId = BPMCacheControl.getConstant("FICO_DEFUALT_ONLY_SUP_UNIQ_ID");
            if (!supUniqId.equalsIgnoreCase(firstFicoAppDetail.getUniqueProductId())) {
                return null;
            }
            String errorType = firstFicoAppDetail.getApplyTypeErrorCode();
            if ((errorType == null) || (errorType.isEmpty())) {
                return APPLY_TYPE_SUPPLIMENTARY;
            }
            return errorType;
        }

        // Same first-request condition as getIAFinalApplicationType, returning that request's
        // product status.
        public static String getIALastDecision(CreditRequests[] ficoApps) {
            if ((ficoApps == null) || (ficoApps.length < 1)) {
                return null;
            }
            CreditRequests firstFicoApp = ficoApps[0];
            if (firstFicoApp == null) {
                return null;
            }
            CreditDetails firstFicoAppDetail = firstFicoApp.getCreditDetails();
            if (firstFicoAppDetail == null) {
                return null;
            }
            String supUniqId = BPMCacheControl.getConstant("FICO_DEFUALT_ONLY_SUP_UNIQ_ID");
            if (!supUniqId.equalsIgnoreCase(firstFicoAppDetail.getUniqueProductId())) {
                return null;
            }
            return firstFicoAppDetail.getProductStatus();
        }

        // Replaces the project code with the recommended one only when the response marks the
        // requested code as invalid (false). True, empty or missing values keep the requested
        // code.
        public static void setProjectCode(ApplicationDataM uloApp, CreditDetails ficoCredit) {
            if (ficoCredit == null) {
                return;
            }
            if (uloApp == null) {
                return;
            }
            if (!(FICO_FALSE_STRING.equalsIgnoreCase(ficoCredit.getIsRequestedProjectCodeValid()))) {
                return;
            }
            uloApp.setProjectCode(ficoCredit.getRecommendProjectCode());
        }

        // Ensures the group's applicant has the additional document: an image split of the
        // configured doc type on the first image, and a required document of the configured group
        // holding a mandatory detail of that type. Each is added only when it is absent, so
        // repeated calls do not duplicate them.
        public static void addImageSplitAndRequiredDocCaseRequirePrivilegeVer(ApplicationGroupDataM uloAppGroup) {
            if (uloAppGroup == null) {
                return;
            }
            String applicantType = BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT");
            PersonalInfoDataM applicant = uloAppGroup.getPersonalInfo(applicantType);
            if (applicant == null) {
                log.info("addImageSplitAndRequiredDocCaseRequirePrivilegeVer() Applicant is not present, skip adding image and required doc!");
                return;
            }
            String personalId = applicant.getPersonalId();
            // Doc type and group come from one general parameter, the same pair
            // getPrivilegeImageSplit and updateAndGetPrivilegeRequiredDoc read.
            String docType = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE");
            String docGroup = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE2");
            List<ApplicationImageDataM> imageList = uloAppGroup.getApplicationImages();
            if (imageList == null) {
                imageList = new ArrayList<>();
                uloAppGroup.setApplicationImages((ArrayList<ApplicationImageDataM>) imageList);
            }
            // An image is created when none exists, so the new split has somewhere to be attached.
            if (imageList.isEmpty()) {
                imageList.add(new ApplicationImageDataM());
            }
            // The new split is built from the first image before the existence check, so its seq
            // and ids reflect that image's current splits.
            ApplicationImageDataM firstImage = imageList.get(0);
            ApplicationImageSplitDataM privilegeImageSplit = BPMFicoResponseMapper.getPrivilegeImageSplit(firstImage);
            boolean alreadyExist = false;
            // Only the applicant's own splits are checked. A split of this type that belongs to
            // another person does not count as existing.
            for (ApplicationImageDataM uloImage : imageList) {
                if (uloImage == null) {
                    continue;
                }
                List<ApplicationImageSplitDataM> uloSplits = uloImage.getApplicationImageSplits();
                if (uloSplits == null) {
                    continue;
                }
                for (ApplicationImageSplitDataM uloSplit : uloSplits) {
                    if ((uloSplit == null) || (!personalId.equals(uloSplit.getPersonalId())))
                        continue;
                    if (docType.equals(uloSplit.getDocType())) {
                        alreadyExist = true;
                        break;
                    }
                }
            }
            if (!alreadyExist) {
                firstImage.add(privilegeImageSplit);
            }
            VerificationResultDataM ver = applicant.getVerificationResult();
            if (ver == null) {
                ver = new VerificationResultDataM();
                applicant.setVerificationResult(ver);
            }
            List<RequiredDocDataM> requiredDocs = ver.getRequiredDocs();
            if (requiredDocs == null) {
                requiredDocs = new ArrayList<>();
                ver.setRequiredDocs((ArrayList<RequiredDocDataM>) requiredDocs);
            }
            boolean docAlreadyExist = false;
            RequiredDocDataM existingRequiredDoc = null;
            // The last document of the configured group is remembered for reuse, while the detail
            // check looks at documents of every group.
            for (RequiredDocDataM doc : requiredDocs) {
                if (doc == null) {
                    continue;
                }
                if (docGroup.equals(doc.getScenarioType())) {
                    existingRequiredDoc = doc;
                }
                List<RequiredDocDetailDataM> details = doc.getRequiredDocDetails();
                if (details == null || details.isEmpty()) {
                    continue;
                }
                for (int j = 0, l = details.size(); j < l; j++) {
                    RequiredDocDetailDataM detail = details.get(j);
                    if (detail == null) continue;
                    if (docType.equals(detail.getDocumentCode())) {
                        docAlreadyExist = true;
                    }
                }
            }
            if (!docAlreadyExist) {
                // An existing group document is updated in place, so only a newly created one
                // needs to be added to the list.
                RequiredDocDataM updateDoc = BPMFicoResponseMapper.updateAndGetPrivilegeRequiredDoc(existingRequiredDoc);
                if (existingRequiredDoc == null) {
                    requiredDocs.add(updateDoc);
                }
            }
        }

        // True when every credit request for the person's applications has the reject status, and
        // also when none of the requests belongs to them. False as soon as one has another status,
        // or when the inputs, the person's applications or the requests are missing.
        public static boolean isRejectedAllAppFromFICOByPersonalId(ApplicationGroupDataM uloAppGroup, String personalId, CreditApplication ficoAppGroup) {
            if (uloAppGroup == null)
                return false;
            if (personalId == null || personalId.isEmpty())
                return false;
            if (ficoAppGroup == null)
                return false;
            String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
            List<String> appRecordIds = uloAppGroup.getPersonalApplication(personalId, appLevelRelation);
            if (appRecordIds == null || appRecordIds.isEmpty()) {
                return false;
            }
            CreditRequests[] ficoApps = ficoAppGroup.getCreditRequests();
            if (ficoApps == null || ficoApps.length < 1)
                return false;
            String ficoRejectDecision = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
            for (CreditRequests ficoApp : ficoApps) {
                if (ficoApp == null)
                    continue;
                CreditDetails ficoDetail = ficoApp.getCreditDetails();
                if (ficoDetail == null)
                    continue;
                String uniqId = ficoDetail.getUniqueProductId();
                if (uniqId == null)
                    continue;
                if (!(appRecordIds.contains(uniqId))) {
                    continue;
                }
                if (!(ficoRejectDecision.equalsIgnoreCase(ficoDetail.getProductStatus()))) {
                    return false;
                }
            }
            return true;
        }

        // Uses the first final-verify entry with this id that has a result code. The verification
        // counts as completed when that code is one of the three completed statuses.
        public static boolean isCompletedVerification(ApplicationGroupDataM uloAppGroup, FinalVerifyResultDataM.VerifyId verId) {
            if (uloAppGroup == null)
                return false;
            if (verId == null)
                return false;
            List<FinalVerifyResultDataM> verResults = uloAppGroup.getFinalVerifys();
            if (verResults == null || verResults.isEmpty()) {
                return false;
            }
            // Completed covers the plain completed, completed-not-pass and completed-not-fraud
            // statuses.
            Set<String> completeStatus = new HashSet<String>();
            completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED"));
            completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_PASS"));
            completeStatus.add(BPMCacheControl.getConstant("VALIDATION_STATUS_COMPLETED_NOT_FRAUD"));
            for (FinalVerifyResultDataM verResult : verResults) {
                if ((verResult == null) || (verResult.getVerifyResultCode() == null))
                    continue;
                if (verId == verResult.getVerifyId()) {
                    return completeStatus.contains(verResult.getVerifyResultCode());
                }
            }
            // Default to be not completed.
            return false;
        }

        // Joins keys with a pipe and writes a bare pipe for a null key. For example, (R1, A) gives
        // R1|A, (R1, null) gives R1| and (null, A) gives ||A. mergePolicyRule builds keys this way
        // on both sides, so null parts still compare consistently.
        public static String getSurrogateKey(String... keys) {
            if ((keys == null) || (keys.length < 1)) {
                return "";
            }
            StringBuilder result = new StringBuilder();
            String separator = "";
            String pipe = "|";
            for (int i = 0, l = keys.length; i < l; i++) {
                String key = keys[i];
                if (key == null) {
                    result.append(pipe);
                } else {
                    result.append(separator).append(key);
                }
                separator = pipe;
            }
            return result.toString();
        }

        /**
         * It will try to look for matched FICO app id and return debtBurdenRatio.
         * 
         * Caution: It will skip FICO apps whose debtBurdenRatio is zero.
         * 
         * @param uloAppsByPersonalId applications by Personal ID
         * @param ficoApps FICO credit requests
         * @return Debt Burden from the first matching FICO CreditDetails with a non-zero value, otherwise null.
         */
        public static BigDecimal getDebtBurden(List<ApplicationDataM> uloAppsByPersonalId, CreditRequests[] ficoApps) {
            if (uloAppsByPersonalId == null || uloAppsByPersonalId.isEmpty())
                return null;
            if (ficoApps == null || ficoApps.length < 1)
                return null;
            Set<String> appIds = new HashSet<>();
            for (ApplicationDataM uloApp : uloAppsByPersonalId) {
                if (uloApp == null)
                    continue;
                appIds.add(uloApp.getApplicationRecordId());
            }
            for (CreditRequests ficoAppWrapper : ficoApps) {
                CreditDetails ficoApp = ficoAppWrapper.getCreditDetails();
                if (ficoApp == null)
                    continue;
                if (!(appIds.contains(ficoApp.getUniqueProductId())))
                    continue;
                // The ratio is compared as a double, so any zero value skips the request and the
                // scan moves on to the next one.
                if (ficoApp.getDebtBurdenRatio() == null || ficoApp.getDebtBurdenRatio().doubleValue() == 0d) {
                    continue;
                }
                return Converter.parseBigDecimalIgnoreDefault(ficoApp.getDebtBurdenRatio());
            }
            return null;
        }

        /**
         * Pick Minimum Value when both values are greater than zero, otherwise the usable one.
         * 
         * @param maxCreditLimit1
         * @param maxCreditLimit2
         * @return null when both are null, zero when neither is greater than zero
         */
        public static BigDecimal getMaxCreditLimit(Double maxCreditLimit1, Double maxCreditLimit2) {
            if (maxCreditLimit1 == null && maxCreditLimit2 == null)
                return null;
            // Traced cases: (5000, 3000) gives 3000; (5000, 0) and (5000, null) give 5000; (0, 0)
            // gives zero; (0, 3000) and (null, 3000) give 3000; (null, 0) gives the converted 0.
            if (maxCreditLimit1 != null && (maxCreditLimit2 == null || !(maxCreditLimit2 > 0d))) {
                if (maxCreditLimit2 != null && !(maxCreditLimit1 > 0d)) {
                    // neither limit is greater than zero
                    return BigDecimal.ZERO;
                }
                return Converter.parseBigDecimal(maxCreditLimit1);
            } else if (maxCreditLimit1 != null && maxCreditLimit1 > 0d) {
                // both limits are greater than zero
                return Converter.parseBigDecimal(Double.valueOf(Math.min(maxCreditLimit1.doubleValue(), maxCreditLimit2.doubleValue())));
            } else {
                return Converter.parseBigDecimal(maxCreditLimit2);
            }
        }
	}

	/**
	 * Group-level decision and verification helpers that read or write only the ULO model.
	 */
	public static class AppDecisionMapper {
		/**
		 * An action already on the group is logged and kept. Only an empty action is filled from
		 * the group's last decision.
		 */
		public static void setActionDecisionForAppGroup(ApplicationGroupDataM uloAppGroup) {
			if (null == uloAppGroup) {
				return;
			}
			if ((null != uloAppGroup.getDecisionAction()) && !uloAppGroup.getDecisionAction().isEmpty()) {
				log.info("setActionDecisionForAppGroup() uloAppGroup id " + uloAppGroup.getApplicationGroupId() + " "
						+ "is forcing BPM to proceed the flow by decision : " + uloAppGroup.getDecisionAction());
				return;
			}
			String stepDescision = DecisionActionUtil.getAppGroupLastDecision(uloAppGroup);
			uloAppGroup.setDecisionAction(stepDescision);
		}

		public static boolean requireAtLeastOneVerification(List<PersonalInfoDataM> people) {
			if ((null == people) || people.isEmpty()) {
				return false;
			}
			
			VerificationResultDataM ver;
			for (PersonalInfoDataM person : people) {
				if (null == person) {
					continue;
				}
				ver = person.getVerificationResult();
				if (null == ver) {
					continue;
				}
				
				if (YES_FLAG.equalsIgnoreCase(ver.getRequiredVerCustFlag()) || YES_FLAG.equalsIgnoreCase(ver.getRequiredVerHrFlag())
						|| YES_FLAG.equalsIgnoreCase(ver.getRequiredVerPrivilegeFlag())
						|| YES_FLAG.equalsIgnoreCase(ver.getRequiredVerWebFlag())
						|| YES_FLAG.equalsIgnoreCase(ver.getRequiredVerIncomeFlag())
						|| YES_FLAG.equalsIgnoreCase(ver.getRequirePriorityPass()) ) {
					return true;
				}
				// non-"I" applicants with incomplete documents also need verification
				if(!"I".equals(person.getPersonalType())) {
					if(NO_FLAG.equalsIgnoreCase(ver.getDocCompletedFlag())) {
						return true;
					}
				}
				
			}

			return false;
		}

		/**
		 * Gives Y as soon as one person's income verification flag is Y, and N otherwise,
		 * including for a null or empty list.
		 */
		public static String getRequiredVerIncomeFlag(List<PersonalInfoDataM> people) {
		    String RequiredVerIncomeFlag = NO_FLAG;

            if (people == null || people.isEmpty()) return RequiredVerIncomeFlag;

            for (PersonalInfoDataM person : people) {
                if (person == null) {
                    continue;
                }
                VerificationResultDataM ver = person.getVerificationResult();
                if (null == ver) {
                    continue;
                }
                if (YES_FLAG.equalsIgnoreCase(ver.getRequiredVerIncomeFlag())) {
                    RequiredVerIncomeFlag = YES_FLAG;
                    break;
                }

            }

            return RequiredVerIncomeFlag;
        }

		/**
		 * Sets the cancel decision as the final decision on every active application, leaving
		 * decision date and user untouched.
		 */
		public static void setFinalAppDecisionForCancel(ApplicationGroupDataM uloAppGroup) {
			if (null == uloAppGroup) {
				return;
			}
			
			List<ApplicationDataM> apps = uloAppGroup.getActiveApplications();
			if ((null == apps) || (apps.size() < 1)) {
				return;
			}

			String cancelDecision = BPMCacheControl.getConstant("RECOMMEND_DECISION_CANCEL");
			for (ApplicationDataM app : apps) {
				if (null == app) {
					continue;
				}
				
				app.setFinalAppDecision(cancelDecision);
			}
		}
	}
	
    /**
     * Returns the same last decision that setActionDecisionForAppGroup writes, without changing
     * the group.
     */
    public static String getAppGroupActionDecision(ApplicationGroupDataM uloAppGroup) {
    	return DecisionActionUtil.getAppGroupLastDecision(uloAppGroup);
    }

    /**
     * Builds a split for the additional doc type but does not attach it. With existing splits, it
     * takes the next seq (three splits give 4) and copies image id and personal id from the first
     * split; otherwise seq is 1 and those ids stay unset.
     */
    protected static ApplicationImageSplitDataM getPrivilegeImageSplit(ApplicationImageDataM firstImage) {
        ApplicationImageSplitDataM split = new ApplicationImageSplitDataM();
        String docType = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE");
        String docGroup = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE2");
        split.setDocType(docType);
        split.setDocTypeGroup(docGroup);
        if (firstImage == null || firstImage.getApplicationImageSplits() == null || firstImage.getApplicationImageSplits().isEmpty()) {
            split.setSeq(1);
            log.info("getPrivilegeImageSplit() autoImage has no existing image in this application! Some information might not present...");
        } else {
            ApplicationImageSplitDataM firstSibling = firstImage.getApplicationImageSplits().get(0);
            split.setSeq(firstImage.getApplicationImageSplits().size() + 1);
            split.setAppImgId(firstSibling.getAppImgId());
            split.setPersonalId(firstSibling.getPersonalId());
        }
        return split;
    }

    /**
     * Sets the group and group code 1, then appends a mandatory detail for the doc type to the
     * given document, or to a new one. The caller adds the result to its list only when it was
     * new. The detail is appended without any check, so the caller must first make sure none
     * exists.
     */
    protected static RequiredDocDataM updateAndGetPrivilegeRequiredDoc(RequiredDocDataM existingRequiredDoc) {
        RequiredDocDataM doc = existingRequiredDoc;
        if (existingRequiredDoc == null) {
            doc = new RequiredDocDataM();
        }
        String docType = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE");
        String docGroup = BPMCacheControl.getGeneralParam("DOC_TYPE_ADDITIONAL", "PARAM_VALUE2");
        doc.setScenarioType(docGroup);
        doc.setDocumentGroupCode("1");
        List<RequiredDocDetailDataM> details = doc.getRequiredDocDetails();
        if (details == null) {
            details = new ArrayList<>();
            doc.setRequiredDocDetails((ArrayList<RequiredDocDetailDataM>) details);
        }
        RequiredDocDetailDataM detail = new RequiredDocDetailDataM();
        detail.setDocumentCode(docType);
        detail.setMandatoryFlag(YES_FLAG);
        details.add(detail);
        return doc;
    }
}
