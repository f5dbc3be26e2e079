package com.belrano.orig.bpm.mock.mapper;
import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.GuidelineDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDataM;
import com.belrano.orig.ulo.model.app.ORPolicyRulesDetailDataM;
import com.belrano.orig.ulo.model.app.PolicyRulesDataM;
import com.belrano.orig.ulo.model.app.PrivilegeProjectCodeDataM;
import com.belrano.orig.ulo.model.app.PrivilegeProjectCodeProductCCADataM;
import com.belrano.orig.ulo.model.app.RequiredDocDataM;
import com.belrano.orig.ulo.model.app.RequiredDocDetailDataM;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.Data;
import com.syvobex.bpm.workflow.decision.mock.model.Document;
import com.syvobex.bpm.workflow.decision.mock.model.DocumentList;
import com.syvobex.bpm.workflow.decision.mock.model.DocumentSuggestionList;
import com.syvobex.bpm.workflow.decision.mock.model.Guidelines;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;
import com.syvobex.bpm.workflow.decision.mock.model.Scenario;
import com.syvobex.bpm.workflow.decision.mock.model.ScenarioList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class BPMFicoResponseMapper {
	private static final transient Logger log = Logger.getLogger(BPMFicoResponseMapper.class);
	
	protected static class PrivilegeProjectMapper{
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
	
	protected static class PolicyRuleMapper{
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
				String surrogateKey = Util.getSurrogateKey(ficoRuleId,ficoReasonCode);
				ficoRuleIds.add(surrogateKey);
				
				if(ficoRuleId != null && uloPolicyCodes.contains(ficoRuleId)){	
					PolicyRulesDataM uloRule = Util.getULOPolicyById(uloPolicies, ficoRuleId, ficoReasonCode);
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
			uloPolicy.setRank(Converter.parseInt(ficoRule.getReasonRank()));
			
			
			com.syvobex.bpm.workflow.decision.mock.model.Override[] ficoOverride = ficoRule.getOverride();
			if(ficoOverride!= null && ficoOverride.length > 0){
				List<ORPolicyRulesDataM> uloOrPolicies = uloPolicy.getOrPolicyRules();
				if(uloOrPolicies == null){					
					uloOrPolicies = new ArrayList<ORPolicyRulesDataM>();
					uloPolicy.setOrPolicyRules((ArrayList<ORPolicyRulesDataM>)uloOrPolicies);
				}
				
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
					
					if(uloCodes.contains(ficoCode)){						
						ORPolicyRulesDataM uloOrPolicy = Util.getULOORPolicyByCode(uloOrPolicies,ficoCode);
						mapXRuleORPolicy(uloOrPolicy,ficoOr,ficoRule);												
					}else{
						ORPolicyRulesDataM uloOrPolicy = new ORPolicyRulesDataM();
						mapXRuleORPolicy(uloOrPolicy,ficoOr,ficoRule);
						uloOrPolicies.add(uloOrPolicy);
					}
				}
				
				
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
		
		private static void mapXRuleORPolicy(ORPolicyRulesDataM uloORPolicy,com.syvobex.bpm.workflow.decision.mock.model.Override ficoOverride,RuleResults ficoRule){
			if(uloORPolicy == null){
				return ;
			}
			if(ficoOverride == null){
				return ;
			}
			try{
			uloORPolicy.setMinApprovalAuth(ficoOverride.getMinApprovalAuthority().getAuthority());
			}catch(Exception ex){}
			uloORPolicy.setPolicyCode(ficoOverride.getOverrideCode());
			
			if(ficoRule!= null){
				uloORPolicy.setVerifiedResult(ficoRule.getRuleResult());
			}
			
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
	
	protected static class RequiredDocMapper{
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
				String key = getRequiredDocUniqueCode(uloDoc.getDocumentGroupCode(),uloDoc.getScenarioType());
				if(ficoDocSet.contains(key)){
					continue;
				}
				it.remove();
			}
			return uloRequiredDocs;
		}
		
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
				if(ficoDoc == null || ficoDoc.getDocID() == null || ficoDoc.getDocID().isEmpty()){
					continue;
				}
				//going to mapping first because uloRequiredDocs use ulo code
				log.debug("mergeRequiredDocDetail() cache name : "+docMapCache+" , Doc Code : "+ficoDoc.getDocID());
				String code = BPMCacheControl.getName(docMapCache, "VALUE1", ficoDoc.getDocID(),"DOCUMENT_CODE");
				log.debug("mergeRequiredDocDetail() after mapped, Code : "+code);
				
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
			uloDoc.setMandatoryFlag(Util.getULOBooleanFlag(ficoDoc.getIsdocMandatory()));
		}
	}
}
