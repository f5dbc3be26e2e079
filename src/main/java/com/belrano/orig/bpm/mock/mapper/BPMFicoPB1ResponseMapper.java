/*
 * Copies a decision engine's CreditApplication response onto an ApplicationGroupDataM in place,
 * through the entry point mapULOApplicationGroup. That method sets the group application type and
 * group veto flag, then maps each active application, its loans and cards, and its policy rules
 * via ApplicationMapper and LoanMapper. It then maps card-link and NCB data for each matched
 * person via PersonalMapper, and finally derives the last decision and stamps its date.
 * Applications are matched to credit requests by application record id and persons to applicants
 * by personal id. Decision codes and relation types are read from BPMCacheControl constants on
 * each call.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.AddressDataM;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalRelationDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.KCBSData;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.Pricing;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMFicoPB1ResponseMapper extends BPMFicoResponseMapper {

    private static final transient Logger log = Logger.getLogger(BPMFicoPB1ResponseMapper.class);

    /**
     * Either argument being null logs a warning and returns with the group untouched, so the
     * nested mappers can assume a non-null CreditApplication.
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

        // Application Group
        String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(), uloAppGroup.getActiveApplications());
        if (appType != null && !appType.isEmpty()) {
            uloAppGroup.setApplicationType(appType);
        }

        // The group-level veto flag is computed across all credit requests, separately from the
        // per-application flag set in mapULOApplication.
        uloAppGroup.setIsVetoEligible(Util.isVetoEligible(ficoAppGroup.getCreditRequests()));

        // Applications
        ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);

        // Personals
        PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);

        // Decision
        uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
        // The decision is derived after applications are mapped, so it reflects their updated
        // state; the date is stamped on every successful call.
        uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
    }

    protected static class ApplicationMapper {

        /**
         * Nothing is mapped when the group is null, has no active applications, or the
         * application-level relation constant is missing.
         */
        protected static void mapMainApplication(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
            if (uloAppGroup == null) {
                return;
            }

            List<ApplicationDataM> uloAppList = uloAppGroup.getActiveApplications();
            if (uloAppList != null && !uloAppList.isEmpty()) {
                String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
                if (appLevelRelation == null) {
                    log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
                    return;
                }

                // Credit details from every offer are flattened into one list so each loan can
                // look up its offer credit by application id; an offer whose details throw on
                // adding, such as a null array, is skipped silently.
                List<CreditDetails> offerCreditList = new ArrayList<>();
                if (ficoAppGroup.getOffer() != null && ficoAppGroup.getOffer().length > 0) {
                    for (Offer offer : ficoAppGroup.getOffer()) {
                        try {
                            offerCreditList.addAll(Arrays.asList(offer.getCreditDetails()));
                        } catch (Exception e) {
                        }
                    }
                }

                for (ApplicationDataM app : uloAppList) {
                    if (app == null) {
                        continue;
                    }
                    String uloAppId = app.getApplicationRecordId();
                    // The application owner is the person tied to this application by the
                    // application-level relation; with no such relation the id is empty, and the
                    // card mapping then depends on a lookup by that empty id.
                    PersonalRelationDataM appRel = uloAppGroup.getPersonalRefApplication(uloAppId, appLevelRelation);
                    String uloAppOwnerPersonalId = appRel == null ? "" : appRel.getPersonalId();
                    CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
                    ApplicationMapper.mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());
                    List<LoanDataM> uloLoanList = app.getLoans();
                    if (uloLoanList != null && !uloLoanList.isEmpty()) {
                        for (LoanDataM uloLoan : uloLoanList) {
                            if (uloLoan == null) {
                                continue;
                            }
                            // The offer credit is looked up with the same application id for every
                            // loan, so each loan of one application gets the same match.
                            CreditDetails ficoOfferCredit = Util.getFicoCreditById(offerCreditList, uloAppId);
                            LoanMapper.mapLoan(uloLoan, ficoCredit, ficoOfferCredit);
                            CardDataM uloCard = uloLoan.getCard();
                            // The card is mapped from the owner applicant; when no applicant
                            // matches, mapCard returns without changes.
                            LoanMapper.mapCard(uloCard, Util.getFicoPersonById(uloAppOwnerPersonalId, ficoAppGroup.getPersonalApplicant()));
                        }
                    }

                    VerificationResultDataM appVer = app.getVerificationResult();
                    // Policy rules are merged only when a credit request matched; the verification
                    // result is created on demand, and the merge result is cast to ArrayList, so
                    // it must be an ArrayList or null.
                    if (ficoCredit != null) {
                        if (appVer == null) {
                            appVer = new VerificationResultDataM();
                            app.setVerificationResult(appVer);
                        }

                        RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
                        appVer.setPolicyRules((ArrayList) PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(), ficoRuleResults));
                    }
                }
            }
        }

        /**
         * Besides the recommend decision and application type, which is the error code when
         * present, otherwise the apply type, this copies policy segment, program, veto flag and
         * refer criteria.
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

            uloApp.setRecommendDecision(ficoCredit.getProductStatus());
            boolean noApplyTypeError = ficoCredit.getApplyTypeErrorCode() == null || ficoCredit.getApplyTypeErrorCode().isEmpty();
            uloApp.setApplicationType(noApplyTypeError ? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());
            uloApp.setPolicySegmentId(ficoCredit.getPolicySegmentID());
            uloApp.setPolicyProgramId(ficoCredit.getPolicyProgramID());
            uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
            uloApp.setReferCriteria(ficoCredit.getSpecialSegmentCriteria());

            // Only an approve or reject recommendation, matched ignoring case, sets the final
            // decision, its date and the user; these constants must be non-null.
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

    protected static class LoanMapper {

        protected static void mapLoan(LoanDataM uloLoan, CreditDetails ficoApp, CreditDetails ficoOfferApp) {
            if (uloLoan == null) {
                return;
            }

            if (ficoApp == null) {
                return;
            }
            
            // If the top-up account getter returns a null reference, String.valueOf stores the
            // text null instead of a null value.
            uloLoan.setOldAccountNo(String.valueOf(ficoApp.getTcbAccountNumberForTopUp()));
        }

        protected static void mapOfferCard(CardDataM uloCard, CreditDetails ficoOfferApp) {
            if (ficoOfferApp == null) {
                return;
            }

            if (ficoOfferApp.getPricing() == null) {
                return;
            }

            if (uloCard == null) {
                return;
            }
            // Only the first pricing entry is used; a non-null but empty array reaches prices[0]
            // and throws ArrayIndexOutOfBoundsException.
            Pricing[] prices = ficoOfferApp.getPricing();
            Pricing price = prices[0];
            if (price != null) {
                uloCard.setCardFee(price.getFeeWaiveCode());
            }
        }

        protected static void mapCard(CardDataM uloCard, PersonalApplicant ficoApplicant) {
            if (ficoApplicant == null) {
                return;
            }

            if (uloCard == null) {
                return;
            }

            // Map THAIBEV
            String thaiBevCardType = BPMCacheControl.getGeneralParam("CC_THAIBEV");
            if (uloCard.getCardType() != null && thaiBevCardType.contains(uloCard.getCardType())) {
                uloCard.setMembershipNo(ficoApplicant.getThaiBevMembershipNo());
            }
        }
    }

    protected static class PersonalMapper {

        /**
         * Persons of the info type, matched ignoring case, are skipped; the relation constant is
         * read only as a guard that stops all personal mapping when missing.
         */
        public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup) {
            String infoPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
            String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
            if (appLevelRelation == null) {
                log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
                return;
            }

            List<PersonalInfoDataM> uloPersonList = uloApp.getPersonalInfos();
            if (uloPersonList != null && !uloPersonList.isEmpty()) {
                for (PersonalInfoDataM uloPerson : uloPersonList) {
                    if (uloPerson == null) {
                        continue;
                    }
                    if (infoPersonalType.equalsIgnoreCase(uloPerson.getPersonalType())) {
                        continue;
                    }

                    PersonalApplicant ficoPerson = Util.getFicoPersonById(uloPerson.getPersonalId(), ficoAppGroup.getPersonalApplicant());
                    if (ficoPerson != null) {

                        mapPersonal(uloPerson, ficoPerson);

                        // The KCBS data is passed on even when the applicant has none; how null is
                        // handled is left to NCBMapper.
                        KCBSData ficoNCBInfo = ficoPerson.getKCBSData();
                        NCBMapper.mapNCBMain(uloPerson, ficoNCBInfo);
                    }
                }
            }
        }

        private static void mapPersonal(PersonalInfoDataM uloPerson, PersonalApplicant ficoPerson) {
            if(uloPerson == null){
                log.warn("mapPersonal() : PersonalInfoDataM is null");
                return;
            }

            if (ficoPerson == null) {
                log.warn("mapPersonal() : PersonalApplicant is null");
                return;
            }

            // Customer card-link segments are mapped before card segments, each array passed as
            // returned by the applicant.
            CardlinkCustInfoSegment[] ficoCustCardLinks = ficoPerson.getCardlinkCustInfoSegment();
            CardLinkMapper.mapMainCardLinkCustomer(uloPerson, ficoCustCardLinks);

            CardLinkCardInfoSegment[] ficoCardLinks = ficoPerson.getCardLinkCardInfoSegment();
            CardLinkMapper.mapMainCardLinkCard(uloPerson, ficoCardLinks);
        }

        protected static void mapPersonalAddress(AddressDataM uloAddr, PersonalApplicant ficoApplicant) {
            if (uloAddr == null) {
                return;
            }
        }
    }
}
