package com.belrano.orig.bpm.mock.mapper;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.FinalVerifyResultDataM;
import com.belrano.orig.ulo.model.app.IdentifyQuestionSetDataM;
import com.belrano.orig.ulo.model.app.VerificationResultDataM;
import com.belrano.orig.ulo.model.app.WebVerificationDataM;
import com.syvobex.bpm.workflow.decision.mock.model.ApplicantScore;
import com.syvobex.bpm.workflow.decision.mock.model.CallTo;
import com.syvobex.bpm.workflow.decision.mock.model.CustomerVerificationRequest;
import com.syvobex.bpm.workflow.decision.mock.model.HRVerificationRequest;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.WebsiteVerificationRequest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {

	private static final transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);

	protected static class PersonalVerificationMapper {

		protected static void mapXRuleVerificationResult(VerificationResultDataM uloVer, PersonalApplicant ficoPerson, ApplicationGroupDataM uloAppGroup, boolean forceUpdate) {
			log.debug(new StringBuilder().append("mapXRuleVerificationResult.forceUpdate : ").append(forceUpdate).toString());
			if (ficoPerson == null)
				return;
			if (uloVer == null)
				return;
			ApplicantScore[] score = ficoPerson.getApplicantScore();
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

			uloVer.setDocCompletedFlag(Util.getULOBooleanFlag(ficoPerson.getIsDocumentComplete()));

			CustomerVerificationRequest custVer = ficoPerson.getCustomerVerificationRequest();
			boolean completedCusVer = Util.isCompletedVerification(uloAppGroup, FinalVerifyResultDataM.VerifyId.VERIFY_CUSTOMER);
			if (!completedCusVer) {
				if (custVer != null) {
					uloVer.setRequiredVerCustFlag(Util.getULOBooleanFlag(custVer.getIsCustomerVerificationRequired()));
					if (!forceUpdate && !("Y".equalsIgnoreCase(uloVer.getRequiredVerCustFlag()))) {
						uloVer.setRequiredVerCustFlag("N");
						uloVer.setVerCusResult(verWaivedDesc);
						uloVer.setVerCusResultCode(verWaivedCode);
					} else {
						uloVer.setVerCusResult(verRequiredDesc);
						uloVer.setVerCusResultCode(verRequiredCode);

						uloVer.setIndentifyQuesitionSets((ArrayList) mergeCustomerQuestionSet(uloVer.getIndentifyQuesitionSets(), custVer));
						String questionType = BPMCacheControl.getConstant("QUESTION_SET_TYPE_C");
						uloVer.setIndentifyQuestions((ArrayList) Util.replaceQuestionByType(uloVer.getIndentifyQuesitionSets(), uloVer.getIndentifyQuestions(), questionType));
					}
				} else {
					uloVer.setRequiredVerCustFlag("N");
					uloVer.setVerCusResult(verWaivedDesc);
					uloVer.setVerCusResultCode(verWaivedCode);
				}
			}
			HRVerificationRequest hrVer = ficoPerson.getHRVerificationRequest();
			boolean completedHrVer = Util.isCompletedVerification(uloAppGroup, FinalVerifyResultDataM.VerifyId.VERIFY_HR);
			log.debug(new StringBuilder().append("completedHrVer : ").append(completedHrVer).toString());
			if (!completedHrVer) {
				if (hrVer != null) {
					uloVer.setRequiredVerHrFlag(Util.getVerHRBooleanFlag(hrVer.getIsHRVerificationRequired()));
					log.debug(new StringBuilder().append("requiredVerHrFlag : ").append(uloVer.getRequiredVerHrFlag()).toString());
					if (!forceUpdate && !("Y".equalsIgnoreCase(uloVer.getRequiredVerHrFlag()))) {
						uloVer.setRequiredVerHrFlag("N");
						uloVer.setVerHrResult(verWaivedDesc);
						uloVer.setVerHrResultCode(verWaivedCode);
					} else {
						uloVer.setVerHrResult(verRequiredDesc);
						uloVer.setVerHrResultCode(verRequiredCode);

						uloVer.setIndentifyQuesitionSets((ArrayList) mergeHRQuestionSet(uloVer.getIndentifyQuesitionSets(), hrVer));
						String questionType = BPMCacheControl.getConstant("QUESTION_SET_TYPE_HR");
						uloVer.setIndentifyQuestions((ArrayList) Util.replaceQuestionByType(uloVer.getIndentifyQuesitionSets(), uloVer.getIndentifyQuestions(), questionType));
					}
				} else {
					uloVer.setRequiredVerHrFlag("N");
					uloVer.setVerHrResult(verWaivedDesc);
					uloVer.setVerHrResultCode(verWaivedCode);
				}
			}
			uloVer.setRequiredDocs((ArrayList) RequiredDocMapper.mergeRequiredDoc(uloVer.getRequiredDocs(), ficoPerson.getDocumentList()));
		}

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
				uloPersonVer.setRequiredVerWebFlag("N");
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
			uloPersonVer.setRequiredVerWebFlag("Y");
			uloPersonVer.setVerWebResult(verRequiredDesc);
			uloPersonVer.setVerWebResultCode(verRequiredCode);

			List<String> ficoCodeSet = new ArrayList<String>();
			for (WebsiteVerificationRequest ficoWebVer : ficoWebVerArray) {
				if (ficoWebVer != null && "true".equalsIgnoreCase(ficoWebVer.getIsWebsiteVerificationRequired())) {
					ficoCodeSet.add(ficoWebVer.getWebsiteCode());
				}
			}
			if (ficoCodeSet.isEmpty()) {
				uloPersonVer.setRequiredVerWebFlag("N");
				uloPersonVer.setVerWebResult(verWaivedDesc);
				uloPersonVer.setVerWebResultCode(verWaivedCode);
			}
			Set<String> uloCodeSet = new HashSet<String>();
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
				if (setTypeCustomer.equalsIgnoreCase(uloQ.getQuestionSetType())) {
					if (!ficoQSet.contains(code)) {
						it.remove();
					}
				}

			}
			return uloQuestionSet;
		}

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
}
