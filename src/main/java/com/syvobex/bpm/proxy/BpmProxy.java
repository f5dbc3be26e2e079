/*
 * Bridges application data to an external workflow engine. Each call builds a request with a
 * mapping method inherited from BpmProxyMapping, sends it through the process API that
 * WorkflowAPIService returns, and passes along the JDBC connection supplied by the caller, which
 * is never closed here. Several operations first get a job id from the engine (CreateJobid,
 * GetJobidWithRole, findJobid) and put it into the request, so the lookup must come before the
 * mapping. Most mutating calls log the response and then turn any result code other than "00" into
 * a WorkflowProcessException. The query-style calls return the engine's answer unchecked.
 */
package com.syvobex.bpm.proxy;

import com.ava.bpm.api.process.WorkflowAPIService;
import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.model.request.WorkflowCancelCliamRequest;
import com.ava.bpm.model.request.WorkflowClaimRequest;
import com.ava.bpm.model.request.WorkflowRequest;
import com.ava.bpm.model.response.WorkflowResponse;
import com.ava.bpm.model.todolist.WfValueListM;
import com.ava.bpm.util.BpmTool;
import com.belrano.orig.shared.model.ApplicationDataM;

import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * Implements BpmProxyModule on top of the request builders in BpmProxyMapping. The only field is
 * the logger, so calls share no per-request state and every input arrives as an argument.
 */
@Deprecated
public class BpmProxy extends BpmProxyMapping implements BpmProxyModule{

