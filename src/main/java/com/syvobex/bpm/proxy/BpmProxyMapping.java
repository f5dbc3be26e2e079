/*
 * Builds request and list objects for the workflow layer from an application model plus call
 * arguments. Each method creates a new object, copies fields into it and returns it; the only
 * state the class keeps is its logger. The WorkflowRequest builders share one layout, putting
 * business class, group allocate id and level id into field01 to field03, and differ only in where
 * the job id and owner come from. A null appM makes the first getter call throw
 * NullPointerException.
 */
package com.syvobex.bpm.proxy;

import com.ava.bpm.model.request.WorkflowCancelCliamRequest;
import com.ava.bpm.model.request.WorkflowClaimRequest;
import com.ava.bpm.model.request.WorkflowRequest;
import com.ava.bpm.model.todolist.WfValueListM;
import com.belrano.orig.shared.model.ApplicationDataM;

import org.apache.log4j.Logger;

public class BpmProxyMapping {
	
	private Logger logger = Logger.getLogger(getClass());
	
	@Deprecated
	public WorkflowRequest MappingModelApplicationToWorkFlowRequest(ApplicationDataM appM,String userId,String userRole,String action,String owner,String ptid){
		logger.debug("MappingModelApplicationToWorkFlowRequest >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();	
		wfRequest.setAppRecordID(appM.getAppRecordID());
		wfRequest.setJobId(appM.getJobID());	
		wfRequest.setOwner(owner);
		wfRequest.setUserId(userId);
		wfRequest.setUserRole(userRole);
		wfRequest.setAction(action);
		wfRequest.setPtid(ptid);
		wfRequest.setField01(appM.getBusinessClassId());
		wfRequest.setField02(appM.getGroupAllocateID());
		wfRequest.setField03(appM.getLevelID());
		wfRequest.setAppInfo(appM.getAppInfo());
		return wfRequest;
	}
	
	@Deprecated
	public WorkflowRequest MappingModelApplicationToWorkFlowReassignRequest(ApplicationDataM appM,String userId,String userRole,String action,String owner,String ptid,String jobid){
		logger.debug("MappingModelApplicationToWorkFlowRequest >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();	
		wfRequest.setAppRecordID(appM.getAppRecordID());
		wfRequest.setJobId(jobid);	
		wfRequest.setOwner(owner);
		wfRequest.setUserId(userId);
		wfRequest.setUserRole(userRole);
		wfRequest.setAction(action);
		wfRequest.setPtid(ptid);
		wfRequest.setField01(appM.getBusinessClassId());
		wfRequest.setField02(appM.getGroupAllocateID());
		wfRequest.setField03(appM.getLevelID());
		wfRequest.setAppInfo(appM.getAppInfo());
		return wfRequest;
	}
	
	@Deprecated
	public WorkflowRequest MappingModelApplicationToWorkFlowStartRequest(ApplicationDataM appM,String userId,String userRole,String action,String owner,String ptid,String jobid){
		logger.debug("MappingModelApplicationToWorkFlowRequest >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();	
		wfRequest.setAppRecordID(appM.getAppRecordID());
		wfRequest.setJobId(jobid);	
		wfRequest.setOwner(owner);
		wfRequest.setUserId(userId);
		wfRequest.setUserRole(userRole);
		wfRequest.setAction(action);
		wfRequest.setPtid(ptid);
		wfRequest.setField01(appM.getBusinessClassId());
		wfRequest.setField02(appM.getGroupAllocateID());
		wfRequest.setField03(appM.getLevelID());
		wfRequest.setAppInfo(appM.getAppInfo());
		return wfRequest;
	}
	
	@Deprecated
	public WorkflowClaimRequest MappingModelApplicationToWorkflowClaimRequest(ApplicationDataM appM,String roleID ,String userID,String jobID,String ptID,String ptType){
		logger.debug("MappingModelApplicationToWorkflowClaimRequest >> ");
		WorkflowClaimRequest wfClaimRequest = new WorkflowClaimRequest();
		wfClaimRequest.setAppRecordID(appM.getAppRecordID());
		wfClaimRequest.setJobId(jobID);
		wfClaimRequest.setRoleId(roleID);
		wfClaimRequest.setUserId(userID);
		wfClaimRequest.setPtid(ptID);
		wfClaimRequest.setPtType(ptType);
		return wfClaimRequest;
	}
	
	@Deprecated
	public WorkflowCancelCliamRequest MappingModelApplicationToWorkflowCancelCliamRequest(ApplicationDataM appM,String userId){
		logger.debug("MappingModelApplicationToWorkflowCancelCliamRequest >> ");
		WorkflowCancelCliamRequest wfCancleCliamRequest = new WorkflowCancelCliamRequest();
		wfCancleCliamRequest.setAppRecordId(appM.getAppRecordID());
		wfCancleCliamRequest.setPtid(appM.getPtID());
		wfCancleCliamRequest.setJobId(appM.getJobID());
		wfCancleCliamRequest.setUserId(userId);
		return wfCancleCliamRequest;
	}
	
	@Deprecated
	public WorkflowRequest MappingModelApplicationToWorkFlowRequestReassignIQ(ApplicationDataM appM,String userId,String userRole,String action,String reassignTo,String ptid,String jobid){
		logger.debug("MappingModelApplicationToWorkFlowRequestReassignIQ >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();	
		wfRequest.setAppRecordID(appM.getAppRecordID());
		wfRequest.setJobId(jobid);	
		wfRequest.setUserId(userId);
		wfRequest.setUserRole(userRole);
		wfRequest.setOwner(reassignTo);
		wfRequest.setAction(action);
		wfRequest.setPtid(ptid);
		wfRequest.setField01(appM.getBusinessClassId());
		wfRequest.setField02(appM.getGroupAllocateID());
		wfRequest.setField03(appM.getLevelID());
		wfRequest.setAppInfo(appM.getAppInfo());
		return wfRequest;
	}
	
	@Deprecated
	public WfValueListM MappingModelValueListM(String userName,String role,String tdId,String queueType,int atPage,int itemPerPage,int totalItem,boolean nextPage){
		WfValueListM valueListDataM = new WfValueListM();
		valueListDataM.setUsername(userName);
		valueListDataM.setRole(role);
		valueListDataM.setTdId(tdId);
		valueListDataM.setQueueType(queueType);
		valueListDataM.setAtPage(atPage);
		valueListDataM.setItemPerPage(itemPerPage);
		valueListDataM.setTotalItem(totalItem);
		valueListDataM.setNextpage(nextPage);
		return valueListDataM;
		
	}
}
