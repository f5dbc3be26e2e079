/*
 * Converts a WorkflowDataM into the request and paging objects the workflow engine API takes,
 * copying fields one to one with no validation or defaulting. The WorkflowRequest builders share
 * one slot layout: Field01 holds the business class, Field02 the group allocate ID, Field03 the
 * level ID and Field04 the priority. Each method builds a new object per call, and the class holds
 * no state but its logger, so one instance can serve any number of mappings.
 */
package com.syvobex.bpm.ulo.proxy;

import com.ava.bpm.model.request.WorkflowCancelCliamRequest;
import com.ava.bpm.model.request.WorkflowClaimRequest;
import com.ava.bpm.model.request.WorkflowRequest;
import com.ava.bpm.model.todolist.WfValueListM;
import com.ava.bpm.util.BpmTool;
import com.syvobex.bpm.ulo.model.WorkflowDataM;

import org.apache.log4j.Logger;

public class BpmWorkflowMapping {
	/**
	 * Per-instance logger keyed by the runtime class, so a subclass logs under its own name.
	 */
	Logger logger = Logger.getLogger(this.getClass());
	
	
	/**
	 * Differs from MappingModelWorkFlowRequest only by also setting BusClassID, so the business
	 * class reaches the request twice, as Field01 and as BusClassID.
	 */
	public WorkflowRequest MappingModelWorkFlowStartRequest(WorkflowDataM workflowM){
		logger.debug("MappingModelWorkFlowStartRequest >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();
		wfRequest.setAppRecordID(workflowM.getAppRecordID());
		wfRequest.setJobId(workflowM.getJobID());
		wfRequest.setOwner(workflowM.getOwner());
		wfRequest.setUserId(workflowM.getUserID());
		wfRequest.setUserRole(workflowM.getUserRole());
		wfRequest.setAction(workflowM.getAction());
		wfRequest.setPtid(workflowM.getPtID());
		wfRequest.setField01(workflowM.getBusClass());
		wfRequest.setField02(workflowM.getGroupAllocateID());
		wfRequest.setField03(workflowM.getLevelID());
		// Priority is an int on the model but Field04 is a String slot, hence the conversion
		// through BpmTool.IntToString; the other WorkflowRequest builders fill the slot the same
		// way.
		wfRequest.setField04(BpmTool.IntToString(workflowM.getPriority()));
		wfRequest.setAppInfo(workflowM.getAppInfo());
		wfRequest.setAppStatus(workflowM.getAppStatus());
		wfRequest.setBusClassID(workflowM.getBusClass());
		wfRequest.setAppDate(workflowM.getAppDate());
		return wfRequest;
	}
	
	/**
	 * The user's role goes into RoleId here, and PtType and ClaimType are set only by this
	 * builder, not by the request or cancel builders.
	 */
	public WorkflowClaimRequest MappingModelWorkflowClaimRequest(WorkflowDataM workflowM){
		logger.debug("MappingModelWorkflowClaimRequest >> ");
		WorkflowClaimRequest wfClaimRequest = new WorkflowClaimRequest();
		wfClaimRequest.setAppRecordID(workflowM.getAppRecordID());
		wfClaimRequest.setJobId(workflowM.getJobID());
		wfClaimRequest.setRoleId(workflowM.getUserRole());
		wfClaimRequest.setUserId(workflowM.getUserID());
		wfClaimRequest.setPtid(workflowM.getPtID());
		wfClaimRequest.setPtType(workflowM.getPtType());
		wfClaimRequest.setClaimType(workflowM.getClaimType());
		return wfClaimRequest;
	}
	
	/**
	 * A cancel request carries just four identifiers: application record ID, Ptid, job ID and user
	 * ID; role, owner and action are not sent.
	 */
	public WorkflowCancelCliamRequest MappingModelWorkflowCancelCliamRequest(WorkflowDataM workflowM){
		logger.debug("MappingModelWorkflowCancelCliamRequest >> ");
		WorkflowCancelCliamRequest wfCancleCliamRequest = new WorkflowCancelCliamRequest();
		wfCancleCliamRequest.setAppRecordId(workflowM.getAppRecordID());
		wfCancleCliamRequest.setPtid(workflowM.getPtID());
		wfCancleCliamRequest.setJobId(workflowM.getJobID());
		wfCancleCliamRequest.setUserId(workflowM.getUserID());
		return wfCancleCliamRequest;
	}
	
	/**
	 * Request for actions on an existing job: owner, user, role, action, dates and the Field01 to
	 * Field04 slots, but no BusClassID.
	 */
	public WorkflowRequest MappingModelWorkFlowRequest(WorkflowDataM workflowM){
		logger.debug("MappingModelWorkFlowRequest >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();
		wfRequest.setAppRecordID(workflowM.getAppRecordID());
		wfRequest.setJobId(workflowM.getJobID());
		wfRequest.setOwner(workflowM.getOwner());
		wfRequest.setUserId(workflowM.getUserID());
		wfRequest.setUserRole(workflowM.getUserRole());
		wfRequest.setAction(workflowM.getAction());
		wfRequest.setPtid(workflowM.getPtID());
		wfRequest.setField01(workflowM.getBusClass());
		wfRequest.setField02(workflowM.getGroupAllocateID());
		wfRequest.setField03(workflowM.getLevelID());
		wfRequest.setField04(BpmTool.IntToString(workflowM.getPriority()));
		wfRequest.setAppInfo(workflowM.getAppInfo());
		wfRequest.setAppStatus(workflowM.getAppStatus());
		wfRequest.setAppDate(workflowM.getAppDate());
		return wfRequest;
	}

	/**
	 * Same fields as MappingModelWorkFlowRequest except Owner, which comes from reassignTo instead
	 * of the model; for example, a model with owner A and reassignTo B yields a request owned by
	 * B, while UserId is still copied from the model.
	 */
	public WorkflowRequest MappingModelWorkFlowRequestReassignIQ(WorkflowDataM workflowM,String reassignTo){
		logger.debug("MappingModelApplicationToWorkFlowRequestReassignIQ >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();
		wfRequest.setAppRecordID(workflowM.getAppRecordID());
		wfRequest.setJobId(workflowM.getJobID());
		wfRequest.setOwner(reassignTo);
		wfRequest.setUserId(workflowM.getUserID());
		wfRequest.setUserRole(workflowM.getUserRole());
		wfRequest.setAction(workflowM.getAction());
		wfRequest.setPtid(workflowM.getPtID());
		wfRequest.setField01(workflowM.getBusClass());
		wfRequest.setField02(workflowM.getGroupAllocateID());
		wfRequest.setField03(workflowM.getLevelID());
		wfRequest.setField04(BpmTool.IntToString(workflowM.getPriority()));
		wfRequest.setAppInfo(workflowM.getAppInfo());
		wfRequest.setAppStatus(workflowM.getAppStatus());
		wfRequest.setAppDate(workflowM.getAppDate());
		return wfRequest;
	}
	
	
	/**
	 * Copies exactly the fields of MappingModelWorkFlowRequest, including the model's own Owner,
	 * so a reassignment target has to be set on the model first; the IQ variant above takes the
	 * target as a separate argument.
	 */
	public WorkflowRequest MappingModelWorkFlowReassignRequest(WorkflowDataM workflowM){
		logger.debug("MappingModelApplicationToWorkFlowRequest >> ");
		WorkflowRequest wfRequest = new WorkflowRequest();
		wfRequest.setAppRecordID(workflowM.getAppRecordID());
		wfRequest.setJobId(workflowM.getJobID());
		wfRequest.setOwner(workflowM.getOwner());
		wfRequest.setUserId(workflowM.getUserID());
		wfRequest.setUserRole(workflowM.getUserRole());
		wfRequest.setAction(workflowM.getAction());
		wfRequest.setPtid(workflowM.getPtID());
		wfRequest.setField01(workflowM.getBusClass());
		wfRequest.setField02(workflowM.getGroupAllocateID());
		wfRequest.setField03(workflowM.getLevelID());
		wfRequest.setField04(BpmTool.IntToString(workflowM.getPriority()));
		wfRequest.setAppInfo(workflowM.getAppInfo());
		wfRequest.setAppStatus(workflowM.getAppStatus());
		wfRequest.setAppDate(workflowM.getAppDate());
		return wfRequest;
	}
	
	/**
	 * Paging values are copied unchanged with no range check, so a zero or negative page or page
	 * size reaches WfValueListM as given.
	 */
	public WfValueListM MappingModelValueListM(String userName, String role, String tdId, String queueType, int atPage,int itemPerPage,
			int totalItem,boolean nextPage){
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
	/**
	 * User, role, tdId, queue type and the next-page flag come from the model, with UserID going
	 * into Username, while the three paging numbers come from the arguments.
	 */
	public WfValueListM MappingModelValueListM(WorkflowDataM workflowM,int atPage,int itemPerPage,
			int totalItem){
		WfValueListM valueListDataM = new WfValueListM();
		valueListDataM.setUsername(workflowM.getUserID());
		valueListDataM.setRole(workflowM.getUserRole());
		valueListDataM.setTdId(workflowM.getTdID());
		valueListDataM.setQueueType(workflowM.getQueueType());
		valueListDataM.setAtPage(atPage);
		valueListDataM.setItemPerPage(itemPerPage);
		valueListDataM.setTotalItem(totalItem);
		valueListDataM.setNextpage(workflowM.isNextPage());
		return valueListDataM;
	}
	
}