	/**
	 * Uses the runtime class, so a subclass instance logs under the subclass's name rather than
	 * BpmProxy.
	 */
	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Starts a new flow for the application. A fresh job id is created for the given ptid and
	 * carried in the start request. The response is logged in full before its result code is
	 * checked, so failed starts still leave a trace.
	 */
	@Override
	@Deprecated
	public WorkflowResponse StartFlow(ApplicationDataM appM, String userId,
			String userRole, String action, String owner, String ptid,Connection conn)
			throws WorkflowProcessException {
		
		logger.info("...[BpmProxy] Begin Start Flow .................. >> \n");
		// The start request needs this job id, so it must exist before the mapping on the next
		// step.
		String jobid = WorkflowAPIService.getWorkflowProcessAPI().CreateJobid(ptid,conn);
		logger.debug("...[BpmProxy]...Job Id "+jobid);
		
		WorkflowRequest workflowrequest =  MappingModelApplicationToWorkFlowStartRequest(appM, userId,
				userRole, action,owner, ptid,jobid);		
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().startFlow(workflowrequest,conn);

		logger.info ("...[BpmProxy]....[workflowresponse] AppRecordID 	 --- > "+workflowresponse.getAppRecordID());
		logger.info ("...[BpmProxy]....[workflowresponse] JobId 		     --- > "+workflowresponse.getJobId());
		logger.info ("...[BpmProxy]....[workflowresponse] JobState        --- > "+workflowresponse.getToAtid());
		logger.info ("...[BpmProxy]....[workflowresponse] App Status      --- > "+workflowresponse.getAppStatus());
		logger.info ("...[BpmProxy]....[workflowresponse] ResultCode 	 --- > "+workflowresponse.getResultCode());
		logger.info ("...[BpmProxy]....[workflowresponse] ResultDesc 	 --- > "+workflowresponse.getResultDesc()+ "\n");
		logger.info("...[BpmProxy] End Start Flow .................. >> \n");
		// Success means the code equals "00", ignoring case. A null result code makes
		// equalsIgnoreCase return false, so it also ends in the exception, which carries the code
		// and description.
		if("00".equalsIgnoreCase(workflowresponse.getResultCode())){
			return workflowresponse;	
		}else{
			throw new WorkflowProcessException("Error Call StartFlow WorkFlow :: "+ workflowresponse.getResultCode()+"  "+workflowresponse.getResultDesc());
		}
	}
	/**
	 * Claims the application's current job for a user. Note the argument order (userRole before
	 * userId) differs from StartFlow. The job is not created here; it is looked up, and its
	 * identifiers feed the claim request.
	 */
	@Override
	@Deprecated
	public WorkflowResponse ClaimFlow(ApplicationDataM appM, String userRole,
			String userId, String claimType,Connection conn)
			throws WorkflowProcessException {
		
		logger.info("...[BpmProxy] Begin  ClaimFlow .................. >> \n");
		logger.info ("...........[workflowresponse] Application Record ID  --- > "+appM.getAppRecordID());
		// The lookup is keyed by application record id and role. Its response supplies the jobid,
		// ptid and ptType that the claim request on the next step needs.
		WorkflowResponse wfResJob = WorkflowAPIService.getWorkflowProcessAPI().GetJobidWithRole(appM.getAppRecordID(),userRole,conn);
		logger.info("...[BpmProxy]...Job Id "+wfResJob.getJobId());

		WorkflowClaimRequest workflowClaimrequest =  MappingModelApplicationToWorkflowClaimRequest(appM,userRole,userId,wfResJob.getJobId(),wfResJob.getPtid(),wfResJob.getPtType());
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().cliamJob(workflowClaimrequest,conn);

		logger.info("...[BpmProxy]....[workflowresponse] AppRecordID 	  --- > "+workflowresponse.getAppRecordID());
		logger.info("...[BpmProxy]....[workflowresponse] JobId 		      --- > "+workflowresponse.getJobId());
		logger.info("...[BpmProxy]....[workflowresponse] Ptid 		      --- > "+workflowresponse.getPtid());
		logger.info("...[BpmProxy]....[workflowresponse] Atid 		      --- > "+workflowresponse.getAtid());
		logger.info("...[BpmProxy]....[workflowresponse] Owner 		  	  --- > "+workflowresponse.getOwner());
		logger.info("...[BpmProxy]....[workflowresponse] ClaimBy 		  --- > "+workflowresponse.getClaimBy());
		logger.info("...[BpmProxy]....[workflowresponse] ClaimDate 	  	  --- > "+workflowresponse.getClaimDate());
		logger.info("...[BpmProxy]....[workflowresponse] ResultCode 	  --- > "+workflowresponse.getResultCode());
		logger.info("...[BpmProxy]....[workflowresponse] ResultDesc 	  --- > "+workflowresponse.getResultDesc()+ "\n");
		
		logger.info("...[BpmProxy] End ClaimFlow .................. >> \n");
		// Uses the same "00" rule as StartFlow. Any other code, or null, throws after the response
		// has been logged.
		if("00".equalsIgnoreCase(workflowresponse.getResultCode())){
			return workflowresponse;	
		}else{
			throw new WorkflowProcessException("Error Call ClaimFlow WorkFlow :: "+ workflowresponse.getResultCode()+"  "+workflowresponse.getResultDesc());
		}
	}
	/**
	 * Releases a claim. The cancel request is built only from appM and userId, so which job is
	 * released depends on what that mapping reads from appM.
	 */
	@Override
	@Deprecated
	public WorkflowResponse CancleClaimFlow(ApplicationDataM appM, String userId,String claimType,Connection conn)
			throws WorkflowProcessException {
		
		logger.info("...[BpmProxy] Begin CancleClaimFlow .................. >> \n");
		WorkflowCancelCliamRequest workflowcancelcliamRequest = MappingModelApplicationToWorkflowCancelCliamRequest(appM,userId);
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().cancelCliamJob(workflowcancelcliamRequest,conn);

		logger.info("...........[workflowresponse] JobId 		  --- > "+workflowresponse.getJobId());	
		logger.info("...........[workflowresponse] ResultCode 	  --- > "+workflowresponse.getResultCode());
		logger.info("...........[workflowresponse] ResultDesc 	  --- > "+workflowresponse.getResultDesc()+ "\n");
	

		logger.info("...[BpmProxy] End CancleClaimFlow .................. >> \n");
		// Uses the same "00" success rule. A failed cancel surfaces as an exception, not as a
		// returned response.
		if("00".equalsIgnoreCase(workflowresponse.getResultCode())){
			return workflowresponse;	
		}else{
			throw new WorkflowProcessException("Error Call CancleClaimFlow WorkFlow :: "+ workflowresponse.getResultCode()+"  "+workflowresponse.getResultDesc());
		}
	}

