/*
 * Synchronises a user's BPM group membership with the roles held in an external identity service.
 * The user's role names are fetched over REST and each is resolved to BPM groups through
 * BPMRoleResolver with the same options. The union of those groups is then assigned to the user
 * through WorkflowManager; when the union is empty, the user is removed from groups instead. Every
 * failure is reported as an error code and message in the returned BPMResponse rather than thrown.
 */
package com.gallaren.api.role;

import com.ava.bpm.common.api.BPMCacheControl;
import com.ava.bpm.common.api.BpmUtil;
import com.gallaren.api.role.model.BPMResponse;
import com.belrano.ias.shared.model.RoleM;
import com.belrano.ias.shared.model.service.IASServiceRequest;
import com.belrano.ias.shared.model.service.IASServiceResponse;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.ulo.workflow.model.WorkflowResponseDataM;
import com.syvobex.bpm.workflow.handle.WorkflowManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public class BPMRoleService {
	private static final transient Logger logger = Logger.getLogger(BPMRoleService.class);
	
	/**
	 * These codes are used both for this class's own responses and to check the workflow manager's
	 * result code, where the comparison ignores case.
	 */
	public static final String STATUS_SUCCESS = "S";
	public static final String STATUS_ERROR = "E";

	public BPMResponse addBPMGroup(String username, String... options){ 
		logger.debug("username : "+username);
		logger.debug("options : "+options);
		BPMResponse resp = new BPMResponse();
		// A null username is rejected before any remote call; an empty username is passed through
		// unchanged.
		if(username == null){
			resp.setResultCode(STATUS_ERROR);
			resp.setResultDesc("Not found user for create to BPM.");
			return resp;
		}
		try{
			// Because the username is non-null here, getRoleByUser returns a set and never null.
			// An empty set leads to the removal branch below.
			Collection<String> roles = getRoleByUser(username);
			logger.debug("roles : "+roles);
			if(roles != null){
				Set<BpmProxyConstant.BPMGroup> bpmGroupSet = new HashSet<BpmProxyConstant.BPMGroup>();
				
				// Groups from all roles are merged into one set, so two roles that map to the same
				// group produce a single assignment.
				for(String role : roles){
					if(role == null || role.isEmpty()){
						continue;
					}
					Set<BpmProxyConstant.BPMGroup> currentBPMGroups = BPMRoleResolver.getBPMGroupByOptionalRole(role, options);
					if(currentBPMGroups != null && !currentBPMGroups.isEmpty()){
						bpmGroupSet.addAll(currentBPMGroups);
					}
				}
				logger.debug("bpmGroupSet : "+bpmGroupSet);
				
				// Connection settings are read from BPMCacheControl on every call, and a new
				// WorkflowManager is built each time; the password is not logged.
				String BPM_HOST = BPMCacheControl.getProperty("BPM_HOST");
				String BPM_PORT = BPMCacheControl.getProperty("BPM_PORT");
				String BPM_USER_ID = BPMCacheControl.getProperty("BPM_USER_ID");
				String BPM_PASSWORD = BPMCacheControl.getProperty("BPM_PASSWORD");
				
				logger.debug("BPM_HOST : "+BPM_HOST);
				logger.debug("BPM_PORT : "+BPM_PORT);
				logger.debug("BPM_USER_ID : "+BPM_USER_ID);
				
				WorkflowManager workflowManager = new WorkflowManager(BPM_HOST, BPM_PORT, BPM_USER_ID, BPM_PASSWORD);
				
				// Non-empty groups are assigned to the user; with no groups resolved, the user is
				// removed from groups instead.
				if(!BpmUtil.empty(bpmGroupSet)){
					WorkflowResponseDataM wfResp = workflowManager.assignGroupsToUser(username,
							bpmGroupSet.toArray(new BpmProxyConstant.BPMGroup[bpmGroupSet.size()]));
					
					//bpm error response check
					if(wfResp == null || !STATUS_SUCCESS.equalsIgnoreCase(wfResp.getResultCode())){
						// Thrown so that the catch block below turns a failed or missing workflow
						// response into an error response carrying the workflow's description.
						throw new IllegalStateException("Unable to add BPMGroup, reason : "+(wfResp == null ? null : wfResp.getResultDesc()));
					}
					
				}else{
					WorkflowResponseDataM wfResp = workflowManager.removeUserInGroup(username);
					if(wfResp == null || !STATUS_SUCCESS.equalsIgnoreCase(wfResp.getResultCode())){
						throw new IllegalStateException("Unable to remove user, reason : "+(wfResp == null ? null : wfResp.getResultDesc()));
					}
					 
				}
			}
			resp.setResultCode(STATUS_SUCCESS);
			return resp;
		}catch(Exception e){
			// Catches every exception, including failures from the REST call in getRoleByUser, and
			// returns its message as the result description.
			logger.warn("Error while assigning BPM Group to username : "+username, e);
			resp.setResultCode(STATUS_ERROR);
			resp.setResultDesc(e.getMessage());
			return resp;
		}
	} 
	 
	private Set<String> getRoleByUser(String username){
		if(username == null){
			return null;
		}
		// The service URL is read per call; the request names the calling system as "ORIG"
		// together with the user whose roles are wanted.
		String IAS_SERVICE_OBJECTROLE_URL = BPMCacheControl.getProperty("IAS_SERVICE_OBJECTROLE_URL"); 
		IASServiceRequest request = new IASServiceRequest();
		request.setSystemName("ORIG");
		request.setUserName(username);
		
		
		SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
		RestTemplate restTemplate = new RestTemplate(requestFactory);
		// RestTemplate's default error handling throws on 4xx and 5xx statuses, and that exception
		// propagates to the catch block in addBPMGroup.
		ResponseEntity<IASServiceResponse> responseEntity = restTemplate.postForEntity(IAS_SERVICE_OBJECTROLE_URL, request, IASServiceResponse.class);
		IASServiceResponse serviceResponse = responseEntity.getBody();
		
		if(serviceResponse != null && serviceResponse.getRoles() != null && !serviceResponse.getRoles().isEmpty()){
			Set<String> result = new HashSet<String>();
			for(RoleM role : serviceResponse.getRoles()){
				// Null role entries are skipped, and duplicate role names collapse into a single
				// entry in the set.
				if(role == null){
					continue;
				}
				result.add(role.getRoleName());
			}
			return result;
		}
		// A missing body or an empty role list gives an empty set, which makes the caller remove
		// the user from BPM groups.
		return new HashSet<String>();
		
	}
	 

}
