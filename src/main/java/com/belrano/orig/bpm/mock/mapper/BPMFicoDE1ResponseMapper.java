/*
 * Copies a decision-engine response (a CreditApplication) onto an existing application-group model
 * in place, changing only the matched objects. mapULOApplicationGroup is the entry point: it sets
 * the group's application type and veto flag, then hands off to ApplicationMapper and then
 * PersonalMapper. ApplicationMapper covers each active application with its loans, cards, pricing,
 * policy rules and payment method, and PersonalMapper covers each person with their verification
 * flags, incomes, debt burden and NCB data. Records on the two sides are paired by matching id
 * strings, and lookup codes come from BPMCacheControl constants. The group's last decision is
 * derived only after both mappers have run.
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
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.NCBDocumentHistoryDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalRelationDataM;
import com.belrano.orig.ulo.model.app.PrivilegeProjectCodeDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.belrano.orig.ulo.model.ncb.NcbAccountDataM;
import com.belrano.orig.ulo.model.ncb.NcbAddressDataM;
import com.belrano.orig.ulo.model.ncb.NcbIdDataM;
import com.belrano.orig.ulo.model.ncb.NcbInfoDataM;
import com.belrano.orig.ulo.model.ncb.NcbNameDataM;
import com.syvobex.bpm.workflow.decision.mock.model.AccountSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.AddressSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.FicoScore;
import com.syvobex.bpm.workflow.decision.mock.model.IdSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.KCBSData;
import com.syvobex.bpm.workflow.decision.mock.model.NameSegmentRow;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Stateless mapper: every member is static and the only field is the logger, so the methods can be
 * called concurrently as long as they work on different groups.
 */
public class BPMFicoDE1ResponseMapper extends BPMFicoResponseMapper {
    private static final transient Logger log = Logger.getLogger(BPMFicoDE1ResponseMapper.class);
   
    /**
     * A null group or null response logs a warning and returns before anything is changed. The
     * application type is set before ApplicationMapper runs because mapMainApplication passes
     * uloAppGroup.getApplicationType() into LoanMapper.mapCard.
     */
    public static void mapULOApplicationGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
	if (uloAppGroup == null) {
	    log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
	    return;
	}
	if (ficoAppGroup == null) {
	    log.warn("mapULOApplicationGroup() : CreditApplication is null");
	    return;
	}