	/**
	 * Completes the current job. Unlike StartFlow and ReopenFlow, no job id is created or looked
	 * up here. The id logged below is read from appM, and the request is built from appM and the
	 * other arguments.
	 */
	@Override
	@Deprecated
	public WorkflowResponse ComplateJob(ApplicationDataM appM, String userId,
			String userRole, String action, String owner, String ptid,Connection conn) 
	throws WorkflowProcessException{

		logger.info("...[BpmProxy] Begin ComplateJob .................. >> ");
		logger.info("...[BpmProxy]...Job Id "+appM.getJobID());
		
		WorkflowRequest workflowrequest = MappingModelApplicationToWorkFlowRequest(appM,userId,userRole,
				action, owner, ptid);
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().completeJob(workflowrequest,conn);

		logger.info("...[BpmProxy]....[workflowresponse]  AppRecordID 	  --- > "+workflowresponse.getAppRecordID());	
		logger.info("...[BpmProxy]....[workflowresponse]  JobId 		  --- > "+workflowresponse.getJobId());	
		logger.info("...[BpmProxy]....[workflowresponse]  JobState        --- > "+workflowresponse.getToAtid());	
		logger.info("...[BpmProxy]....[workflowresponse]  App Status      --- > "+workflowresponse.getAppStatus());	
		logger.info("...[BpmProxy]....[workflowresponse]  ResultCode 	  --- > "+workflowresponse.getResultCode());
		logger.info("...[BpmProxy]....[workflowresponse]  ResultDesc 	  --- > "+workflowresponse.getResultDesc());
		
		logger.info("...[BpmProxy] End ComplateJob .................. >>");
		// Uses the same "00" rule. The exception text says CompleteJob although the method name is
		// ComplateJob, which matters when searching logs.
		if("00".equalsIgnoreCase(workflowresponse.getResultCode())){
			return workflowresponse;	
		}else{
			throw new WorkflowProcessException("Error Call CompleteJob WorkFlow :: "+ workflowresponse.getResultCode()+"  "+workflowresponse.getResultDesc());
		}
	}

