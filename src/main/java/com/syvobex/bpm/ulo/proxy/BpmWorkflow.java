/*
 * Declares the operations callers use to drive a workflow engine: starting, claiming, cancelling
 * claims, completing, reopening and reassigning jobs, reading and pulling work queues, and
 * checking a role's authority for credit limits and overrides. Every method takes a
 * java.sql.Connection as its last argument and declares WorkflowProcessException, so the caller
 * always supplies the connection the implementation works on. Most methods take a WorkflowDataM
 * carrying the job identifiers and user context and return a WorkflowResponse.
 */
package com.syvobex.bpm.ulo.proxy;

import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.model.response.WorkflowResponse;
import com.syvobex.bpm.ulo.model.WorkflowDataM;

import java.sql.Connection;
import java.sql.Timestamp;

public interface BpmWorkflow{
	public WorkflowResponse StartFlow(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	/**
	 * Deprecated; ClaimFlow and ClaimFlowWorkQueue take the same WorkflowDataM and Connection
	 * arguments.
	 */
	@Deprecated
	public WorkflowResponse ClaimFlowInbox(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse CancleClaimFlow(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse ComplateJob(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public boolean ValidateExistMainWorkflow(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse ReopenFlow(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse ReassignJob(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	/**
	 * Works from a user ID alone, so no job or application identifiers are passed in.
	 */
	public WorkflowResponse CancleClaimByUserId(String userId,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse StartParallelFlow(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	/**
	 * Deprecated overload that takes user, role, queue and paging values as separate arguments,
	 * with the paging numbers as strings; the overload below takes a WorkflowDataM instead.
	 */
	@Deprecated
	public String SearchworkQueue(String userName, String role, String tdId, String queueType,
			String atPage, String itemPerPage, String totalItem,boolean nextPage,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse SetPriorityWorkQueue(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse WorkQueueBox(String userId, String role,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse SetToDoListOnJob(String appRecordId,String jobId, String toDoList,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse PullJob(String userId,String role,int limit,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse getWorkQueueDataM(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse SetAppInfo(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse ClaimFlow(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public String SearchworkQueue(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public  WorkflowResponse GetTotalJobDoneCurrentDate(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException;
	public WorkflowResponse GetOfficialAction(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException;
	/**
	 * maxCreditLimit arrives as a String while creditLimit is a double, so the two limits reach
	 * the implementation in different forms; the result is a yes/no for the given role and product
	 * code.
	 */
	public boolean isCreditLimitAuthorize(String role,String maxCreditLimit,double creditLimit,String productcode,
			Connection connection) throws WorkflowProcessException ;
	public boolean isOverrideAuthorize(String role,String overridePolicy,String productcode,Connection connection) throws WorkflowProcessException ;
	/**
	 * Returns a Timestamp rather than a WorkflowResponse, and appRecordId is passed separately
	 * alongside the WorkflowDataM.
	 */
	public Timestamp getStartQueueInRole(String appRecordId,WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	/**
	 * Declared void, so the only way to report failure is WorkflowProcessException.
	 */
	public void ChangeStatusWorkflow(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public WorkflowResponse ForceChangeProcessState(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	public  WorkflowResponse ClaimFlowWorkQueue(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;
	/**
	 * Returns a plain String instead of a WorkflowResponse.
	 */
	public String GetLastBlockOwner(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException;

}
