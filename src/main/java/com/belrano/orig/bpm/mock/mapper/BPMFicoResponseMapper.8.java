package com.belrano.orig.bpm.mock.mapper;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.IdentifyQuestionDataM;
import com.belrano.orig.ulo.model.app.IdentifyQuestionSetDataM;
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDetailDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.belrano.orig.ulo.model.app.PolicyRulesDataM;
import com.belrano.orig.ulo.model.app.RequiredDocDataM;
import com.belrano.orig.ulo.model.app.RequiredDocDetailDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CardLinkCardInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CardlinkCustInfoSegment;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.IncomeSource;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.ScreenRecommendation;
import com.syvobex.bpm.workflow.model.BPMQuestion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {

	private final static transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);

	protected static final List<String> FICO_INCOME_SOURCE_RELATED_TO_FINANCE_INFO = new ArrayList<String>();
	//TypeOfFinance will store same as FinancialInfoCode: ULO
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static class Util {
 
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

		public static boolean requireIncomeVerification(PersonalApplicant ficoPerson) {
			if (ficoPerson == null || ficoPerson.getIsIncomeVerificationRequired() == null) {
				return false;
			}
			return "true".equalsIgnoreCase(ficoPerson.getIsIncomeVerificationRequired());
		}

		public static boolean requirePrivilegeVerification(PersonalApplicant ficoPerson) {
			if (ficoPerson == null) {
				return false;
			}
			boolean requirePrivilegeVer = "true".equalsIgnoreCase(ficoPerson.getIsPrivelegeVerificationRequired());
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

		public static boolean requirePriorityVerification(PersonalApplicant ficoPerson) {
			if (ficoPerson == null) {
				return false;
			}
			boolean requirePrivilegeVer = "true".equalsIgnoreCase(ficoPerson.getIsPriorityVerificationRequired());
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

		public static String getULOBooleanFlag(String ficoFlag) {
			if (ficoFlag == null || ficoFlag.isEmpty()) {
				return "N";
			}
			else if (ficoFlag.equalsIgnoreCase("false")) {
				return "N";
			}
			return "Y";
		}
		
		public static String getVerHRBooleanFlag(String ficoFlag) {
			if (ficoFlag == null || ficoFlag.isEmpty()) {
				return "N";
			}
			else if (ficoFlag.equalsIgnoreCase("R")) {
				return "Y";
			}
			return "N";
		}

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
				representativeQs = val.get(0);
				if (representativeQs == null) {
					continue;
				}
				/* keep a random contiguous run of the group's questions, as many as its random number */
				int randomQuantity = Converter.parseInt(representativeQs.getRandomNo());
				if (randomQuantity > 0) {
					int size = val.size();
					int finalRandomNo = Math.min(randomQuantity, size);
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
		
		public static String isVetoEligible(CreditRequests[] ficoApps) {
			if (ficoApps == null || ficoApps.length < 1) {
				return "N";
			}
			CreditDetails ficoCredit;
			for (CreditRequests ficoApp : ficoApps) {
				if (ficoApp == null) continue;
				ficoCredit = ficoApp.getCreditDetails();
				if (ficoCredit == null) continue;
				if ("true".equalsIgnoreCase(ficoCredit.getIsVETOEligible())) {
					return "Y";
				}
			}
			return "N";
		}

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
				if (!"X".equalsIgnoreCase(cardLink.getBlockCode())) continue;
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
				if (!"X".equalsIgnoreCase(cardLink.getBlockCode())) continue;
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
	}
}