	/**
	 * Returns the engine's validation result for the record id directly. There is no result-code
	 * check, so the only failure signal is a WorkflowProcessException thrown by the API itself.
	 */
	@Override
	public boolean isExistingInMainApplicationFlow(String appRecId,
			String role,Connection conn)throws WorkflowProcessException{
		logger.info("[Start] Find ExistingInMainApplicationFlow >> ");
		boolean isExisting=	WorkflowAPIService.getWorkflowProcessAPI().ValidateExistMainWorkflow(appRecId,conn);
		logger.info("[End] Find ExistingInMainApplicationFlow >> "+isExisting);
		return isExisting;
	}
	/**
	 * Same sequence as StartFlow (new job id for ptid, then the start-style request), but sent to
	 * reOpenFlow. A reopened application therefore gets a new job id rather than reusing an
	 * earlier one.
	 */
	@Override
	@Deprecated
	public WorkflowResponse ReopenFlow(ApplicationDataM appM, String userId,
			String userRole, String action, String owner, String ptid,Connection conn)
	throws WorkflowProcessException {
		
		logger.info("...[BpmProxy] Begin Re Open Flow .................. >> \n");
		String jobid = WorkflowAPIService.getWorkflowProcessAPI().CreateJobid(ptid,conn);
		logger.info("...[BpmProxy]...Job Id "+jobid);
		
		WorkflowRequest workflowrequest =  MappingModelApplicationToWorkFlowStartRequest(appM, userId,
				userRole, action,owner, ptid,jobid);		
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().reOpenFlow(workflowrequest,conn);

		logger.info ("...[BpmProxy]....[workflowresponse] AppRecordID 	--- > "+workflowresponse.getAppRecordID());
		logger.info ("...[BpmProxy]....[workflowresponse] JobId 		    --- > "+workflowresponse.getJobId());
		logger.info ("...[BpmProxy]....[workflowresponse] JobState       --- > "+workflowresponse.getToAtid());
		logger.info ("...[BpmProxy]....[workflowresponse] App Status     --- > "+workflowresponse.getAppStatus());
		logger.info ("...[BpmProxy]....[workflowresponse] ResultCode 	--- > "+workflowresponse.getResultCode());
		logger.info ("...[BpmProxy]....[workflowresponse] ResultDesc 	--- > "+workflowresponse.getResultDesc()+ "\n");
		logger.info("...[BpmProxy] End Re Open Flow .................. >> \n");
		if("00".equalsIgnoreCase(workflowresponse.getResultCode())){
			return workflowresponse;	
		}else{
			throw new WorkflowProcessException("Error Call ReopenFlow WorkFlow :: "+ workflowresponse.getResultCode()+"  "+workflowresponse.getResultDesc());
		}
	}
	/**
	 * Reassigns the application's current job. The job is found by record id and role, and
	 * reassignType picks both the request builder and the engine call's behaviour.
	 */
	@Override
	@Deprecated
	public WorkflowResponse ReassignJob(ApplicationDataM appM, String userId,
			String userRole, String action, String reassignTo, String ptid,String reassignType,Connection conn)
			throws WorkflowProcessException {

		logger.info("...[BpmProxy] Begin ReassignJob .................. >> \n");
		WorkflowRequest workflowrequest;
		WorkflowResponse workflowresponse ;
		WorkflowResponse wfResJob = WorkflowAPIService.getWorkflowProcessAPI().GetJobidWithRole(appM.getAppRecordID(),userRole,conn);
	
		// The type is compared case-insensitively against the IQ constant. For example, a value
		// matching REASSIGN_JOB_TYPE_IQ in any letter case passes reassignTo as the target. Any
		// other value, including null (equalsIgnoreCase returns false), takes the else branch.
		if(BpmProxyConstant.WorkflowReassignJobType.REASSIGN_JOB_TYPE_IQ.equalsIgnoreCase(reassignType)){
			workflowrequest = MappingModelApplicationToWorkFlowRequestReassignIQ(appM,userId,userRole,action, reassignTo, wfResJob.getPtid(), wfResJob.getJobId());
		}else{
			// In the non-IQ path the target is always the empty string, so the reassignTo argument
			// is not used there.
			workflowrequest = MappingModelApplicationToWorkFlowReassignRequest(appM,userId,userRole,action, "", wfResJob.getPtid(), wfResJob.getJobId());
		}
		// reassignType is forwarded to the engine as well, so the same value must be meaningful to
		// both the mapping choice above and reAssignJob.
		workflowresponse =  WorkflowAPIService.getWorkflowProcessAPI().reAssignJob(workflowrequest,reassignType,conn);

		logger.info ("...[BpmProxy]....[workflowresponse] AppRecordID 	--- > "+workflowresponse.getAppRecordID());
		logger.info ("...[BpmProxy]....[workflowresponse] JobId 		    --- > "+workflowresponse.getJobId());
		logger.info ("...[BpmProxy]....[workflowresponse] JobState       --- > "+workflowresponse.getToAtid());
		logger.info ("...[BpmProxy]....[workflowresponse] App Status     --- > "+workflowresponse.getAppStatus());
		logger.info ("...[BpmProxy]....[workflowresponse] ResultCode 	--- > "+workflowresponse.getResultCode());
		logger.info ("...[BpmProxy]....[workflowresponse] ResultDesc 	--- > "+workflowresponse.getResultDesc()+ "\n");
		logger.info("...[BpmProxy] End ReassignJob .................. >> \n");
		if("00".equalsIgnoreCase(workflowresponse.getResultCode())){
			return workflowresponse;	
		}else{
			throw new WorkflowProcessException("Error Call ReassignJob :: "+ workflowresponse.getResultCode()+"  "+workflowresponse.getResultDesc());
		}
	}

