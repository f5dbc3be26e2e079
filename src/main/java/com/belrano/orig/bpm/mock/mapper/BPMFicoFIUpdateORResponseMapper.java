/*
 * Applies only the rule results from a decision response to an existing application group, leaving
 * types, decisions, loans and applicants as they are. The entry method checks both arguments for
 * null and delegates to ApplicationMapper. ApplicationMapper matches each active application to a
 * response credit request by application record id and merges that credit's rule results into the
 * application's policy rules.
 */
package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.Offer;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMFicoFIUpdateORResponseMapper extends BPMFicoResponseMapper {
    private static final transient Logger log = Logger.getLogger(BPMFicoFIUpdateORResponseMapper.class);
    
    public static void mapULOApplicationGroup(ApplicationGroupDataM uloAppGroup, CreditApplication ficoAppGroup) {
        
        if (uloAppGroup == null) {
            log.warn("mapULOApplicationGroup() : ApplicationGroupDataM is null");
            return;
        }
        
        if (ficoAppGroup == null) {
            log.warn("mapULOApplicationGroup() : CreditApplication is null");
            return;
        }

        ApplicationMapper.mapMainApplication(uloAppGroup, ficoAppGroup);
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
            
            // Without this constant the method returns before any application is processed.
            String appLevelRelation = BPMCacheControl.getConstant("PERSONAL_RELATION_APPLICATION_LEVEL");
            if (appLevelRelation == null) {
                log.warn("mapULOApplicationGroup() : Unable to retrieve appLevelRelation from BPMCacheControl, Skip mapping!");
                return;
            }
            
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
            
            // Null applications are skipped. An application with no matching credit request keeps
            // its verification result as it is.
            for (ApplicationDataM app : uloAppList) {
                if (app == null) { continue; }

                String uloAppId = app.getApplicationRecordId();
                CreditDetails ficoCredit = Util.getFicoCreditById(ficoAppGroup.getCreditRequests(), uloAppId);

                VerificationResultDataM appVer = app.getVerificationResult();
                // A verification result is created and attached only when there is a matching
                // credit. New rule results are merged into the existing policy rule list, which is
                // cast back to ArrayList for the setter.
                if (ficoCredit != null) {
                    if (appVer == null) {
                        appVer = new VerificationResultDataM();
                        app.setVerificationResult(appVer);
                    }
                    RuleResults[] ficoRuleResults = ficoCredit.getRuleResults();
                    appVer.setPolicyRules((ArrayList)PolicyRuleMapper.mergePolicyRule(appVer.getPolicyRules(), ficoRuleResults));
                }
            }
        }
        
    }
}
