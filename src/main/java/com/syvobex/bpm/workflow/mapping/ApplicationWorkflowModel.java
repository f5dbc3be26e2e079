/*
 * Turns a ULO application group into the BPMRequest that drives the workflow, and derives from the
 * group, its applications and FICO decision output the flags, decisions and records that request
 * needs. getModelWorkflow calls mapModelApplicationGroup, which copies group fields, maps one
 * person through mapModelPersonalInfo, builds card entries through mapBPMCards and setCardGrade,
 * and fills the remaining fields from helpers that scan the applications or personal infos. Codes,
 * constants and product lists are read from BPMCacheControl on each call, so the class keeps no
 * state of its own beyond the logger. Separate helpers reduce a FICO CreditApplication to one
 * group decision or to an error response, and build reason and application log records.
 */
package com.syvobex.bpm.workflow.mapping;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.bpm.mock.mapper.BPMFicoResponseMapper;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDataM;
import com.belrano.orig.ulo.model.app.PaymentMethodDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PolicyRulesDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.ulo.workflow.model.WorkflowRequestDataM;
import com.syvobex.bpm.ulo.workflow.model.WorkflowResponseDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;
import com.syvobex.bpm.workflow.decision.mock.model.ServiceError;
import com.syvobex.bpm.workflow.model.BPMApplication;
import com.syvobex.bpm.workflow.model.BPMCard;
import com.syvobex.bpm.workflow.model.BPMFicoResponse;
import com.syvobex.bpm.workflow.model.BPMRequest;
import com.syvobex.bpm.workflow.service.model.BPMApplicationLog;
import com.syvobex.bpm.workflow.service.model.ReasonDataM;
import com.syvobex.bpm.workflow.service.model.ReasonLogDataM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ApplicationWorkflowModel {

	transient Logger log = Logger.getLogger(ApplicationWorkflowModel.class);

	/**
	 * Builds the request in two steps: mapModelApplicationGroup first fills the application from
	 * the group, then the request-level values (user, fraud action and decision, decision log,
	 * submitting role, call action, e-app flag) are set from the workflow request. The caller
	 * screen is derived from the group's job state. The group must not be null, since
	 * mapModelApplicationGroup and getCallerScreen read it without a check.
	 */
	public BPMRequest getModelWorkflow(WorkflowRequestDataM workflowRequest) {
		BPMRequest bpmRequest = new BPMRequest();
		BPMApplication bpmApplication = new BPMApplication();

		ApplicationGroupDataM applicationGroup = workflowRequest.getApplicationGroup();

		mapModelApplicationGroup(applicationGroup, bpmApplication);

		bpmRequest.setApplicationDetail(bpmApplication);
		bpmApplication.setUsername(workflowRequest.getUsername());

		bpmApplication.setActionType(workflowRequest.getFraudActionType());
		bpmApplication.setFraudDecision(workflowRequest.getFraudDecision());
		bpmApplication.setCallerScreen(getCallerScreen(applicationGroup));
		bpmApplication.setDecisionLog(workflowRequest.getDecisionLog());
		log.debug("CallerScreen : " + bpmApplication.getCallerScreen());
		bpmApplication.setSubmitByRole(workflowRequest.getFromRole());
		bpmApplication.setCallAction(workflowRequest.getCallAction());
		bpmApplication.setIsEApp(workflowRequest.isEApp());

		return bpmRequest;
	}

	/**
	 * Copies group-level identifiers, dates and flags onto the application, then fills the derived
	 * fields through the helper methods below. The instance id is only copied when the group has
	 * one, so an id already on the application is kept when the group's is null.
	 */
	public void mapModelApplicationGroup(ApplicationGroupDataM applicationGroup, BPMApplication bpmApplication) {
		bpmApplication.setAppGroupId(applicationGroup.getApplicationGroupId());
		bpmApplication.setApplicationNo(applicationGroup.getApplicationGroupNo());

		if (null != applicationGroup.getInstantId()) {
			bpmApplication.setInstanceId(applicationGroup.getInstantId());
		}

		bpmApplication.setTemplate(applicationGroup.getApplicationTemplate());
		// The main applicant is preferred; when the group has no applicant entry the supplementary
		// entry is used, and when neither exists a new empty PersonalInfoDataM is mapped in its
		// place.
		String PERSONAL_TYPE = BPMCacheControl.getConstant("PERSONAL_TYPE_APPLICANT");
		PersonalInfoDataM personalInfo = applicationGroup.getPersonalInfo(PERSONAL_TYPE);
		if (personalInfo == null) {
			String PERSONAL_TYPE_SUPPLEMENTARY = BPMCacheControl.getConstant("PERSONAL_TYPE_SUPPLEMENTARY");
			personalInfo = applicationGroup.getPersonalInfo(PERSONAL_TYPE_SUPPLEMENTARY);
			mapModelPersonalInfo(personalInfo, bpmApplication);
		}

		if (personalInfo == null) {
			personalInfo = new PersonalInfoDataM();
		}

		if (null != personalInfo) {
			mapModelPersonalInfo(personalInfo, bpmApplication);
		}
		bpmApplication.setCoverPageType(applicationGroup.getCoverpageType());
		bpmApplication.setDecision(applicationGroup.getDecisionAction());
		bpmApplication.setChannel(applicationGroup.getApplyChannel());

		// Scan date prefers the apply date and falls back to the application date, e.g. a group
		// with no apply date but with an application date gets the application date as its scan
		// date.
		if (null != applicationGroup.getApplyDate()) {
			bpmApplication.setScanDate(applicationGroup.getApplyDate());
		} else {

			bpmApplication.setScanDate(applicationGroup.getApplicationDate());
		}
		bpmApplication.setPegaEventFlag(applicationGroup.getPegaEventFlag());

		// Card details, override codes, privilege, project code, saving plus, KPL and low-income
		// flags scan getApplications, while the team-lead and head-approval checks scan only what
		// getActiveApplications returns.
		mapBPMCards(bpmApplication, applicationGroup.getApplications(), applicationGroup.getApplicationType());
		bpmApplication.setOverridePolicyCodeList(getAllORPolicyCode(applicationGroup.getApplications()));
		bpmApplication.setPolicyAndORPolicyCodeList(getDistinctPolicyAndORPolicyCode(applicationGroup.getApplications()));
		bpmApplication.setPrivilegeType(getPrivilegeType(applicationGroup.getApplications()));
		bpmApplication.setVerificationType(getVerificationType(applicationGroup.getPersonalInfos()));
		bpmApplication.setProjectCode(getProjectCode(applicationGroup.getApplications()));
		bpmApplication.setRequireVerification(BPMFicoResponseMapper.AppDecisionMapper.requireAtLeastOneVerification(applicationGroup.getPersonalInfos()));
		bpmApplication.setRequireTeamLead(isRequireTeamLead(applicationGroup.getActiveApplications()));
		bpmApplication.setRequireHeadApproval(isRequireHeadOfUnsecured(applicationGroup.getActiveApplications()));
		bpmApplication.setCoverPagePriority(applicationGroup.getCoverpagePriority());
		bpmApplication.setManualPriority(applicationGroup.getPriorityMode());
		bpmApplication.setSavingPlusFlag(getSavingPlusFlag(applicationGroup.getApplications()));
		bpmApplication.setAccountNoKPLFlag(getAccountNoKPL(applicationGroup)); 
		bpmApplication.setKplApproveFlag(checkKPLApprove(applicationGroup.getApplications()));
		bpmApplication.setSource(applicationGroup.getSource());
		bpmApplication.setLhRefId(applicationGroup.getLhRefId());
		bpmApplication.setVerIncomeFlag(getVerIncomeFlag(applicationGroup.getPersonalInfos()));
		bpmApplication.setLowIncome(getLowIncomeFlag(applicationGroup.getApplications()));

		log.debug("#### bpm param model value #### " + bpmApplication.toString());
	}

	/**
	 * Does nothing when either argument is null. Customer type is not copied directly but looked
	 * up from the person's occupation through getCustomerType.
	 */
	public void mapModelPersonalInfo(PersonalInfoDataM personalInfo, BPMApplication bpmApplication) {
		if (personalInfo == null || bpmApplication == null) {
			return;
		}
		bpmApplication.setBirthDate(personalInfo.getBirthDate());
		bpmApplication.setEmailAddress(personalInfo.getEmailPrimary());
		bpmApplication.setIdNo(personalInfo.getIdno());
		bpmApplication.setFirstName(personalInfo.getThFirstName());
		bpmApplication.setLastName(personalInfo.getmThLastName());
		bpmApplication.setTitle(personalInfo.getThTitleCode());
		bpmApplication.setSmsMobileNo(personalInfo.getMobileNo());
		bpmApplication.setCardType(personalInfo.getCidType());
		bpmApplication.setNationality(personalInfo.getNationality());
		bpmApplication.setCustomerType(getCustomerType(personalInfo));
		bpmApplication.setContactTime(personalInfo.getContactTime());
		bpmApplication.setCisNo(personalInfo.getCisNo());
	}

	/**
	 * Creates one BPMCard per loan rather than per application, copying the owning application's
	 * type, product and decisions onto each, e.g. an application with two loans yields two cards
	 * that share the same decisions but carry each loan's amount as credit limit. Null
	 * applications are skipped and a null loan list adds nothing. Card type and level stay unset
	 * when the loan has no card.
	 */
	public void mapBPMCards(BPMApplication bpmApplication, List<ApplicationDataM> applications, String applicationType) {
		List<BPMCard> cards = new ArrayList<BPMCard>();
		if (applications != null) {
			log.debug("#### mapBPMCards application group is not null");
			for (ApplicationDataM application : applications) {
				if (null == application) {
					continue;
				}
				log.debug("#### mapBPMCards application is not null");
				List<LoanDataM> loans = application.getLoans();
				if (null != loans) {
					log.debug("#### mapBPMCards loan is not null");
					for (LoanDataM loan : loans) {
						BPMCard bpmCard = new BPMCard();
						bpmCard.setApplicationType(application.getApplicationType());
						bpmCard.setProductType(application.getProduct());
						bpmCard.setFicoDecision(application.getRecommendDecision());
						bpmCard.setFinalDecision(application.getFinalAppDecision());
						bpmCard.setCreditLimit(loan.getLoanAmt());
						CardDataM card = loan.getCard();
						if (null != card) {
							log.debug("#### mapBPMCards card is not null");
							bpmCard.setCardType(card.getCardType());
							bpmCard.setCardLevel(card.getCardLevel());
						}
						cards.add(bpmCard);
					}
				}
			}
			// Grades are assigned only after all cards exist; a null application list leaves an
			// empty, ungraded list on the application.
			setCardGrade(cards);
		}
		bpmApplication.setCardDetail(cards);
	}

	/**
	 * Map Card Grade
	 *  
	 */
	protected static void setCardGrade(List<BPMCard> cards) {
		// Grades each card from 1 to 4 by testing whether its card type is a substring of the
		// configured product list texts: the infinite, wisdom or siam piwat lists give 1, the
		// premier, bdms, kingpower sig or cga lists give 2, and any other card gets 3 when its
		// level is "1" in any case and 4 otherwise. For example a type found in the premier list
		// text gets 2, and an unlisted type with level "2" gets 4. Each general param must resolve
		// to a non-null string, because contains is called on it.
		if (cards == null || cards.isEmpty()) {
			return;
		}
		final String CC_INFINITE = BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_INFINITE"));
		final String CC_WISDOM = BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_WISDOM"));
		final String CC_PREMIER = BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_PREMIER"));
		final String CC_BDMS = BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_BDMS"));
		final String CC_KINGPOWER_SIG = 
				BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_KINGPOWER_SIG"));
		final String CC_CGA = BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_CGA"));
		final String CC_SIAM_PIWAT_INFINITE = BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_SIAM_PIWAT_INFINITE"));
		String cardType;
		for (BPMCard card : cards) {
			// String.contains throws on a null argument, so a null card type is swapped for a
			// fixed string before the list tests and then falls through to the level-based grades
			// unless that string occurs in a list.
			cardType = card.getCardType() == null  ? "-1Z%$#" :  card.getCardType();
			if (CC_INFINITE.contains(cardType) || CC_WISDOM.contains(cardType) || 
					CC_SIAM_PIWAT_INFINITE.contains(cardType)) {
				card.setCardGrade(1);
			} else if (CC_PREMIER.contains(cardType) || CC_BDMS.contains(cardType) || 
					CC_KINGPOWER_SIG.contains(cardType) || CC_CGA.contains(cardType) ) {
				card.setCardGrade(2); 
			} else {
                if ("1".equalsIgnoreCase(card.getCardLevel())) {
                    card.setCardGrade(3);
                } else {
                    card.setCardGrade(4);
                }
			}
		}
	}

	/**
	 * Collects the distinct OR policy codes from every application whose final decision matches
	 * the approved recommendation constant, walking application, verification result, policy rules
	 * and then OR policy rules. It returns null, not an empty list, whenever a stage yields
	 * nothing: no applications, no approved application, no policy rules or no OR rules.
	 * Duplicates are removed through a HashSet, so the order of the returned list is unspecified.
	 */
	public List<String> getAllORPolicyCode(List<ApplicationDataM> uloApps) {
		if (uloApps == null || uloApps.isEmpty()) {
			log.warn("getAllPolicyCode() : ApplicationDataM list is null!");
			return null;
		}

		// A missing constant stops the mapping with an exception instead of returning null.
		final String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
		if (FINAL_APP_DECISION_APPROVE == null) {
			throw new IllegalStateException("Unable to get FINAL_APP_DECISION_APPROVE constant from BPMCacheControl!");
		}

		List<VerificationResultDataM> verList = new ArrayList<VerificationResultDataM>();
		for (ApplicationDataM app : uloApps) {
			// The comparison ignores case, and an application with a null final decision never
			// matches.
			if (!FINAL_APP_DECISION_APPROVE.equalsIgnoreCase(app.getFinalAppDecision())) {
				continue;
			}

			verList.add(app.getVerificationResult());
		}

		if (verList == null || verList.isEmpty()) {
			log.warn("getAllPolicyCode() : VerificationResultDataM list is null!");
			return null;
		}

		List<PolicyRulesDataM> policyList = new ArrayList<PolicyRulesDataM>();
		for (VerificationResultDataM ver : verList) {
			if (ver == null || ver.getPolicyRules() == null) {
				continue;
			}

			policyList.addAll(ver.getPolicyRules());
		}
		if (policyList.isEmpty()) {
			log.warn("getAllPolicyCode() : PolicyRulesDataM list is null!");
			return null;
		}

		List<ORPolicyRulesDataM> orPolicyList = new ArrayList<ORPolicyRulesDataM>();
		for (PolicyRulesDataM policy : policyList) {
			if (policy.getOrPolicyRules() == null) {
				continue;
			}

			orPolicyList.addAll(policy.getOrPolicyRules());
		}
		if (orPolicyList.isEmpty()) {
			log.warn("getAllPolicyCode() : ORPolicyRulesDataM list is null!");
			return null;
		}

		Set<String> set = new HashSet<String>();
		for (ORPolicyRulesDataM or : orPolicyList) {
			set.add(or.getPolicyCode());
		}

		List<String> result = new ArrayList<String>(set);
		log.debug("getAllPolicyCode() result : " + result);
		return result;
	}

	/**
	 * Uses the same approved-application filter as getAllORPolicyCode but keeps the parent policy
	 * code with each OR code, joined by "|", e.g. policy "P1" with OR rules "A" and "B" gives
	 * "P1|A" and "P1|B". Null policies and null OR rules are skipped, and a policy without OR
	 * rules contributes nothing. Returns null when any stage, including the final set, is empty,
	 * and the order of the list is unspecified.
	 */
	public List<String> getDistinctPolicyAndORPolicyCode(List<ApplicationDataM> uloApps) {
		if (uloApps == null || uloApps.isEmpty()) {
			log.warn("getAllPolicyCode() : ApplicationDataM list is null!");
			return null;
		}

		final String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
		if (FINAL_APP_DECISION_APPROVE == null) {
			throw new IllegalStateException("Unable to get FINAL_APP_DECISION_APPROVE constant from BPMCacheControl!");
		}

		List<VerificationResultDataM> verList = new ArrayList<VerificationResultDataM>();
		for (ApplicationDataM app : uloApps) {
			if (!FINAL_APP_DECISION_APPROVE.equalsIgnoreCase(app.getFinalAppDecision())) {
				continue;
			}

			verList.add(app.getVerificationResult());
		}

		if (verList == null || verList.isEmpty()) {
			return null;
		}

		List<PolicyRulesDataM> policyList = new ArrayList<PolicyRulesDataM>();
		for (VerificationResultDataM ver : verList) {
			if (ver == null || ver.getPolicyRules() == null) {
				continue;
			}

			policyList.addAll(ver.getPolicyRules());
		}
		if (policyList.isEmpty()) {
			return null;
		}

		Set<String> set = new HashSet<String>();
		final String delim = "|";
		for (PolicyRulesDataM policy : policyList) {
			if (policy == null || policy.getOrPolicyRules() == null) {
				continue;
			}
			final String policyCode = policy.getPolicyCode();
			for (ORPolicyRulesDataM orPolicy : policy.getOrPolicyRules()) {
				if (orPolicy == null) {
					continue;
				}
				set.add(policyCode + delim + orPolicy.getPolicyCode());
			}
		}
		if (set.isEmpty()) {
			return null;
		}

		return new ArrayList<String>(set);
	}

	/**
	 * Returns the privilege type when any application with product "CC" has a card whose type
	 * occurs in the joined text of the seven premium card lists also used by setCardGrade, and the
	 * generic type otherwise, including for a null list or applications without a card. The search
	 * is a substring test on the concatenated text, which has no separator between the lists.
	 */
	private String getPrivilegeType(List<ApplicationDataM> applications) {
		final String CC = "CC";
		if (null != applications) {
			StringBuilder priIds = new StringBuilder();
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_INFINITE")));
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_WISDOM")));
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_PREMIER")));
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_BDMS")));
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_KINGPOWER_SIG")));
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_CGA")));
			priIds.append(BPMCacheControl.getGeneralParam(BPMCacheControl.getConstant("PARAM_CC_SIAM_PIWAT_INFINITE")));
			for (ApplicationDataM application : applications) {
				// This reads the card held on the application itself, while mapBPMCards reads the
				// card of each loan.
				if (CC.equals(application.getProduct())) {
					CardDataM card = application.getCard();
					if (card != null) {
						String cardType = card.getCardType();
						if (cardType != null && priIds.indexOf(cardType) > -1) {
							return BpmProxyConstant.PrivilegeType.PRIVILEGE;
						}
					}
				}
			}
			return BpmProxyConstant.PrivilegeType.GENERIC;
		}
		return BpmProxyConstant.PrivilegeType.GENERIC;
	}

	/**
	 * Returns the first non-empty project code in list order, or an empty string when the list is
	 * null or no application has one.
	 */
	private String getProjectCode(List<ApplicationDataM> applications) {
		if (null != applications) {
			for (ApplicationDataM application : applications) {
				String projectCode = application.getProjectCode();
				if (projectCode != null && (!"".equals(projectCode))) {
					return projectCode;
				}
			}
		}
		return "";
	}

	/**
	 * Builds a verification type such as "CUS-HR-WEB" from the people whose customer, HR or web
	 * result code occurs within the waiting-status constant. Each part is added at most once
	 * however many people are waiting, always in the order CUS, HR, WEB, e.g. waiting web and
	 * customer checks give "CUS-WEB" and only an HR wait gives "HR-". It returns null for a null
	 * or empty list but an empty string when nobody is waiting.
	 */
	public String getVerificationType(List<PersonalInfoDataM> uloPeople) {
		if (uloPeople == null || uloPeople.isEmpty()) {
			return null;
		}

		List<VerificationResultDataM> verList = new ArrayList<VerificationResultDataM>();
		for (PersonalInfoDataM person : uloPeople) {
			verList.add(person.getVerificationResult());
		}

		if (verList.isEmpty()) {
			return null;
		}

		// A null constant makes Util.contains return false for every code, so the result is then
		// an empty string.
		final String VERIFICATION_STATUS_WAIT = BPMCacheControl.getConstant("VERIFICATION_STATUS_WAIT");

		boolean waitCus = false;
		boolean waitHR = false;
		boolean waitWeb = false;
		for (VerificationResultDataM ver : verList) {
			if (ver == null) {
				continue;
			}

			if (Util.contains(VERIFICATION_STATUS_WAIT, ver.getVerCusResultCode())) {
				waitCus = true;
			}
			if (Util.contains(VERIFICATION_STATUS_WAIT, ver.getVerHrResultCode())) {
				waitHR = true;
			}
			if (Util.contains(VERIFICATION_STATUS_WAIT, ver.getVerWebResultCode())) {
				waitWeb = true;
			}
		}

		StringBuilder result = new StringBuilder();
		if (waitCus) {
			result.append("CUS-");
		}
		if (waitHR) {
			result.append("HR-");
		}
		if (waitWeb) {
			result.append("WEB");
		}
		return result.toString();
	}

	/**
	 * Writes a group decision onto the group itself from each application's recommend decision,
	 * unless the group already has a non-empty decision action, which is left unchanged. Any
	 * application with a missing recommendation clears the decision to null; otherwise approve
	 * wins over reject, and with neither the group proceeds when a person requires verification
	 * and is referred when not. For example recommendations reject and approve give approve, while
	 * reject alone gives reject.
	 */
	@Deprecated
	public void setActionDecisionForAppGroup(ApplicationGroupDataM uloAppGroup, String decisionStation) {
		if (uloAppGroup == null) {
			return;
		}

		final String forcedDecision = uloAppGroup.getDecisionAction();
		if (forcedDecision != null && !forcedDecision.isEmpty()) {
			return;
		}

		List<ApplicationDataM> appList = uloAppGroup.getApplications();
		if (appList == null || appList.isEmpty()) {
			return;
		}

		boolean missingDecision = false;
		boolean hasApprove = false;
		boolean hasReject = false;

		final String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FINAL_APP_DECISION_APPROVE");
		final String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("FINAL_APP_DECISION_REJECT");
		final String FINAL_APP_DECISION_REFER = BPMCacheControl.getConstant("FINAL_APP_DECISION_REFER");
		final String FINAL_APP_DECISION_PROCEED = BPMCacheControl.getConstant("FINAL_APP_DECISION_PROCEED");

		// Only the approve and reject constants are checked here; the refer and proceed constants
		// are written as read.
		if (FINAL_APP_DECISION_APPROVE == null) {
			throw new NullPointerException(
					"Constant FINAL_APP_DECISION_APPROVE from BPMCacheControl is not presented and loaded correctly");
		}
		if (FINAL_APP_DECISION_REJECT == null) {
			throw new NullPointerException(
					"Constant FINAL_APP_DECISION_REJECT from BPMCacheControl is not presented and loaded correctly");
		}

		for (ApplicationDataM app : appList) {
			if (app == null) {
				continue;
			}

			String recommendDecision = app.getRecommendDecision();
			if (recommendDecision == null || recommendDecision.isEmpty()) {
				missingDecision = true;
			}

			if (FINAL_APP_DECISION_APPROVE.equalsIgnoreCase(recommendDecision)) {
				hasApprove = true;
			} else if (FINAL_APP_DECISION_REJECT.equalsIgnoreCase(recommendDecision)) {
				hasReject = true;
			}
		}

		if (missingDecision) {
			uloAppGroup.setDecisionAction(null);
		} else {
			boolean requireOneVer = requireAtLeastOneVerification(uloAppGroup.getPersonalInfos());
			if (hasApprove) {
				uloAppGroup.setDecisionAction(FINAL_APP_DECISION_APPROVE);
			} else if (hasReject) {
				uloAppGroup.setDecisionAction(FINAL_APP_DECISION_REJECT);
			} else if (requireOneVer) {
				uloAppGroup.setDecisionAction(FINAL_APP_DECISION_PROCEED);
			} else {
				uloAppGroup.setDecisionAction(FINAL_APP_DECISION_REFER);
			}
		}
	}

	/**
	 * Computes the group decision from FICO output instead of the ULO recommendations, without
	 * changing the group. Each active application is matched to a FICO credit detail by record id
	 * and unmatched applications are ignored. The result is null when an argument is null, there
	 * are no active applications, no application matched, or a matched product status is empty.
	 * Otherwise any approve gives approve, all-reject gives reject, and the rest proceed when
	 * someone requires verification and refer when not, e.g. statuses reject and refer never give
	 * reject.
	 */
	public String getActionDecisionForAppGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
		if (uloAppGroup == null) {
			return null;
		}
		if (ficoAppGroup == null) {
			return null;
		}

		List<ApplicationDataM> appList = uloAppGroup.getActiveApplications();
		if (appList == null || appList.isEmpty()) {
			return null;
		}

		boolean missingDecision = false;
		boolean hasDecided = false;
		boolean hasApprove = false;
		// Starts true and is cleared by any matched status that is not reject, so a single
		// non-reject status prevents the reject result.
		boolean hasOnlyReject = true;

		final String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FINAL_APP_DECISION_APPROVE");
		final String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("FINAL_APP_DECISION_REJECT");
		final String FINAL_APP_DECISION_REFER = BPMCacheControl.getConstant("FINAL_APP_DECISION_REFER");
		final String FINAL_APP_DECISION_PROCEED = BPMCacheControl.getConstant("FINAL_APP_DECISION_PROCEED");

		if (FINAL_APP_DECISION_APPROVE == null) {
			throw new NullPointerException(
					"Constant FINAL_APP_DECISION_APPROVE from BPMCacheControl is not presented and loaded correctly");
		}
		if (FINAL_APP_DECISION_REJECT == null) {
			throw new NullPointerException(
					"Constant FINAL_APP_DECISION_REJECT from BPMCacheControl is not presented and loaded correctly");
		}

		for (ApplicationDataM app : appList) {
			if (app == null) {
				continue;
			}

			CreditDetails ficoApp = getCreditDetailById(ficoAppGroup.getCreditRequests(), app.getApplicationRecordId());
			if (ficoApp == null) {
				continue;
			}
			// Without this flag a group where no application matched would keep hasOnlyReject true
			// and be rejected; requiring a match makes that case return null.
			hasDecided = true;

			String recommendDecision = ficoApp.getProductStatus();
			if (recommendDecision == null || recommendDecision.isEmpty()) {
				missingDecision = true;
			}

			if (FINAL_APP_DECISION_APPROVE.equalsIgnoreCase(recommendDecision)) {
				hasApprove = true;
			}

			if (!FINAL_APP_DECISION_REJECT.equalsIgnoreCase(recommendDecision)) {
				hasOnlyReject = false;
			}
		}

		String result = null;
		if (!missingDecision && hasDecided) {
			boolean requireOneVer = requireAtLeastOneVerification(uloAppGroup.getPersonalInfos());
			if (hasApprove) {
				result = FINAL_APP_DECISION_APPROVE;
			} else if (hasOnlyReject) {
				result = FINAL_APP_DECISION_REJECT;
			} else if (requireOneVer) {
				result = FINAL_APP_DECISION_PROCEED;
			} else {
				result = FINAL_APP_DECISION_REFER;
			}
		}
		return result;
	}

	/**
	 * Returns the first credit detail whose unique product id equals the id ignoring case,
	 * skipping null requests and requests without details; a null or empty array or id gives null.
	 */
	private CreditDetails getCreditDetailById(CreditRequests[] ficoApps, String id) {
		if (ficoApps == null || ficoApps.length < 1) {
			return null;
		}
		if (id == null || id.isEmpty()) {
			return null;
		}

		for (CreditRequests ficoApp : ficoApps) {
			if (ficoApp == null) {
				continue;
			}
			CreditDetails ficoSupApp = ficoApp.getCreditDetails();
			if (ficoSupApp == null) {
				continue;
			}
			if (id.equalsIgnoreCase(ficoSupApp.getUniqueProductId())) {
				return ficoSupApp;
			}
		}
		return null;
	}

	/**
	 * True as soon as any person's verification result has one of the five required flags
	 * (customer, HR, privilege, web, income) set to "Y" in any case; null people and null results
	 * are skipped, and a null or empty list gives false.
	 */
	protected boolean requireAtLeastOneVerification(List<PersonalInfoDataM> people) {
		if (people == null || people.isEmpty()) {
			return false;
		}
		for (PersonalInfoDataM person : people) {
			if (person == null) {
				continue;
			}

			VerificationResultDataM ver = person.getVerificationResult();
			if (ver == null) {
				continue;
			}

			if ("Y".equalsIgnoreCase(ver.getRequiredVerCustFlag()) || "Y".equalsIgnoreCase(ver.getRequiredVerHrFlag())
					|| "Y".equalsIgnoreCase(ver.getRequiredVerPrivilegeFlag())
					|| "Y".equalsIgnoreCase(ver.getRequiredVerWebFlag())
					|| "Y".equalsIgnoreCase(ver.getRequiredVerIncomeFlag())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns "Y" when any person's verification result requires income verification and "N"
	 * otherwise, including for a null or empty list; only the income flag is checked, unlike
	 * requireAtLeastOneVerification.
	 */
	protected String getVerIncomeFlag(List<PersonalInfoDataM> people) {
		if (people == null || people.isEmpty()) {
			return "N";
		}
		for (PersonalInfoDataM person : people) {
			if (person == null) {
				continue;
			}

			VerificationResultDataM ver = person.getVerificationResult();
			if (ver == null) {
				continue;
			}

			if ("Y".equalsIgnoreCase(ver.getRequiredVerIncomeFlag())) {
				return "Y";
			}
		}

		return "N";
	}

	/**
	 * Returns the INCOME caller screen name when the group's job state occurs as a substring of
	 * the configured income-verification job states, and null for an empty or unmatched state. The
	 * constant must be present, since contains is called on it.
	 */
	protected String getCallerScreen(ApplicationGroupDataM applicationGroup) {
		String jobState = applicationGroup.getJobState();
		if (jobState == null || jobState.isEmpty()) {
			return null;
		}
		final String stateIncome = BPMCacheControl.getConstant("JOBSTATE_REQUIRE_VERIFY_INCOME");
		if (stateIncome.contains(jobState)) {
			return WorkflowRequestDataM.CallerScreen.INCOME.name();
		}
		return null;
	}

	/**
	 * Builds a reason record from the FICO rule's reason code, stamping the user as both creator
	 * and updater; a null rule gives null.
	 */
	protected static ReasonDataM getPolicyReason(RuleResults ficoRule, String reasonType, String appRecordId,
			String role, String userName) {
		if (ficoRule == null) {
			return null;
		}
		ReasonDataM result = new ReasonDataM();
		result.setApplicationRecordId(appRecordId);
		result.setReasonCode(ficoRule.getReasonCode());
		result.setReasonType(reasonType);
		result.setRole(role);
		result.setCreateBy(userName);
		result.setUpdateBy(userName);
		return result;
	}

	/**
	 * Same as getPolicyReason but for the log record, which only receives a creator.
	 */
	protected static ReasonLogDataM getPolicyReasonLog(RuleResults ficoRule, String reasonType, String appRecordId,
			String role, String userName) {
		if (ficoRule == null) {
			return null;
		}
		ReasonLogDataM result = new ReasonLogDataM();
		result.setApplicationRecordId(appRecordId);
		result.setReasonCode(ficoRule.getReasonCode());
		result.setReasonType(reasonType);
		result.setRole(role);
		result.setCreateBy(userName);
		return result;
	}

	/**
	 * Null-tolerant helpers used by the checks above.
	 */
	protected static class Util {

		/**
		 * True when compare occurs inside source, e.g. contains("A,B", "B") is true; either
		 * argument being null gives false rather than an exception.
		 */
		public static boolean contains(String source, String compare) {
			if (source == null || compare == null) {
				return false;
			}

			return source.contains(compare);
		}

		/**
		 * Exact, case-sensitive match on the application record id; false for a null or empty list
		 * or a null id.
		 */
		public static boolean containApplication(List<ApplicationDataM> uloApps, String appRecordId) {
			if (uloApps == null || uloApps.isEmpty()) {
				return false;
			}
			if (appRecordId == null) {
				return false;
			}

			for (ApplicationDataM app : uloApps) {
				if (appRecordId.equals(app.getApplicationRecordId())) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Walks the given applications, their policy rules and each rule's OR rules, and returns true
	 * at the first OR rule whose minimum approval authority equals the team-lead authority
	 * constant; null entries at every level are skipped. The comparison is case-sensitive and
	 * called on the constant, so the constant must be present once any OR rule is reached.
	 */
	private boolean isRequireTeamLead(List<ApplicationDataM> apps) {
		if (apps == null || apps.isEmpty()) {
			return false;
		}

		final String authorityCode = BPMCacheControl.getConstant("FICO_MIN_AUTHORITY_TEAM_LEAD");
		for (ApplicationDataM app : apps) {
			if (app == null) {
				continue;
			}

			VerificationResultDataM ver = app.getVerificationResult();
			if (ver == null) {
				continue;
			}

			List<PolicyRulesDataM> policies = ver.getPolicyRules();
			if (policies == null || policies.isEmpty()) {
				continue;
			}

			for (PolicyRulesDataM policy : policies) {
				if (policy == null) {
					continue;
				}

				List<ORPolicyRulesDataM> ors = policy.getOrPolicyRules();
				if (ors == null || ors.isEmpty()) {
					continue;
				}

				for (ORPolicyRulesDataM or : ors) {
					if (or == null) {
						continue;
					}

					if (!authorityCode.equals(or.getMinApprovalAuth())) {
						continue;
					}

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same walk as isRequireTeamLead, matched against the head-of-unsecured authority constant
	 * instead.
	 */
	private boolean isRequireHeadOfUnsecured(List<ApplicationDataM> apps) {
		if (apps == null || apps.isEmpty()) {
			return false;
		}

		final String authorityCode = BPMCacheControl.getConstant("FICO_MIN_AUTHORITY_HEAD_UNSECURED");
		for (ApplicationDataM app : apps) {
			if (app == null) {
				continue;
			}

			VerificationResultDataM ver = app.getVerificationResult();
			if (ver == null) {
				continue;
			}

			List<PolicyRulesDataM> policies = ver.getPolicyRules();
			if (policies == null || policies.isEmpty()) {
				continue;
			}

			for (PolicyRulesDataM policy : policies) {
				if (policy == null) {
					continue;
				}

				List<ORPolicyRulesDataM> ors = policy.getOrPolicyRules();
				if (ors == null || ors.isEmpty()) {
					continue;
				}

				for (ORPolicyRulesDataM or : ors) {
					if (or == null) {
						continue;
					}

					if (!authorityCode.equals(or.getMinApprovalAuth())) {
						continue;
					}

					return true;
				}
			}
		}

		return false;
	}

	protected static BPMApplicationLog getBPMApplicationLog(WorkflowRequestDataM request) {
		if (null == request) {
			return null;
		}
		return null;
	}

	/**
	 * Turns a BPM response into an error response, or returns null when no error is found. A
	 * missing BPM or FICO payload gives result code "E" with a description; otherwise a non-null
	 * first FICO service error is copied under the FICO error code. The credit requests are then
	 * checked in order, and the first null request, null detail or empty product status produces a
	 * FICO error with a message. Null comes back when there are no credit requests or every
	 * request has a product status.
	 */
	protected static WorkflowResponseDataM getFicoErrorResponse(BPMFicoResponse serviceResp) {
		WorkflowResponseDataM resp = new WorkflowResponseDataM();
		resp.setResultCode("E");
		if (serviceResp == null) {
			resp.setResultDesc("No response result from BPM!");
			return resp;
		}
		CreditApplication ficoAppGroup = serviceResp.getOutputFicoApp();
		if (ficoAppGroup == null) {
			resp.setResultDesc("No response result from FICO!");
			return resp;
		}
		ServiceError[] errors = ficoAppGroup.getServiceError();
		// Only the first service error is reported and later entries are ignored; a null first
		// entry counts as no service error.
		if (errors != null && errors.length > 0 && errors[0] != null) {
			ServiceError error = errors[0];
			resp.setResultCode(BpmProxyConstant.RestAPIResult.FICO_ERROR);
			resp.setErrorCode(error.getCodeFromSource());
			resp.setErrorMsg(error.getMessage());
			resp.setResultDesc(error.getDescription());
			return resp;
		}

		CreditRequests[] ficoApps = ficoAppGroup.getCreditRequests();
		if (ficoApps == null || ficoApps.length <= 0) {
			return null;
		}

		String errorMsg = null;
		// The loop stops at the first problem, so with a null request followed by a request
		// without status only the null-request message is returned.
		for (CreditRequests ficoApp : ficoApps) {
			if (ficoApp == null || ficoApp.getCreditDetails() == null) {
				errorMsg = "There is a null CreditRequest from response!";
				break;
			}

			CreditDetails ficoAppDetail = ficoApp.getCreditDetails();

			String productStatus = ficoAppDetail.getProductStatus();
			if (productStatus == null || productStatus.isEmpty()) {
				errorMsg = "Product Status not found!";
				break;
			}
		}
		if (errorMsg != null) {
			resp.setResultCode(BpmProxyConstant.RestAPIResult.FICO_ERROR);
			resp.setErrorMsg(errorMsg);
			return resp;
		}

		return null;
	}

	/**
	 * Copies its arguments unchanged into a new log record, with roleName stored as the submitting
	 * role.
	 */
	protected BPMApplicationLog getApplicationLog(String toRole, String action, String username, String appGroupId,
			String jobState, String appStatus, String roleName) {
		BPMApplicationLog result = new BPMApplicationLog();
		result.setToRole(toRole);
		result.setAction(action);
		result.setUsername(username);
		result.setAppGroupId(appGroupId);
		result.setJobState(jobState);
		result.setAppStatus(appStatus);
		result.setSubmitByRole(roleName);
		return result;
	}

	/**
	 * Resolves the customer type by passing the person's occupation to getNameListBox for the
	 * occupation field, with the CHOICE_NO and SYSTEM_ID3 names; a null person or an empty
	 * occupation gives null.
	 */
	private String getCustomerType(PersonalInfoDataM uloPerson) {
		if (uloPerson == null) {
			return null;
		}
		
		String occupation = uloPerson.getOccupation();
		if (occupation == null || occupation.isEmpty()) {
			return null;
		}
		
		final String occupationFieldId = BPMCacheControl.getConstant("FIELD_ID_OCCUPATION");
		return BPMCacheControl.getNameListBox(occupationFieldId, "CHOICE_NO", occupation, "SYSTEM_ID3");
	}

	/**
	 * True when any application has product "KPL" and a final decision equal to the approved
	 * recommendation constant; unlike getAllORPolicyCode the comparison is case-sensitive.
	 */
	private boolean checkKPLApprove(List<ApplicationDataM> applications) {

		final String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");

		if (null != applications) {
			for (ApplicationDataM application : applications) {
				if ("KPL".equals(application.getProduct())
						&& FINAL_APP_DECISION_APPROVE.equals(application.getFinalAppDecision())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True when any application's saving plus flag is exactly "A"; a null list or any other value
	 * gives false.
	 */
	private boolean getSavingPlusFlag(List<ApplicationDataM> applications) {
		if (null != applications) {
			for (ApplicationDataM application : applications) {
				String savingPlusFlag = application.getSavingPlusFlag();
				if (savingPlusFlag != null && (!"".equals(savingPlusFlag)) && "A".equals(savingPlusFlag)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Decided by the first KPL application that has no payment method or a deposit-account method:
	 * no payment method found gives true, a deposit account with a null or empty account number
	 * gives false, and one with a number gives true. A KPL application paying by another method is
	 * passed over, and true is returned when no KPL application decides, e.g. for a group with
	 * only credit-card applications.
	 */
	private Boolean getAccountNoKPL(ApplicationGroupDataM applicationGroup) {
		
		List<ApplicationDataM> applications = applicationGroup.getApplications();
		if (null != applications) {
			// Find product type KPL
			for (ApplicationDataM application : applications) {

				if ("KPL".equals(application.getProduct())) {
					LoanDataM loan = application.getLoan();
					String paymentMethodId = loan.getPaymentMethodId();
					PaymentMethodDataM paymentMethod = applicationGroup.getPaymentMethodById(paymentMethodId);
					String PAYMENT_METHOD_DEPOSIT_ACCOUNT = BPMCacheControl.getConstant("PAYMENT_METHOD_DEPOSIT_ACCOUNT");
					if(paymentMethod == null) {
						return true;
					}
					if (PAYMENT_METHOD_DEPOSIT_ACCOUNT.equals(paymentMethod.getPaymentMethod())) {
						if (paymentMethod.getAccountNo() == null || "".equals(paymentMethod.getAccountNo())) {
							return false;
						}
						return true;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns "Y" if any application has the low income flag set to "Y", otherwise "N".
	 */
	private String getLowIncomeFlag(List<ApplicationDataM> applications) {
		// The comparison is exact and case-sensitive, so "y" counts as not low income, and a null
		// list gives "N".
		if (null != applications) {
			for (ApplicationDataM application : applications) {
				String lowIncome = application.getLowIncomeFlag();
				if (lowIncome != null && (!"".equals(lowIncome)) && "Y".equals(lowIncome)) {
					return "Y";
				}
			}
		}
		return "N";
	}
}