	/**
	 * Cancels every claim held by the user id. Unlike the other mutating calls, the result code is
	 * only logged and not checked, so callers must inspect it themselves.
	 */
	@Override
	@Deprecated
	public WorkflowResponse CancleClaimByUserId(String userid,Connection conn)
			throws WorkflowProcessException {

		logger.info("...[BpmProxy] Begin CancleClaimByUserId .................. >> \n");
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().cancelCliamByUserId(userid,conn);

		logger.info("...........[workflowresponse] ResultCode 	  --- > "+workflowresponse.getResultCode());
		logger.info("...........[workflowresponse] ResultDesc 	  --- > "+workflowresponse.getResultDesc()+ "\n");
	

		logger.info("...[BpmProxy] End CancleClaimByUserId .................. >> \n");
		return workflowresponse;
	}
	/**
	 * Starts a parallel flow using the plain request mapping also used by ComplateJob, without
	 * creating a job id first. It keeps the "00" check that turns other codes into an exception.
	 */
	@Override
	public WorkflowResponse StartParallelFlow(ApplicationDataM appM,
			String userId, String userRole, String action, String owner,
			String ptid, Connection conn) throws WorkflowProcessException {
		
		logger.info("...[BpmProxy] Begin StartParallelFlow.................. >> \n");
		WorkflowRequest workflowrequest =  MappingModelApplicationToWorkFlowRequest(appM, userId,
				userRole, action,owner, ptid);		
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().startParallelFlow(workflowrequest,conn);

		logger.info ("...[BpmProxy]....[workflowresponse] ResultCode 	 --- > "+workflowresponse.getResultCode());
		logger.info ("...[BpmProxy]....[workflowresponse] ResultDesc 	 --- > "+workflowresponse.getResultDesc()+ "\n");
		logger.info("...[BpmProxy] End StartParallelFlow .................. >> \n");
		if("00".equalsIgnoreCase(workflowresponse.getResultCode())){
			return workflowresponse;	
		}else{
			throw new WorkflowProcessException("Error Call StartParallelFlow :: "+ workflowresponse.getResultCode()+"  "+workflowresponse.getResultDesc());
		}
	}
	//search WorkQueue by bpm-api
	@Deprecated
	@Override
	public String SearchworkQueue(String userName, String role, String tdId,
			String queueType, String atPage, String itemPerPage, String totalItem,boolean nextPage,Connection conn)throws WorkflowProcessException {
	
		logger.info("...[BpmProxy] Begin SearchworkQueue.................. >> \n");
		// Paging falls back to page 1, 10 items and total 0 when a string is empty by
		// BpmTool.isEmptyString. For example, atPage "3", itemPerPage "" and totalItem "" give 3,
		// 10 and 0. A non-numeric value makes Integer.parseInt throw NumberFormatException, which
		// is not caught here.
		int _atPage = 1,_itemPerPage = 10,_totalItem = 0;
		if (!BpmTool.isEmptyString(atPage)) {
			_atPage = Integer.parseInt(atPage);
		} 
		if (!BpmTool.isEmptyString(itemPerPage)) {
			_itemPerPage = Integer.parseInt(itemPerPage);
		}
		if (!BpmTool.isEmptyString(totalItem)) {
			_totalItem = Integer.parseInt(totalItem);
		}
		logger.info("..[BpmProxy] ..SearchworkQueue..._atPage "+_atPage);
		logger.info("..[BpmProxy] ..SearchworkQueue..._itemPerPage "+_itemPerPage);
		logger.info("..[BpmProxy] ..SearchworkQueue..._totalItem "+_totalItem);		
			
		WfValueListM  valueListDataM = MappingModelValueListM(userName,role,tdId,queueType,_atPage,_itemPerPage,_totalItem,nextPage);
		// The engine's string result is returned unchanged. No result code is involved, so errors
		// reach the caller only as exceptions from the API.
		String xmlString =  WorkflowAPIService.getWorkflowProcessAPI().SearchworkQueue(valueListDataM,conn);
		logger.info("...[BpmProxy] End SearchworkQueue.................. >> \n");
		return xmlString;
	}
	@Deprecated
	@Override
	public WorkflowResponse SetPriorityWorkQueue(String appRecordId,
			int priority,String userId, Connection conn) throws WorkflowProcessException {
		String jobId = null;
		logger.info("...[BpmProxy] Begin SetPriorityWorkQueue.................. >> \n");
		
		// Two-step call: this response is used only for its job id, which the next call needs to
		// address the queue item.
		WorkflowResponse workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().findJobid(appRecordId, conn);
		// Reassigning the variable discards the lookup response, so the caller receives only the
		// priority update's response. Neither response's result code is checked.
		workflowresponse = WorkflowAPIService.getWorkflowProcessAPI().setPriorityWorkQueue(workflowresponse.getJobId(), priority,userId, conn);
		logger.info("...[BpmProxy] End SetPriorityWorkQueue.................. >> \n");
		return workflowresponse;
	}
}
