/*
 * Declares the older proxy's operations on the workflow: start, parallel start, claim, cancel
 * claim, complete, reopen, reassign, queue search and priority setting. Every method takes a JDBC
 * Connection from the caller and may throw WorkflowProcessException. Most return a
 * WorkflowResponse; the flow-existence check returns a boolean and the queue search a String.
 * BpmProxyService.getBpmProxyModule supplies a BpmProxy as the implementation.
 */
package com.syvobex.bpm.proxy;

import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.model.response.WorkflowResponse;
import com.belrano.orig.shared.model.ApplicationDataM;

import java.sql.Connection;

@Deprecated
public interface BpmProxyModule {

	@Deprecated
	public WorkflowResponse StartFlow(ApplicationDataM appM,String userId,String userRole,String action,String reassignTo,String ptid,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public WorkflowResponse ClaimFlow(ApplicationDataM appM,String roleID,String userID,String jobID,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public WorkflowResponse CancleClaimFlow(ApplicationDataM appM,String userId,String jobid,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public WorkflowResponse ComplateJob(ApplicationDataM appM,String userId,String userRole,String action,String reassignTo,String ptid,Connection conn) throws WorkflowProcessException;
	/**
	 * Checks by record id and job id alone, with no application model.
	 */
	@Deprecated
	public boolean isExistingInMainApplicationFlow(String appRecordID,String jobID,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public WorkflowResponse ReopenFlow(ApplicationDataM appM,String userId,String userRole,String action,String owner,String ptid,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public WorkflowResponse ReassignJob(ApplicationDataM appM,String userId,String userRole,String action,String reassignTo,String ptid,String jobid,Connection conn) throws WorkflowProcessException;
	/**
	 * Works from the user id alone, with no application model or job id.
	 */
	@Deprecated
	public WorkflowResponse CancleClaimByUserId(String userId,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public WorkflowResponse StartParallelFlow(ApplicationDataM appM,String userId,String userRole,String action,String owner,String ptid,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public String SearchworkQueue(String userName,String role,String tdId,String queueType,String searcType,String searchValue,String searchFilter,boolean nextPage,Connection conn) throws WorkflowProcessException;
	@Deprecated
	public WorkflowResponse SetPriorityWorkQueue(String JobId,int Priority,String userID,Connection conn) throws WorkflowProcessException;

}
