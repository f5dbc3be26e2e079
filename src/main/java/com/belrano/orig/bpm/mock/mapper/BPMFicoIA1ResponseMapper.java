/*
 * Copies a decision engine's CreditApplication response onto an ApplicationGroupDataM in place,
 * through the single entry point mapULOApplicationGroup. That method first settles the group
 * application type, then hands each active application and its loan cards to ApplicationMapper,
 * then each matched person's verification result to PersonalMapper and PersonalVerificationMapper,
 * and last derives the group's last decision and stamps its date. Lookup values such as decision
 * codes and relation types come from BPMCacheControl constants, which are read again on each call.
 * The order matters because the card step is passed the group type set earlier, and the last
 * decision is derived after applications are updated.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.common.util.DecisionActionUtil;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.CardDataM;
import com.belrano.orig.ulo.model.app.LoanDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMFicoIA1ResponseMapper extends BPMFicoResponseMapper {

    private static final transient Logger log = Logger.getLogger(BPMFicoIA1ResponseMapper.class);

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

        String appType = getFinalApplicationType(ficoAppGroup.getCreditRequests(), uloAppGroup.getActiveApplications());
        // A null or empty type from getFinalApplicationType leaves the group's existing
        // application type in place.
        if (appType != null && !appType.isEmpty()) {
            uloAppGroup.setApplicationType(appType);
        }

        // For a group holding only supplementary info, the IA type taken from the credit requests
        // replaces any type set just above, even a non-empty one.
        boolean hasOnlySup = Util.hasOnlySupplementaryInfo(uloAppGroup);
        if(hasOnlySup){
        	uloAppGroup.setApplicationType(Util.getIAFinalApplicationType(ficoAppGroup.getCreditRequests()));
        }
        
        log.debug("IA hasOnlySup : " + hasOnlySup + " , Final Application Type : " + uloAppGroup.getApplicationType());

        // Runs before the last-decision step so that DecisionActionUtil reads the group with its
        // applications already updated.
        ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);

        PersonalMapper.mapAllPersonal(uloAppGroup, ficoAppGroup);

        // The same supplementary-only test picks the decision source: the IA decision straight
        // from the credit requests, or one derived from the mapped group.
        if (hasOnlySup){
        	uloAppGroup.setLastDecision(Util.getIALastDecision(ficoAppGroup.getCreditRequests()));
        }else{
        	uloAppGroup.setLastDecision(DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
        }
        // Both candidate decisions are computed and logged whichever branch was taken, so the two
        // can be compared in debug output.
        log.debug("Util.getAppGroupLastDecision(uloAppGroup)>>>" + DecisionActionUtil.getAppGroupLastDecision(uloAppGroup));
        log.debug("Util.getIALastDecision(ficoAppGroup.getCreditRequests())>>>" + Util.getIALastDecision(ficoAppGroup.getCreditRequests()));
        // The decision date is stamped on every successful call, even when the derived last
        // decision is null.
        uloAppGroup.setLastDecisionDate(BPMApplicationDate.getDate());
    }

    protected static class ApplicationMapper {

        /**
         * Nothing is mapped when the group is null, has no active applications, or the
         * application-level relation constant is missing; ficoAppGroup must be non-null, which the
         * entry method guarantees.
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

                // Credit details from every offer are flattened into one list; an offer whose
                // details cannot be added, for example a null array that makes Arrays.asList
                // throw, is skipped silently.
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
                    // The credit request is matched by application record id; when none matches,
                    // both mapULOApplication and mapCard return early and the application and its
                    // cards keep their current values.
                    CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);
                    ApplicationMapper.mapULOApplication(app, ficoCredit, uloAppGroup.getUserId());
                    List<LoanDataM> uloLoanList = app.getLoans();
                    if (uloLoanList != null && !uloLoanList.isEmpty()) {
                        for (LoanDataM uloLoan : uloLoanList) {
                            if (uloLoan == null) {
                                continue;
                            }
                            CardDataM uloCard = uloLoan.getCard();
                            mapCard(uloCard, ficoCredit, uloAppGroup.getApplicationType(),ficoAppGroup.getPersonalApplicant());
                        }
                    }
                }
            }
        }

        /**
         * The recommend decision is the product status, and the application type is the apply-type
         * error code when one is present, otherwise the apply type; for example an empty error
         * code yields the apply type.
         */
        protected static void mapULOApplication(ApplicationDataM uloApp, CreditDetails ficoCredit, String userId) {
            if (uloApp == null) {
                return;
            }
            if (ficoCredit == null) {
                return;
            }
            // The approve and reject constants must resolve to non-null values, since
            // equalsIgnoreCase is called on them below.
            String REC_APP_DECISION_APPROVE = BPMCacheControl.getConstant("FICO_DECISION_APPPROVE");
            String REC_APP_DECISION_REJECT = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
            String FINAL_APP_DECISION_APPROVE = BPMCacheControl.getConstant("RECOMMEND_DECISION_APPROVED");
            String FINAL_APP_DECISION_REJECT = BPMCacheControl.getConstant("RECOMMEND_DECISION_REJECTED");

            Util.setProjectCode(uloApp, ficoCredit);
            uloApp.setRecommendDecision(ficoCredit.getProductStatus());
            boolean noApplyTypeError = ficoCredit.getApplyTypeErrorCode() == null || ficoCredit.getApplyTypeErrorCode().isEmpty();
            uloApp.setApplicationType(noApplyTypeError ? ficoCredit.getApplyType() : ficoCredit.getApplyTypeErrorCode());
            uloApp.setIsVetoEligibleFlag(Util.getULOBooleanFlag(ficoCredit.getIsVETOEligible()));
            // Only an approve or reject recommendation, matched ignoring case, sets the final
            // decision, its date and the deciding user; any other status leaves those three fields
            // unchanged.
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
         * Persons whose type equals the info type, ignoring case, are skipped, so the info-type
         * constant must be non-null; the relation constant only acts as a guard here.
         */
        public static void mapAllPersonal(ApplicationGroupDataM uloApp, CreditApplication ficoAppGroup) {
            String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
            String infoPersonalType = BPMCacheControl.getConstant("PERSONAL_TYPE_INFO");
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
                        VerificationResultDataM uloVer = uloPerson.getVerificationResult();
                        // A missing verification result is created and attached first so the merge
                        // below always has a target.
                        if (uloVer == null) {
                            uloVer = new VerificationResultDataM();
                            uloPerson.setVerificationResult(uloVer);
                        }
                        PersonalVerificationMapper.mapXRuleVerificationResult(uloVer, ficoPerson);
                    }
                }
            }
        }

    }

    protected static class PersonalVerificationMapper {

        protected static void mapXRuleVerificationResult(VerificationResultDataM uloVer, PersonalApplicant ficoPerson) {
            if (ficoPerson == null) {
                return;
            }

            if (uloVer == null) {
                return;
            }

            // The doc-complete flag is converted to the ULO flag form, and required docs are
            // merged with the ones already held; the merge result is cast to ArrayList, so it must
            // be an ArrayList or null.
            uloVer.setDocCompletedFlag(Util.getULOBooleanFlag(ficoPerson.getIsDocumentComplete()));
            uloVer.setRequiredDocs((ArrayList) RequiredDocMapper.mergeRequiredDoc(uloVer.getRequiredDocs(), ficoPerson.getDocumentList()));
        }
    }
    
    /**
     * For an increase apply type, matched ignoring case, the card number is set from the increase
     * account number; the card type is then always overwritten with the result of looking up the
     * COA product code in the card-type cache under the MAPPING1 and CODE keys.
     */
    private static void mapCard(CardDataM uloCard, CreditDetails ficoApp,String uloApplicationType,PersonalApplicant[] ficoPeople){
    	
        if (ficoApp == null) {
            return;
        }
        
        if (uloCard == null) {
            return;
        }
        
        if(APPLY_TYPE_INCREASE.equalsIgnoreCase(ficoApp.getApplyType())){
        	Util.setCardNoSecurity(uloCard, ficoApp.getAccountNumberINC());
        }
        String cardTypeCacheName = BPMCacheControl.getConstant("DM_CACHE_NAME_CARDTYPE");
        String uloCardType = BPMCacheControl.getName(cardTypeCacheName, "MAPPING1", ficoApp.getCoaProductCode(), "CODE");
        uloCard.setCardType(uloCardType);
    }

   
}
