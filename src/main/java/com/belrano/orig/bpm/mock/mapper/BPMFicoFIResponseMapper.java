/*
 * Copies a decision engine's credit-application response onto a loan-origination application
 * group, changing the group in place. The entry method first sets the group's application type and
 * veto flag. It then hands off to ApplicationMapper, which walks each active application and its
 * loans, matching response credit requests and offers by application record id. PersonalMapper
 * then updates each non-info applicant by personal id. LoanMapper fills loan, card and pricing
 * fields from both the request credit and the offer credit. The last decision and its date are
 * written only after all of this, so they are read from the updated applications.
 */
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
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.Pricing;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMFicoFIResponseMapper extends BPMFicoResponseMapper {
	private static final transient Logger log = Logger.getLogger(BPMFicoFIResponseMapper.class);

	/**
	 * Both arguments must be non-null; otherwise a warning is logged and the group is left
	 * unchanged.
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

		// update application type in applicationgroup
		// final decision

		String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(), uloAppGroup.getActiveApplications());
		// A null or empty result keeps the group's existing type. The type is set before
		// mapMainApplication because that method passes the group's type on to mapCard.
		if (appType != null && !appType.isEmpty()) {
			uloAppGroup.setApplicationType(appType);
		}

		uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));

		ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);

		PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);

		// Update last decision and date
		uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
		// The last decision comes from DecisionActionUtil after application and personal mapping,
		// so it is taken from the group as just updated.
		uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
	}

	/**
	 * mapMainApplication drives the loop over applications, and mapULOApplication sets decision
	 * fields on one application from its matching credit request.
	 */
	protected static class ApplicationMapper {

		protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
			if (uloAppGroup == null) {
				return;
			}

			List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
			if (uloAppList == null || uloAppList.isEmpty()) {
				return;
			}

			// This relation level is used to find each application's owning applicant. Without it
			// the whole group is skipped, including loans, rules and payment methods.
			String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
			if (appLevelRelation == null) {
				log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
				return;
			}

			// The credit details of all offers are flattened into one list, so an application's
			// offer credit can be found by id whichever offer carries it. An offer that is null,
			// or whose credit array is null, throws inside the try and is skipped while the other
			// offers are kept.
			List<CreditDetails> offerCreditList = new ArrayList<CreditDetails>();
			if (ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0) {
				for (Offer offer : ficoAppGroup.getOffer()) {
					try {
						offerCreditList.addAll(Arrays.asList(offer.getCreditDetails()));
					} catch (Exception ex) {
						// ignore
					}
				}
			}

			for (ApplicationDataM app : uloAppList) {
				if (app == null) {
					continue;
				}

				String uloAppId = app.getApplicationRecordId();

				PersonalRelationDataM appRel = uloAppGroup.getPersonalRefApplication(uloAppId, appLevelRelation);
				// An application with no owner relation gets an empty id, which is passed on to
				// the applicant lookup used for the membership number.
				String uloAppOwnerPersonalId = (appRel == null ? "" : appRel.getPersonalId());

				CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);

				// This does nothing when the response has no credit for this id, but the loan loop
				// below still runs with a null request credit.
				mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());

				List<LoanDataM> uloLoanList = app.getLoans();
				if (uloLoanList != null && !uloLoanList.isEmpty()) {
					for (LoanDataM uloLoan : uloLoanList) {
						if (uloLoan == null) {
							continue;
						}

						// The offer credit is looked up by application id, so every loan of one
						// application receives the same offer credit.
						CreditDetails ficoOfferCredit = Util.getFicoCreditById(offerCreditList, uloAppId);
						LoanMapper.mapLoan(uloLoan, ficoCredit, ficoOfferCredit);

						CardDataM uloCard = uloLoan.getCard();
						// Cards are mapped in this order: the request credit first (card number
						// for an increase), then the offer pricing (card fee), then the owner
						// applicant (membership number).
						LoanMapper.mapCard(uloCard, ficoCredit, uloAppGroup.getApplicationType(), ficoAppGroup.getPersonalApplicant());
						LoanMapper.mapOfferCard(uloCard, ficoOfferCredit);
						LoanMapper.mapCard(uloCard, Util.getFicoPersonById(uloAppOwnerPersonalId, ficoAppGroup.getPersonalApplicant()));

						PricingMapper.mapAllPricing(uloLoan, ficoOfferCredit);
					}
				}

				VerificationResultDataM appVer = app.getVerificationResult();
				// A verification result is created only when a matching credit exists. Rule
				// results are merged into any existing policy rules rather than replacing them.
				if (ficoCredit != null) {
					if (appVer == null) {
						appVer = new VerificationResultDataM();
						app.setVerificationResult(appVer);
					}
					RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
					appVer.setPolicyRules((ArrayList) PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(), ficoRuleResults));
				}
				//Payment Method
				if (ficoCredit != null) {
					// Unlike the owner lookup above, a missing relation or personal record here
					// throws NullPointerException. For an application that has a matching credit,
					// this stops the whole group mapping.
					PersonalRelationDataM relationDataM = uloAppGroup.getPersonalReation(app.getApplicationRecordId(),
							BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL"));
					if (relationDataM == null) {
						throw new NullPointerException("Unable to find PersonalRelationDataM in ApplicationGroupDataM with ApplicationRecordId : " + app.getApplicationRecordId());
					}
					PersonalInfoDataM personalInfoDataM = uloAppGroup.getPersonalById(relationDataM.getPersonalId());
					if (personalInfoDataM == null) {
						throw new NullPointerException("Unable to find PersonalInfoDataM in ApplicationGroupDataM with PersonaId : " + relationDataM.getPersonalId());
					}
					String productType = app.getProduct();
					List<PaymentMethodDataM> payments = uloAppGroup.getPaymentMethods();
					// A missing payment list is created and stored on the group first, so that a
					// new payment method appended below stays on the group.
					if(payments ==null){
						payments = new ArrayList<PaymentMethodDataM>();
						uloAppGroup.setPaymentMethods((ArrayList)payments);
					}
					// There is one payment method per personal id and product. It is reused if
					// found; otherwise a new one is appended before mapPaymentMethod fills it.
					PaymentMethodDataM uloPaymentMethod = uloAppGroup.getPaymentMethodLifeCycleByPersonalId(personalInfoDataM.getPersonalId(), productType);
					if(uloPaymentMethod ==null){
						uloPaymentMethod = new PaymentMethodDataM();
						payments.add(uloPaymentMethod);
					}
					BPMFicoFIResponseMapper.mapPaymentMethod(uloPaymentMethod, ficoCredit, productType);
				}
			}
		}

		/**
		 * Copies the policy ids, recommended decision, application type and veto flag from one
		 * credit request. It does nothing if either argument is null.
		 */
		protected static void mapULOApplication(ApplicationDataM uloApp, CreditDetails ficoCredit, String userId) {
			if (uloApp == null) {
				return;
			}

			if (ficoCredit == null) {
				return;
			}

			String REC_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
			String REC_APP_DECISION_REJECT = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");

			String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
			String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");

			uloApp.setPolicySegmentId(ficoCredit.getPolicySegmentID());
			// A null or empty recommended project code leaves the existing project code.
			if (ficoCredit.getRecommendProjectCode() !=null && !ficoCredit.getRecommendProjectCode().isEmpty()) {
				uloApp.setProjectCode(ficoCredit.getRecommendProjectCode());
			} 
			uloApp.setPolicyProgramId(ficoCredit.getPolicyProgramID());
			uloApp.setRecommendDecision(ficoCredit.getProductStatus());

			boolean noApplyTypeError = (ficoCredit.getApplyTypeErrorCode() == null) || (ficoCredit.getApplyTypeErrorCode().isEmpty());
			// An apply-type error code, when present, takes the place of the apply type. For
			// example, with both an error code and an apply type set, the application type becomes
			// the error code.
			uloApp.setApplicationType(noApplyTypeError ? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());
			uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));

			// The final decision, its date and its user are set only when the recommended decision
			// matches the approve or reject constant, ignoring case. Any other status leaves the
			// previous final decision untouched.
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

	protected static class PersonalMapper {
		/**
		 * Persons of the info type, compared ignoring case, are skipped. Persons with no response
		 * applicant of the same personal id are left unchanged.
		 */
		public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup) {
			String infoPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");

			List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
			if (uloPersonList == null || uloPersonList.isEmpty()) {
				return;
			}
			for (PersonalInfoDataM uloPerson : uloPersonList) {
				if (uloPerson == null) {
					continue;
				}
				// skip info-type persons
				if (infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())) {
					continue;
				}

				PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
				if (ficoPerson != null) {
					mapPersonal(uloPerson, ficoPerson);
				}
			}

		}

		private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson) {
			if (uloPerson == null) {
				log.warn("mapPersonal() : PersonalInfoDataM is null");
				return;
			}

			if (ficoPerson == null) {
				log.warn("mapPersonal() : PersonalApplicant is null");
				return;
			}

			// The fin type is set first. Then the main card-link customer and card segments are
			// mapped from the matched applicant's arrays, passed on as received.
			Util.setTypeOfFin(uloPerson, ficoPerson);

			/** BEGIN: Map Main CardLink **/
			//CardLink Customers
			CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
			CardLinkMapper.mapMainCardLinkCustomer(uloPerson, ficoCustCardLinks);

			//CardLink Cards
			CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
			CardLinkMapper.mapMainCardLinkCard(uloPerson, ficoCardLinks);

			/** END: Map Main CardLink **/
		}

	}

	private static class LoanMapper {

		/**
		 * Request-credit fields are applied first, then offer fields. Each step is skipped on its
		 * own when its credit is null.
		 */
		protected static void mapLoan(LoanDataM uloLoan, CreditDetails ficoApp, CreditDetails ficoOfferApp) {
			mapLoan(uloLoan, ficoApp);
			mapLoanByOffer(uloLoan, ficoOfferApp);
		}

		protected static void mapLoan(LoanDataM uloLoan, CreditDetails ficoApp) {
			if (uloLoan == null || ficoApp == null) {
				return;
			}

			uloLoan.setFirstInstallmentDate(Converter.toSQLDate(ficoApp.getBillingCycleCutDate()));
			uloLoan.setFirstInterestDate(Converter.toSQLDate(ficoApp.getInterestDate()));

			// The max limit is derived by Util from the two limits the response carries.
			uloLoan.setMaxCreditLimit(Util.getMaxCreditLimit(ficoApp.getMaxCreditLimit1(), ficoApp.getMaxCreditLimit2()));
			uloLoan.setOldAccountNo(String.valueOf(ficoApp.getTcbAccountNumberForTopUp()));
			uloLoan.setSpecialProject(ficoApp.getRecommendProjectCodeFLP());
			uloLoan.setMinCreditLimit(Converter.parseBigDecimalIgnoreDefault(ficoApp.getMinCreditLimit()));
		}

		protected static void mapLoanByOffer(LoanDataM uloLoan, CreditDetails ficoOfferApp) {
			if (uloLoan == null || ficoOfferApp == null) {
				return;
			}
			// Interest rate, rate type and spread come from the offer credit, not the request
			// credit.
			uloLoan.setInterestRate(Converter.parseBigDecimalIgnoreDefault(ficoOfferApp.getInterestRate()));
			uloLoan.setRateType(ficoOfferApp.getInterestRateType());
			uloLoan.setSignSpread(ficoOfferApp.getInterestSignSpread());
			//Merge Loan Fee (Offer)
			uloLoan.setLoanFees((ArrayList) LoanFeeMapper.mergeLoanFee(uloLoan.getLoanFees(), ficoOfferApp));
			//Merge Loan Tier (Offer)
			uloLoan.setLoanTiers((ArrayList) LoanTierMapper.mergeLoanTier(uloLoan.getLoanTiers(), ficoOfferApp.getInstallmentTiers(),
					ficoOfferApp.getInterestRates()));
		}

		protected static void mapCard(CardDataM uloCard, CreditDetails ficoApp, String uloApplicationType, PersonalApplicant[] ficoPeople) {
			if (ficoApp == null || uloCard == null) {
				return;
			}

			// Only an increase apply type changes the card. Its card number is then set from the
			// increase account number through Util.setCardNoSecurity.
			boolean isINC = (APPLY_TYPE_INCREASE.equalsIgnoreCase(ficoApp.getApplyType()) ? true : false);
			if (isINC) {
				Util.setCardNoSecurity(uloCard, ficoApp.getAccountNumberINC());
			}
		}

		protected static void mapOfferCard(CardDataM uloCard, CreditDetails ficoOfferApp) {
			if (ficoOfferApp == null || ficoOfferApp.getPricing() == null || ficoOfferApp.getPricing().length == 0 || uloCard == null) {
				return;
			}

			Pricing[] prices = ficoOfferApp.getPricing();
			// Only the first pricing entry is used. A null first entry leaves the card fee
			// unchanged.
			Pricing price = prices[0];
			if (price != null) {
				uloCard.setCardFee(price.getFeeWaiveCode());
			}
		}

		protected static void mapCard(CardDataM uloCard, PersonalApplicant ficoApplicant) {
			if (ficoApplicant == null || uloCard == null) {
				return;
			}

			//THAIBEV MEMBERSHIP NO
			String thaiBevCardType = BPMCacheControl.getGeneralParam("CC_THAIBEV");
			// The general parameter is matched with String.contains, so a card type matches when
			// it occurs anywhere in the parameter text. A null card type never matches.
			if (uloCard.getCardType() != null && thaiBevCardType.contains(uloCard.getCardType())) {
				uloCard.setMembershipNo(ficoApplicant.getThaiBevMembershipNo());
			}
		}

	}

}
