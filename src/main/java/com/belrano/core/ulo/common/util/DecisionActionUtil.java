package com.belrano.core.ulo.common.util;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.bpm.mock.mapper.BPMFicoResponseMapper;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;

import java.util.List;

public class DecisionActionUtil {

	/**
	 * The decision of an application group from the recommended decisions of its active applications: none while
	 * one is missing; approve when one is approved; reject when all are rejected; otherwise proceed when a
	 * verification is required, else refer.
	 */
	public static String getAppGroupLastDecision(ApplicationGroupDataM appGroup) {
		if (appGroup == null) {
			return null;
		}
		List<ApplicationDataM> apps = appGroup.getActiveApplications();
		if (apps == null || apps.isEmpty()) {
			return null;
		}
		final String DECISION_APPROVE = BPMCacheControl.getConstant("FINAL_APP_DECISION_APPROVE");
		final String DECISION_REJECT = BPMCacheControl.getConstant("FINAL_APP_DECISION_REJECT");
		boolean hasApprove = false;
		boolean hasOnlyReject = true;
		for (ApplicationDataM app : apps) {
			if (app == null) {
				continue;
			}
			String recommendDecision = app.getRecommendDecision();
			if (recommendDecision == null || recommendDecision.isEmpty()) {
				return null;
			}
			if (recommendDecision.equalsIgnoreCase(DECISION_APPROVE)) {
				hasApprove = true;
			}
			if (!recommendDecision.equalsIgnoreCase(DECISION_REJECT)) {
				hasOnlyReject = false;
			}
		}
		if (hasApprove) {
			return DECISION_APPROVE;
		}
		if (hasOnlyReject) {
			return DECISION_REJECT;
		}
		if (BPMFicoResponseMapper.AppDecisionMapper.requireAtLeastOneVerification(appGroup.getPersonalInfos())) {
			return BPMCacheControl.getConstant("FINAL_APP_DECISION_PROCEED");
		}
		return BPMCacheControl.getConstant("FINAL_APP_DECISION_REFER");
	}
}