	// A null or empty result keeps the application type the group already has.
	String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(), uloAppGroup.getActiveApplications());
	if (null != appType && !appType.isEmpty())
	    uloAppGroup.setApplicationType(appType);

	// The veto flag is overwritten on every call, even when the response has no credit requests.
	uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));
	ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);

	PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);

	// This runs last, so the last decision is computed from the applications and persons the two
	// mappers have just updated; the date comes from BPMApplicationDate, not from the response.
	uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
	uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
    }

    /**
     * Maps per-application data: decisions, loans, cards, offers, pricing, policy rules and
     * payment methods.
     */
    static protected class ApplicationMapper {

	/**
	 * Expects a non-null ficoAppGroup, which mapULOApplicationGroup has already checked; its
	 * offers are read without a further null check.
	 */
	protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
	    if (uloAppGroup == null) {
		return;
	    }

	    List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
	    if (uloAppList == null || uloAppList.isEmpty()) {
		return;
	    }
	    // If the application-level relation constant is missing, no application of the group is
	    // mapped at all, so loans, cards and payment methods all stay as they were.
	    String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
	    if (appLevelRelation == null) {
		log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
		return;
	    }
	    // Flattens the credit details of every offer into one list, so a single lookup by
	    // application id can search across all offers.
	    List<CreditDetails> offerCreditList = new ArrayList();
	    if (ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0) {
		for (Offer offer1 : ficoAppGroup.getOffer()) {
		    // An offer that throws here, for example because it is null or its credit details
		    // array is null, is skipped silently and the other offers are still collected.
		    try {
			offerCreditList.addAll(Arrays.asList(offer1.getCreditDetails()));
		    } catch (Exception ex) {
		    }

		}
	    }
	    for (ApplicationDataM app : uloAppList) {
		if (app == null) {
		    continue;
		}
		String uloAppId = app.getApplicationRecordId();
		PersonalRelationDataM appRel = uloAppGroup.getPersonalRefApplication(uloAppId, appLevelRelation);
		// With no application-level relation the owner id falls back to an empty string, and that
		// string is what gets passed to the applicant lookup.
		String uloAppOwnerPersonalId = (appRel == null) ? "" : appRel.getPersonalId();

		// ficoCredit is null when no credit request carries this application id; mapULOApplication
		// then changes nothing, and the verification and payment blocks below are skipped.
		CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
		mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());

		List<LoanDataM> uloLoanList = app.getLoans();
		if (uloLoanList != null && !uloLoanList.isEmpty()) {
		    for (LoanDataM uloLoan : uloLoanList) {
			if (uloLoan == null) {
			    continue;
			}
			// The offer credit is looked up by application id, not by loan, so every loan of one
			// application receives the same offer credit.
			CreditDetails ficoOfferCredit = Util.getFicoCreditById(offerCreditList, uloAppId);

			LoanMapper.mapLoan(uloLoan, ficoCredit, ficoOfferCredit);
			CardDataM uloCard = uloLoan.getCard();

			// Three card mappings run in a fixed order: from the credit request with the group
			// type and applicants, then from the offer credit, then from the owning applicant
			// alone.
			LoanMapper.mapCard(uloCard, ficoCredit, uloAppGroup.getApplicationType(), ficoAppGroup.getPersonalApplicant());
			LoanMapper.mapOfferCard(uloCard, ficoOfferCredit);
			LoanMapper.mapCard(uloCard, Util.getFicoPersonById(uloAppOwnerPersonalId, ficoAppGroup.getPersonalApplicant()));

			PricingMapper.mapAllPricing(uloLoan, ficoOfferCredit);
		    }
		}
		
		// The verification result is created only when a matching credit request exists; its
		// policy rules are merged with the response's rule results instead of being replaced.
		VerificationResultDataM appVer = app.getVerificationResult();
		if (ficoCredit != null) {
		    if (appVer == null) {
			appVer = new VerificationResultDataM();
			app.setVerificationResult(appVer);
		    }
		    RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
		    appVer.setPolicyRules((ArrayList) PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(), ficoRuleResults));
		}

		// Unlike the soft skips above, a missing relation or person throws a NullPointerException.
		// It propagates out of mapULOApplicationGroup, so applications mapped earlier keep their
		// changes while the group's last decision is not updated.
		if (ficoCredit != null) {
		    PersonalRelationDataM relationDataM = uloAppGroup.getPersonalReation(app.getApplicationRecordId(), BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL"));
		    if (null == relationDataM) {
			throw new NullPointerException("Unable to find PersonalRelationDataM in ApplicationGroupDataM with ApplicationRecordId : " + app.getApplicationRecordId());
		    }
		    PersonalInfoDataM personalInfoDataM = uloAppGroup.getPersonalById(relationDataM.getPersonalId());
		    if (null == personalInfoDataM) {
			throw new NullPointerException("Unable to find PersonalInfoDataM in ApplicationGroupDataM with PersonaId : " + relationDataM.getPersonalId());
		    }
		    String productType = app.getProduct();

		    // A new list is attached to the group before use so that payment methods added below
		    // are kept. The cast means the group's list must be an ArrayList.
		    List<PaymentMethodDataM> payments = uloAppGroup.getPaymentMethods();
		    if (null == payments) {
			payments = new ArrayList();
			uloAppGroup.setPaymentMethods((ArrayList) payments);
		    }
		    // An existing payment method for this person and product is updated in place;
		    // otherwise a new one is appended and then filled by mapPaymentMethod.
		    PaymentMethodDataM uloPaymentMethod = uloAppGroup.getPaymentMethodLifeCycleByPersonalId(personalInfoDataM.getPersonalId(), productType);
		    if (null == uloPaymentMethod) {
			uloPaymentMethod = new PaymentMethodDataM();
			payments.add(uloPaymentMethod);
		    }
		    mapPaymentMethod(uloPaymentMethod, ficoCredit, productType);
		}
	    }
	}

	/**
	 * Copies decision fields from one credit request onto one application; a null application or
	 * credit request leaves everything unchanged.
	 */
	protected static void mapULOApplication(ApplicationDataM uloApp, CreditDetails ficoCredit, String userId) {
	    if (uloApp == null) {
		return;
	    }
	    if (ficoCredit == null) {
		return;
	    }

	    // These constants are read on every call. The two recommendation constants must be present
	    // because they are dereferenced in the comparisons below.
	    String REC_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
	    String REC_APP_DECISION_REJECT = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
	    String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
	    String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");

	    uloApp.setPolicySegmentId(ficoCredit.getPolicySegmentID());

	    // The project code is only replaced when the response supplies a non-empty one; the
	    // segment, program and recommendation fields are overwritten even with null.
	    if (ficoCredit.getRecommendProjectCode() != null && !ficoCredit.getRecommendProjectCode().isEmpty()) {
		uloApp.setProjectCode(ficoCredit.getRecommendProjectCode());
	    }
	    uloApp.setPolicyProgramId(ficoCredit.getPolicyProgramID());
	    uloApp.setRecommendDecision(ficoCredit.getProductStatus());
	    // An apply-type error code takes priority: with error code "E1" and apply type "NEW" the
	    // application type becomes "E1", while with a null or empty error code it becomes "NEW".
	    boolean noApplyTypeError = (ficoCredit.getApplyTypeErrorCode() == null) || (ficoCredit.getApplyTypeErrorCode().isEmpty());
	    uloApp.setApplicationType(noApplyTypeError ? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());

	    uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
	    uloApp.setReferCriteria(ficoCredit.getSpecialSegmentCriteria());

	    // A recommendation equal to the approve or reject constant (case-insensitive) also fixes
	    // the final decision, its date and the deciding user. Any other status leaves the final
	    // decision as it was.
	    if (REC_APP_DECISION_APPROVE.equalsIgnoreCase(uloApp.getRecommendDecision())) {
		uloApp.setFinalAppDecision(FINAL_APP_DECISION_APPROVE);
		uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
		uloApp.setFinalAppDecisionBy(userId);
	    } else if (REC_APP_DECISION_REJECT.equalsIgnoreCase(uloApp.getRecommendDecision())) {
		uloApp.setFinalAppDecision(FINAL_APP_DECISION_REJECT);
		uloApp.setFinalAppDecisionDate(BPMApplicationDate.getDate());
		uloApp.setFinalAppDecisionBy(userId);
	    }
	}

    }

    /**
     * Maps per-person data: identity details, verification requirements, incomes, debt burden, NCB
     * score and income sources.
     */
    protected static class PersonalMapper {
	public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup) {

	    // The required and waived descriptions are looked up by the validation-status field id and
	    // paired with their codes, so flags, descriptions and codes are set together below.
	    String verRequiredCode = BPMCacheControl.getConstant("VALIDATION_STATUS_REQUIRED");
	    String verStatusFieldId = BPMCacheControl.getConstant("FIELD_ID_DATA_VALIDATION_STATUS");
	    String verRequiredDesc = BPMCacheControl.getName(verStatusFieldId, verRequiredCode);
	    String verWaivedCode = BPMCacheControl.getConstant("VALIDATION_STATUS_WAIVED");
	    String verWaivedDesc = BPMCacheControl.getName(verStatusFieldId, verWaivedCode);
	    String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
	    String infoPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");

	    if (appLevelRelation == null) {
		log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
		return;
	    }

	    List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
	    if (uloPersonList == null || uloPersonList.isEmpty()) {
		return;
	    }

	    for (PersonalInfoDataM uloPerson : uloPersonList) {
		if (uloPerson == null) {
		    continue;
		}
		// Persons whose type equals the info constant are skipped entirely. The constant must be
		// present, since it is dereferenced for the comparison.
		if (infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())) {
		    continue;
		}

		// This is computed before the applicant lookup and only decides whether the verification
		// block runs.
		boolean ficoRejectAllApps = Util.isRejectedAllAppFromFICOByPersonalId(uloApp, uloPerson.getPersonalId(), ficoAppGroup);

		PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
		// A person with no matching applicant in the response is left completely unchanged.
		if (ficoPerson != null) {
		    mapPersonal(uloPerson, ficoPerson);

		    List<AddressDataM> addrList = uloPerson.getAddresses();
		    if (addrList != null && !addrList.isEmpty()) {
			for (AddressDataM addr : addrList) {
			    if (addr == null) {
				continue;
			    }
			    mapPersonalAddress(addr, ficoPerson);
			}
		    }

		    // These are the applications this person owns at application level; the income,
		    // privilege-code and debt-burden steps are all scoped to them.
		    List<ApplicationDataM> uloApps = uloApp.filterApplicationPersonal(uloPerson.getPersonalId(), appLevelRelation);

		    // When the response rejected all of this person's applications, verification is left
		    // untouched, but debt burden, NCB and income sources are still mapped.
		    if (!ficoRejectAllApps) {
			VerificationResultDataM uloVer = uloPerson.getVerificationResult();
			if (uloVer == null) {
			    uloVer = new VerificationResultDataM();
			    uloPerson.setVerificationResult(uloVer);
			}

			PersonalVerificationMapper.mapXRuleVerificationResult(uloVer, ficoPerson, uloApp, false);
			PersonalVerificationMapper.mergeXRuleWebVerification(uloVer, ficoPerson.getWebsiteVerificationRequest(), uloApp, false);

			boolean requirePriVer = Util.requirePrivilegeVerification(ficoPerson);
			// Privilege verification is only reset while the group's project-code verification is
			// incomplete. When it is required, image-split and required-document handling is also
			// triggered; otherwise it is marked waived.
			boolean completedPrivilegeVer = Util.isCompletedVerification(uloApp, FinalVerifyResultDataM.VerifyId.VERIFY_PROJECT_CODE);
			if (!completedPrivilegeVer) {
			    if (requirePriVer) {
				uloVer.setRequiredVerPrivilegeFlag(YES_FLAG);
				uloVer.setVerPrivilegeResult(verRequiredDesc);
				uloVer.setVerPrivilegeResultCode(verRequiredCode);
				Util.addImageSplitAndRequiredDocCaseRequirePrivilegeVer(uloApp);
			    } else {
				uloVer.setRequiredVerPrivilegeFlag(NO_FLAG);
				uloVer.setVerPrivilegeResult(verWaivedDesc);
				uloVer.setVerPrivilegeResultCode(verWaivedCode);
			    }
			}

			// The priority flag is overwritten on every pass, unlike the privilege and income
			// results.
			boolean requirePriorityVer = Util.requirePriorityVerification(ficoPerson);
			if (requirePriorityVer) {
			    uloVer.setRequirePriorityPass(YES_FLAG);
			} else {
			    uloVer.setRequirePriorityPass(NO_FLAG);
			}
			// When income verification is required, incomes are merged in two steps: first with
			// the screen recommendation, then with previous and guarantor income. The second
			// result replaces the first.
			boolean requireIncomeVer = Util.requireIncomeVerification(ficoPerson);
			if (requireIncomeVer) {
			    uloVer.setRequiredVerIncomeFlag(YES_FLAG);
			    uloVer.setSummaryIncomeResult(verRequiredDesc);
			    uloVer.setSummaryIncomeResultCode(verRequiredCode);
			    List<IncomeInfoDataM> uloIncomeList = IncomeMapper.mergeIncomeScreenType(uloPerson.getIncomeInfos(), ficoPerson.getScreenRecommendation(), uloApps);
			    uloPerson.setIncomeInfos((ArrayList) uloIncomeList);
			    uloPerson.setIncomeInfos((ArrayList) IncomeMapper.mergePreviousAndGuarantorIncome(uloIncomeList, ficoPerson.getIncInfo()));
			} else {
			    // When income verification is not required but not yet complete, it is marked
			    // waived and the person's income list is cleared to null; a completed verification
			    // is left alone.
			    boolean completedIncomeVer = Util.isCompletedVerification(uloApp, FinalVerifyResultDataM.VerifyId.VERIFY_INCOME);
			    if (!completedIncomeVer) {
				uloVer.setRequiredVerIncomeFlag(NO_FLAG);
				uloVer.setSummaryIncomeResult(verWaivedDesc);
				uloVer.setSummaryIncomeResultCode(verWaivedCode);
				uloPerson.setIncomeInfos(null);
			    }
			}

			// Existing privilege project codes are merged with those from the credit requests for
			// this person's applications.
			List<PrivilegeProjectCodeDataM> privilegeCodes = PrivilegeProjectMapper.mergePrivilegeProjectCodes(uloVer.getPrivilegeProjectCodes(), ficoAppGroup.getCreditRequests(), uloApps);
			uloVer.setPrivilegeProjectCodes((ArrayList) privilegeCodes);
		    }

		    // Debt burden is recomputed from this person's applications and the credit requests on
		    // every call.
		    uloPerson.setDebtBurden(Util.getDebtBurden(uloApps, ficoAppGroup.getCreditRequests()));
		    KCBSData ficoNCBInfo = ficoPerson.getKCBSData();
		    NCBMapper.mapNCBMain(uloPerson, ficoNCBInfo);
		    uloPerson.setIncomeSources((ArrayList) IncomeSourceMapper.mergeIncomeSource(uloPerson.getIncomeSources(), ficoPerson.getIncomeSource()));
		}
	    }
	}

	/**
	 * Copies income, verified-income, card-link and phone details from one applicant onto one
	 * person.
	 */
	private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson) {
	    if (uloPerson == null) {
		log.warn("mapPersonal() : PersonalInfoDataM is null");
		return;
	    }
	    if (ficoPerson == null) {
		log.warn("mapPersonal() : PersonalApplicant is null");
		return;
	    }

	    if (ficoPerson.getIncomeSource() != null && ficoPerson.getIncomeSource().length > 0) {
		// Only the first income source's value is used, and nothing is set when the array is null
		// or empty.
		uloPerson.setSorceOfIncome(ficoPerson.getIncomeSource()[0].getSource());
	    }
	    uloPerson.setTotVerifiedIncome(Converter.parseBigDecimalIgnoreDefault(ficoPerson.getVerifiedIncome()));
	    Util.setTypeOfFin(uloPerson, ficoPerson);

	    CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
	    CardLinkMapper.mapMainCardLinkCustomer(uloPerson, ficoCustCardLinks);

	    CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
	    CardLinkMapper.mapMainCardLinkCard(uloPerson, ficoCardLinks);
	    // A null anywhere in the employment chain is caught and logged at debug level, and the
	    // existing phone value is kept.
	    try {
		String phone = ficoPerson.getCurrentEmployment().getEmployment().getTelephoneNumFromBOL();
		uloPerson.setPhoneNoBol(phone);
	    } catch (Exception ex) {
		log.debug("Not able to map phone : " + ex.getLocalizedMessage());
	    }
	}

	protected static void mapPersonalAddress(AddressDataM uloAddr, PersonalApplicant ficoApplicant) {
	    if (uloAddr == null) {
		return;
	    }
	}

    }

    /**
     * Maps the credit-bureau (KCBS) data onto the person's NCB records; the segment mappers copy
     * fields one to one.
     */
    protected static class NCBMapper {

	/**
	 * NCB data is mapped only when none of the person's NCB document history entries has the
	 * response's consent reference number, compared case-insensitively.
	 */
	protected static void mapNCBMain(PersonalInfoDataM uloPerson, KCBSData ficoNCBInfo) {
	    if (uloPerson == null) {
		return;
	    }
	    if (ficoNCBInfo == null) {
		return;
	    }

	    List<NCBDocumentHistoryDataM> ncbHisList = uloPerson.getNcbDocumentHistorys();

	    boolean hasRefNoInUlo = false;
	    String ficoRefNo = ficoNCBInfo.getConsentRefNo();

	    if (ncbHisList != null && !ncbHisList.isEmpty()) {
		for (NCBDocumentHistoryDataM his : ncbHisList) {
		    if (his == null) {
			continue;
		    }
		    // A null reference number can never match, so mapping still goes ahead after the loop;
		    // this warning is logged once for each history entry.
		    if (ficoRefNo == null) {
			log.warn("Unable to get fico KCBSData.getConsentRefNo(), skipping NCB Mapping process! ");
			continue;
		    }
		    if (ficoRefNo.equalsIgnoreCase(his.getConsentRefNo())) {
			hasRefNoInUlo = true;
			break;
		    }
		}
	    }

	    if (!hasRefNoInUlo) {
		List<NcbInfoDataM> uloNCBList = uloPerson.getNcbInfos();

		if (uloNCBList == null) {
		    uloNCBList = new ArrayList();
		    uloPerson.setNcbInfos((ArrayList) uloNCBList);
		}
		// At least one NcbInfoDataM is guaranteed, and the score goes into the last one: with
		// three entries, the entry at index 2 is updated.
		if (uloNCBList.isEmpty()) {
		    uloNCBList.add(new NcbInfoDataM());
		}
		NcbInfoDataM uloNCBInfo = uloNCBList.get(uloNCBList.size() - 1);
		mapNCBInfo(uloNCBInfo, ficoNCBInfo);
	    }

	}

	/**
	 * Copies the score, error and four reason code/description pairs; a missing FicoScore leaves
	 * the NCB record unchanged.
	 */
	private static void mapNCBInfo(NcbInfoDataM uloNCB, KCBSData ficoNCB) {
	    if (ficoNCB == null) {
		return;
	    }
	    if (uloNCB == null) {
		return;
	    }

	    FicoScore score = ficoNCB.getFicoScore();
	    if (score != null) {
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
	}

	/**
	 * Account amounts, frequency, payment counts and percentages are parsed into BigDecimal
	 * through Converter, and the segment tag is stored as the segment value.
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
	}

	/**
	 * Address fields are copied unchanged, with the segment tag stored as the segment value.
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
	 * Copies the ID segment's issue country, number, type and segment tag.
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
	 * Consent is converted through getULOBooleanFlag and gender is parsed to an int; the other
	 * name fields are copied as they are.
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
	}

    }

}
