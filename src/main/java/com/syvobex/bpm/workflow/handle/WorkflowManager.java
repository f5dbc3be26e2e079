/*
 * Wraps a BPM REST proxy to start, finish, reassign, reallocate, cancel and delete workflow
 * instances and tasks, to call the decision service, and to write audit entries. Most operations
 * follow the same path: getModelWorkflow turns the WorkflowRequestDataM into a BPMRequest, the
 * proxy is called, and the returned instance or task fields are copied into a
 * WorkflowResponseDataM. On success, getApplicationLog builds an audit record and addAppHistoryLog
 * posts it. Failures are mostly reported through the response's result code rather than thrown.
 * The proxy made by the constructor is the state shared by every call, and the four-argument
 * constructor also records a username that admin-only operations check first.
 * callBPMDecisionService sends the application group out for a decision, logs the exchange, and
 * writes the decisions back into the same ApplicationGroupDataM object in place.
 */
package com.syvobex.bpm.workflow.handle;

import bpm.rest.client.authentication.AuthenticationTokenHandlerException;

import com.ava.bpm.common.api.BPMCacheControl;
import com.gallaren.rest.client.BPMClientException;
import com.belrano.orig.bpm.mock.mapper.BPMFicoDCResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoDE1ResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoDV1ResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoDV2ResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoFIResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoFIUpdateORResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoIA1ResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoPB1ResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoRequestMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoResponseMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoSMEResponseMapper;
import com.belrano.orig.bpm.mock.mapper.Converter;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.belrano.orig.ulo.model.app.IncomeInfoDataM;
import com.belrano.orig.ulo.model.app.PersonalInfoDataM;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.ulo.workflow.model.WorkflowRequestDataM;
import com.syvobex.bpm.ulo.workflow.model.WorkflowResponseDataM;
import com.syvobex.bpm.workflow.dao.BPMFactory;
import com.syvobex.bpm.workflow.dao.BPMUtilDAO;
import com.syvobex.bpm.workflow.dao.BPMUtilDAOImp;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.CreditDetails;
import com.syvobex.bpm.workflow.decision.mock.model.CreditRequests;
import com.syvobex.bpm.workflow.decision.mock.model.IncInfo;
import com.syvobex.bpm.workflow.decision.mock.model.PersonalApplicant;
import com.syvobex.bpm.workflow.decision.mock.model.RuleResults;
import com.syvobex.bpm.workflow.mapping.ApplicationWorkflowModel;
import com.syvobex.bpm.workflow.model.BPMApplication;
import com.syvobex.bpm.workflow.model.BPMFicoRequest;
import com.syvobex.bpm.workflow.model.BPMFicoResponse;
import com.syvobex.bpm.workflow.model.BPMInbox;
import com.syvobex.bpm.workflow.model.BPMInboxInstance;
import com.syvobex.bpm.workflow.model.BPMInstance;
import com.syvobex.bpm.workflow.model.BPMRequest;
import com.syvobex.bpm.workflow.model.BPMTask;
import com.syvobex.bpm.workflow.model.BPMUserDetail;
import com.syvobex.bpm.workflow.proxy.BPMMainFlowProxy;
import com.syvobex.bpm.workflow.service.BPMDecisionInterfaceLogService;
import com.syvobex.bpm.workflow.service.BPMService;
import com.syvobex.bpm.workflow.service.model.BPMApplicationLog;
import com.syvobex.bpm.workflow.service.model.BPMCAAuthorityServiceResp;
import com.syvobex.bpm.workflow.service.model.BPMPolicyReasonLog;
import com.syvobex.bpm.workflow.service.model.ReasonDataM;
import com.syvobex.bpm.workflow.service.model.ReasonLogDataM;
import com.syvobex.bpm.workflow.service.model.ServiceLog;
import com.syvobex.bpm.workflow.util.BPMModelMapper;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({ "rawtypes" })
public class WorkflowManager extends ApplicationWorkflowModel
{
	// Static, so one logger serves every instance; most methods log the incoming request and the
	// filled response at debug level.
	private static transient Logger logger = Logger.getLogger(WorkflowManager.class);
	
	// Built once by whichever constructor ran and used for every BPM call here except the forced
	// activity move in moveWorkflowActivity, which builds its own proxy.
	private BPMMainFlowProxy proxy;
	
	// Set only by the four-argument constructor; while it is null or empty,
	// reAssignTask(WorkflowRequestDataM) and moveWorkflowActivity return "E" without contacting
	// BPM.
	private String basicAuthUsername;
	
	// The port must be a decimal integer string, because Integer.parseInt throws
	// NumberFormatException otherwise and no instance is built. With this constructor
	// basicAuthUsername stays null, so admin-only operations are refused.
	public WorkflowManager(String hostName, String port) throws Exception
	{
		logger.debug("hostName >> "+hostName);
		logger.debug("port >> "+port);
		proxy = new BPMMainFlowProxy(hostName, Integer.parseInt(port));
	}

	// Keeps userId as basicAuthUsername, which unlocks reAssignTask and moveWorkflowActivity; the
	// password is handed only to the proxy and is not logged.
	public WorkflowManager(String hostName, String port, String userId, String password) throws Exception
	{
		logger.debug("hostName >> "+hostName);
		logger.debug("port >> "+port);
		logger.debug("userId >> "+userId);
		basicAuthUsername = userId;
		proxy = new BPMMainFlowProxy(hostName, Integer.parseInt(port), userId, password);
	}
	
	// Starts a new process instance from the request's application detail and copies piid, state
	// and result code and description into the response. An exception from the proxy becomes
	// result code "E" with the exception's message, while getModelWorkflow runs before the try, so
	// anything it throws reaches the caller.
	public WorkflowResponseDataM createWorkflowTask(WorkflowRequestDataM workflowRequest){
		logger.debug("\n");
		logger.debug("createWorkflowTask..");
		logger.debug(workflowRequest);
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		BPMRequest bpmRequest = this.getModelWorkflow(workflowRequest);
		try {			
	        BPMInstance bpmTask = proxy.startNormalApplication(bpmRequest.getApplicationDetail());
	        logger.debug("bpmTask.getPiid() >> "+bpmTask.getPiid());
	        
	        workflowResponse.setPiid(bpmTask.getPiid());
	        workflowResponse.setState(bpmTask.getState());
	        workflowResponse.setResultCode(bpmTask.getResultCode());
	        workflowResponse.setResultDesc(bpmTask.getResultDesc());

		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	 
	// Deletes the process instance with the given id and maps the returned instance like
	// createWorkflowTask does; any exception, including a null id rejected by the proxy, yields
	// "E" with its message.
	public WorkflowResponseDataM deleteWorkflowProcess(Integer instantId){
		logger.debug("\n");
		logger.debug("deleteWorkflowProcess..");
		logger.debug(instantId);
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		try {
			logger.debug("bpmTask.processId() >> "+instantId);
	        BPMInstance bpmTask = proxy.deleteProcess(instantId);
	        logger.debug("bpmTask.getPiid() >> "+bpmTask.getPiid());
	        logger.debug("bpmTask.getResultCode() >> "+bpmTask.getResultCode());
	        logger.debug("bpmTask.getResultDesc() >> "+bpmTask.getResultDesc());
	        logger.debug("bpmTask.getRichDescription() >> "+bpmTask.getRichDescription());
	        logger.debug("bpmTask.getDescription() >> "+bpmTask.getDescription());
	        logger.debug("bpmTask.getExecutionState() >> "+bpmTask.getExecutionState());
	        
	        workflowResponse.setPiid(bpmTask.getPiid());
	        workflowResponse.setState(bpmTask.getState());
	        workflowResponse.setResultCode(bpmTask.getResultCode());
	        workflowResponse.setResultDesc(bpmTask.getResultDesc());

		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	
	public WorkflowResponseDataM deleteWorkflowProcessWithTerminate(Integer instantId){
		logger.debug("\n");
		logger.debug("deleteWorkflowProcess..");
		logger.debug(instantId);
		
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		try {
			logger.debug("bpmTask.processId() >> "+instantId);
			// Termination comes first; if it throws, deleteProcess is never attempted and the
			// response carries "E", so the instance may stay alive.
			proxy.terminateProcess(instantId);
	        BPMInstance bpmTask = proxy.deleteProcess(instantId);
	        
	        logger.debug("bpmTask.getPiid() >> "+bpmTask.getPiid());
	        logger.debug("bpmTask.getResultCode() >> "+bpmTask.getResultCode());
	        logger.debug("bpmTask.getResultDesc() >> "+bpmTask.getResultDesc());
	        logger.debug("bpmTask.getRichDescription() >> "+bpmTask.getRichDescription());
	        logger.debug("bpmTask.getDescription() >> "+bpmTask.getDescription());
	        logger.debug("bpmTask.getExecutionState() >> "+bpmTask.getExecutionState());
	        
	        workflowResponse.setPiid(bpmTask.getPiid());
	        workflowResponse.setState(bpmTask.getState());
	        workflowResponse.setResultCode(bpmTask.getResultCode());
	        workflowResponse.setResultDesc(bpmTask.getResultDesc());

		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	
	// Completes the current task of an instance, or cancels the instance when the form action is
	// CANCEL_APPLICATION. The instance is flagged RUNNING in the database before any BPM call, and
	// the flag is cleared again only when the outcome is "E". A taskId that is null or empty is
	// looked up from the instance id. instantId is parsed with Integer.parseInt outside the try,
	// so a null or non-numeric value throws to the caller before any BPM call.
	public WorkflowResponseDataM completeWorkflowTask(WorkflowRequestDataM workflowRequest, String taskId){
		logger.debug("\n");
		logger.debug("taskId >> "+taskId);
		logger.debug(workflowRequest);
		// Runs before getModelWorkflow, so any change it makes to the application group is already
		// present when the BPMRequest is built.
		BPMFicoResponseMapper.AppDecisionMapper.setActionDecisionForAppGroup(workflowRequest.getApplicationGroup());
		BPMRequest bpmRequest = this.getModelWorkflow(workflowRequest);
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		
		// Marks the state RUNNING up front; the "E" check after the try is what undoes it on
		// failure.
		BPMFactory.getBpmdao().updateWorkflowState(Integer.parseInt(workflowRequest.getInstantId()), BpmProxyConstant.State.RUNNING);
		
		try {
			// Cancellation does not finish a task: it goes through cancelBPMInstance, and the
			// final cancel decision is set on the group afterwards even when the cancel response
			// carries "E".
			if (WorkflowAction.CANCEL_APPLICATION.equals(workflowRequest.getFormAction())) {
				workflowResponse = cancelBPMInstance(workflowRequest);
				BPMFicoResponseMapper.AppDecisionMapper.setFinalAppDecisionForCancel(workflowRequest.getApplicationGroup());
			} else {
				
				Long taskIdLong = null;
				// Example: taskId "" with instantId "1234" asks the proxy for the current task of
				// instance 1234; taskId "98" is used directly as 98L.
				if(taskId==null || taskId.isEmpty()){
					Long instanceId = Long.parseLong(workflowRequest.getInstantId());
					taskIdLong = proxy.getTaskIdByInstanceId(instanceId);
				}else{
					taskIdLong = Long.parseLong(taskId);
				}

				BPMTask bpmTask = proxy.finishTask(taskIdLong, bpmRequest);
				mapTaskResponse(workflowResponse, bpmTask);
				workflowResponse.setResultCode(bpmTask.getResultCode());
			}
		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
		}
		
		// Only an "E" outcome resets the workflow state to null; any other code, "S" included,
		// leaves the RUNNING flag set above in place.
		if("E".equals(workflowResponse.getResultCode())){
			BPMFactory.getBpmdao().updateWorkflowState(Integer.parseInt(workflowRequest.getInstantId()), null);
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	
	// Returns the proxy's authority response, or null when the proxy throws BPMClientException or
	// AuthenticationTokenHandlerException, so callers must handle null. The request is serialised
	// to JSON only when debug logging is enabled.
	public BPMCAAuthorityServiceResp verifyCAAuthority(WorkflowRequestDataM workflowRequest){
		BPMCAAuthorityServiceResp response = null;
		BPMRequest bpmRequest = this.getModelWorkflow(workflowRequest);
		if(logger.isDebugEnabled()){
			logger.debug("verCA Auth (OR + Escalation) request : "+JSONUtil.parseJavaModelToJSON(bpmRequest));
		}

		try{
			response = proxy.verifyCAAuthority(bpmRequest);
			logger.debug("verifyCAAuthority() response : "+response);
		}catch(BPMClientException | AuthenticationTokenHandlerException e){
			logger.error("verifyCAAuthority() Error! " + e.getLocalizedMessage());
			e.printStackTrace();
		}

		return response;
	}
	
	// Copies task and instance ids, status, state and result fields into the response and keeps
	// the BPMTask itself on it; if either argument is null the response is left untouched.
	private void mapTaskResponse(WorkflowResponseDataM workflowResponse, BPMTask bpmTask){
		if(workflowResponse==null || bpmTask==null){
			return;
		}
		
		workflowResponse.setPiid(bpmTask.getPiid());
		workflowResponse.setTkiid(bpmTask.getTkiid());
        workflowResponse.setStatus(bpmTask.getStatus());
        workflowResponse.setState(bpmTask.getState());
        workflowResponse.setResultCode(bpmTask.getResultCode());
        workflowResponse.setResultDesc(bpmTask.getResultDesc());
        workflowResponse.setBpmTask(bpmTask);
        
	}
	
	// Assigns the group's current task to request.getUserId() after the proxy confirms that user
	// may take it, then stamps the task's read date through BPMUtilDAOImp. Every failure inside
	// the try, including a non-numeric task id, an unassignable user or the read-date update, is
	// reported with ERROR_TASK_UNASSIGNABLE as the result code. Only the missing-admin check
	// returns "E".
	public WorkflowResponseDataM reAssignTask(WorkflowRequestDataM workflowRequest){
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();

		if(basicAuthUsername==null || basicAuthUsername.isEmpty()){
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc("Task reassignment sub-process requires Admin Privilege to Perform Deep Task Query. Please instanciate this class with constructor that provide Admin username/password!");
			return workflowResponse;
		}
		
		try {
			Long taskId = Long.parseLong(workflowRequest.getApplicationGroup().getTaskId());
			String targetUsername = workflowRequest.getUserId();
			boolean assignable = proxy.isAssignableTaskByUsername(taskId, targetUsername, false);
			if(!assignable){
				String message = "The task is not assignable to the username! Verify that username has compatible role to proceed the task!";
				// Thrown inside the try, so it lands in the catch below and is reported like any
				// other failure.
				throw new BPMClientException(message, message, BpmProxyConstant.RestAPIResult.ERROR_TASK_UNASSIGNABLE);
			}
			
			BPMTask bpmTask = proxy.assignTaskToUser(taskId,targetUsername);
			workflowResponse.setPiid(bpmTask.getPiid());
    		workflowResponse.setTkiid(bpmTask.getTkiid());
            workflowResponse.setStatus(bpmTask.getStatus());
            workflowResponse.setState(bpmTask.getState());
            workflowResponse.setResultCode(bpmTask.getResultCode());
            workflowResponse.setResultDesc(bpmTask.getResultDesc());
            
    		//Set task.readDate data to the current datetime
    		BPMUtilDAO dao = new BPMUtilDAOImp();
    		try {
    			// Runs only after BPM has already assigned the task; a failure here is rethrown as
    			// BPMClientException, so the response reports an error even though the assignment
    			// stands.
    			dao.setTaskReadDate(taskId, new Date());
    		} catch (Exception e) {
    			e.printStackTrace();
    			throw new BPMClientException("Unable to set Task's Read Date in LSW_TASK, reason : "+e.getLocalizedMessage());
    		}
    		
            // Overrides whatever result code the proxy returned for the assignment, so reaching
            // this point always means "S".
            workflowResponse.setResultCode("S");
		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode(BpmProxyConstant.RestAPIResult.ERROR_TASK_UNASSIGNABLE);
			workflowResponse.setResultDesc(e.getMessage());
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	
	/**
	 * Reassign Task for tasks that will executed in WaitCompleteTask Page
	 * @param workflowRequest : request data
	 * @param taskID : Task ID of the task
	 * @param isReassignmentFromWaitTasks : true completes the task via completeWorkflowTask(WorkflowRequestDataM, String), false calls reAssignTask(WorkflowRequestDataM)
	 * @return WorkflowResponseDataM
	 */
	public WorkflowResponseDataM reAssignTask(WorkflowRequestDataM workflowRequest, String taskID, boolean isReassignmentFromWaitTasks){
		WorkflowResponseDataM result = null;
		// Both paths return a non-null response from the methods shown. The REASSIGN audit entry
		// is written only when that response's code is "S", using the request's action user,
		// unique id and action role.
		if(isReassignmentFromWaitTasks){
			result = completeWorkflowTask(workflowRequest, taskID);
		}else{
			result = reAssignTask(workflowRequest);
		}
		
		if( "S".equals(result.getResultCode()) ){
			BPMApplicationLog applicationLog = getApplicationLog(null, BpmProxyConstant.WorkflowAction.REASSIGN, 
					workflowRequest.getActionUser(), workflowRequest.getUniqueId(), null, null, workflowRequest.getActionRole());
			addAppHistoryLog(applicationLog);
		}
		
		return result;
	}
	
	// Puts the group's task back in the central queue and, only on "S", writes a REALLOCATE audit
	// entry. The audit call's own response is discarded, so an audit failure does not change the
	// result returned here.
	public WorkflowResponseDataM reAlocateTask(WorkflowRequestDataM workflowRequest){
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		try {
			BPMTask bpmTask = proxy.sendTaskBackToCentralQueue(Long.parseLong(workflowRequest.getApplicationGroup().getTaskId()));
			
			workflowResponse.setPiid(bpmTask.getPiid());
			workflowResponse.setTkiid(bpmTask.getTkiid());
            workflowResponse.setStatus(bpmTask.getStatus());
            workflowResponse.setState(bpmTask.getState());
            workflowResponse.setResultCode(bpmTask.getResultCode());
            workflowResponse.setResultDesc(bpmTask.getResultDesc());
            
            if( "S".equals(workflowResponse.getResultCode()) ){
    			BPMApplicationLog applicationLog = getApplicationLog(null, BpmProxyConstant.WorkflowAction.REALLOCATE, 
    					workflowRequest.getActionUser(), workflowRequest.getUniqueId(), null, null, workflowRequest.getActionRole());
    			addAppHistoryLog(applicationLog);
    		}

		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	
	// Returns its argument unchanged.
	public String WorkflowRule(String bpmRole) {
		return bpmRole;
	}

	// Forces the instance into the given activity. The basicAuthUsername check only gates the
	// call: the move itself uses a fresh proxy built from the BPM_HOST, BPM_PORT, BPM_USER_ID and
	// BPM_PASSWORD cache properties. An audit entry is written only for a successful move to
	// FRAUD_PROCESS, with the fraud job state and status constants and the request's username and
	// from-role.
	public WorkflowResponseDataM moveWorkflowActivity(WorkflowRequestDataM workflowRequest, BpmProxyConstant.BPMActivity activity){
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		
		if(basicAuthUsername==null || basicAuthUsername.isEmpty()){
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc("Task reassignment sub-process requires Admin Privilege to Perform Deep Task Query. Please instranciate this class with constructor that provide Admin username/password!");
			return workflowResponse;
		}

		try {
			String BPM_HOST = BPMCacheControl.getProperty("BPM_HOST");
			String BPM_PORT = BPMCacheControl.getProperty("BPM_PORT");
			String BPM_USER_ID = BPMCacheControl.getProperty("BPM_USER_ID");
			String BPM_PASSWORD = BPMCacheControl.getProperty("BPM_PASSWORD");	
			
			// A new proxy is built on every call; a missing or non-numeric BPM_PORT makes
			// Integer.parseInt throw NumberFormatException, which the catch reports as "E".
			BPMMainFlowProxy adminProxy = new BPMMainFlowProxy(BPM_HOST,Integer.parseInt(BPM_PORT),BPM_USER_ID,BPM_PASSWORD);
			BPMInstance bpmResponse  = adminProxy.forceSendToSpecificActivity(Integer.parseInt(workflowRequest.getInstantId()), activity);
			workflowResponse.setResultCode(bpmResponse.getResultCode());
			workflowResponse.setResultDesc(bpmResponse.getResultDesc());
			
			if( "S".equals(workflowResponse.getResultCode()) && BpmProxyConstant.BPMActivity.FRAUD_PROCESS.equals(activity) ){
				logger.debug("create application log..");
				BPMApplicationLog applicationLog = getApplicationLog(null, BpmProxyConstant.WorkflowAction.SUBMIT, workflowRequest.getUsername(), 
						workflowRequest.getUniqueId(), BpmProxyConstant.StateAction.Fraud.FRAUD_JOBSTATE, BpmProxyConstant.StateAction.Fraud.FRAUD_STATUS, workflowRequest.getFromRole());
				addAppHistoryLog(applicationLog);
			}
			
		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	
	/**
	 * Set task priority based on application group.
	 * @param workflowRequest : request data
	 * @param taskId : task id of application group
	 * @return WorkflowResponseDataM
	 */
	public WorkflowResponseDataM setApplicationPriority(WorkflowRequestDataM workflowRequest, String taskId){
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		
		// The priority sent to BPM comes from the BPMRequest built here; taskId is parsed inside
		// the try, so a null or non-numeric id becomes "E" rather than an exception.
		BPMRequest bpmRequest = this.getModelWorkflow(workflowRequest);
		try {
			BPMTask bpmTask = proxy.updateTaskPriority(Long.parseLong(taskId), bpmRequest);
			mapTaskResponse(workflowResponse, bpmTask);
			
			// The MANUAL_SET_PRIORITY audit entry depends on mapTaskResponse having copied an "S"
			// result code from the task.
			if( "S".equals(workflowResponse.getResultCode()) ){
    			BPMApplicationLog applicationLog = getApplicationLog(null, BpmProxyConstant.WorkflowAction.MANUAL_SET_PRIORITY, 
    					workflowRequest.getActionUser(), workflowRequest.getUniqueId(), null, null, workflowRequest.getActionRole());
    			addAppHistoryLog(applicationLog);
    		}
			
		} catch (NumberFormatException | BPMClientException | AuthenticationTokenHandlerException e) {
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return workflowResponse;
	}
	
	// Builds a decision request from the ULO application group, logs it as outgoing, and calls the
	// decision service through the proxy. An error response is logged and returned as is.
	// Otherwise a response mapper chosen by caller screen and decision point writes the decisions
	// into the same uloAppGroup object the caller passed in. Income compare flags are then set,
	// the incoming exchange is logged, and rejection reasons are recorded. Service log result
	// codes are "00" on success, "10" for an error response and "20" for a client or token
	// exception.
	public WorkflowResponseDataM callBPMDecisionService(WorkflowRequestDataM request){
		
		WorkflowResponseDataM resp = new WorkflowResponseDataM();
		
		if(request==null){
			resp.setResultCode("E");
			resp.setResultDesc("Workflow Request is null");
			return resp;
		}
		
		ApplicationGroupDataM uloAppGroup = request.getApplicationGroup();
		if(uloAppGroup==null){
			resp.setResultCode("E");
			resp.setResultDesc("ULO Application Group is null");
			return resp;
		}
		
		String applicationGroupId = uloAppGroup.getApplicationGroupId();
		String applicationGroupNo = uloAppGroup.getApplicationGroupNo();
		String userId = uloAppGroup.getUserId();
		
		logger.debug("applicationGroupId : "+applicationGroupId);
		logger.debug("applicationGroupNo : "+applicationGroupNo);
		logger.debug("userId : "+userId);
		
		// Log Service request/response
		BPMFicoRequest serviceReq = new BPMFicoRequest();
		CreditApplication ficoApp = new CreditApplication();
		
		// The transaction id and the request/response id are generated once per call, and both end
		// up in the service log. The request/response id also goes into the request header, so the
		// outgoing, incoming and error log entries for one call share them.
		String tranId = BPMService.generateTransectionId();
		String ficoAction = BPMDecisionInterfaceLogService.getFicoAction(request);
		logger.debug("ficoAction : "+ficoAction);
		
		String reqRespId = BPMService.generateServiceReqResId();
		
		logger.debug("tranId : "+tranId);
		logger.debug("reqRespId : "+reqRespId);
		
		
		ServiceLog serviceLog = new ServiceLog();
		serviceLog.setAppId(applicationGroupId);
		serviceLog.setRefId(applicationGroupNo);
		serviceLog.setFicoAction(ficoAction);
		serviceLog.setReqRespId(reqRespId);
		serviceLog.setTranId(tranId);
		serviceLog.setUserId(userId);
		
		BPMFicoRequestMapper.mapFiCOApplication(ficoApp, uloAppGroup);
		serviceReq.setHeader(BPMFicoRequestMapper.getHeader(uloAppGroup,reqRespId));
		serviceReq.setInputFicoApp(ficoApp);
		
		// The decision station becomes the request action; it is sent to the service and also
		// selects the response mapper further down.
		serviceReq.setAction(request.getDecisionStation());
		
		if(logger.isDebugEnabled()){
			logger.debug("ApplicationGroupDataM before Map fico : "+JSONUtil.parseJavaModelToJSON(uloAppGroup));
		}
		
		try {
			// The outgoing entry is written before the remote call, so a request is logged even if
			// the call then throws.
			BPMDecisionInterfaceLogService.createDecisionOutGoingLog(serviceReq, serviceLog);
			logger.debug("callBPMDecisionService() calling DecisionStation : "+serviceReq.getAction());
			BPMFicoResponse serviceResp = proxy.callFicoService(serviceReq);
			
			
			// A non-null value means the service answered with an error. It is logged with code
			// "10" and returned directly, so no mapping, compare flag or reason logging happens,
			// and the after-mapping debug dump is skipped.
			WorkflowResponseDataM errorResp = getFicoErrorResponse(serviceResp);
			if(errorResp!=null){
				
				serviceLog.setResultCode("10");
				serviceLog.setResultDesc(errorResp.getErrorMsg());
				BPMDecisionInterfaceLogService.createDecisionErrorLog(serviceResp.getOutputFicoApp(), serviceLog);
				
				return errorResp;
			}
			
			String actionDecision = getActionDecisionForAppGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			
			// Decision point codes come from BPMCacheControl constants and are compared
			// case-insensitively with the request action.
			String FICO_DECISION_POINT_IA = BPMCacheControl.getConstant("FICO_DECISION_POINT_IA");
			String FICO_DECISION_POINT_PB1 = BPMCacheControl.getConstant("FICO_DECISION_POINT_PB1");
			String FICO_DECISION_POINT_DE1 = BPMCacheControl.getConstant("FICO_DECISION_POINT_DE1");
			String FICO_DECISION_POINT_DV1 = BPMCacheControl.getConstant("FICO_DECISION_POINT_DV1");
			String FICO_DECISION_POINT_DV2 = BPMCacheControl.getConstant("FICO_DECISION_POINT_DV2");
			String FICO_DECISION_POINT_FI = BPMCacheControl.getConstant("FICO_DECISION_POINT_FI");
			String FICO_DECISION_POINT_DC = BPMCacheControl.getConstant("FICO_DECISION_POINT_DC");
			
			logger.debug("callBPMDecisionService() ActionDecision is "+actionDecision);
			logger.debug("callBPMDecisionService() Caller screen is "+request.getCallerScreen());
			// Order decides the mapper: SME_POPUP wins over any action, CA_SUMMARY_UPDATE_OR is
			// honoured only when the action matched none of DV1, IA, PB1, DE1 or DV2, and any
			// unmatched action falls to BPMFicoResponseMapper. Example: action equal to the DV1
			// constant from the CA_SUMMARY_UPDATE_OR screen uses the DV1 mapper.
			if(request.getCallerScreen() == WorkflowRequestDataM.CallerScreen.SME_POPUP){
				//Map SME Decisions from FICO to ULO objects
				BPMFicoSMEResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(FICO_DECISION_POINT_DV1.equalsIgnoreCase(serviceReq.getAction())){
				// DV1
				BPMFicoDV1ResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(FICO_DECISION_POINT_IA.equalsIgnoreCase(serviceReq.getAction())){
				BPMFicoIA1ResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(FICO_DECISION_POINT_PB1.equalsIgnoreCase(serviceReq.getAction())){
				BPMFicoPB1ResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(FICO_DECISION_POINT_DE1.equalsIgnoreCase(serviceReq.getAction())){
				BPMFicoDE1ResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(FICO_DECISION_POINT_DV2.equalsIgnoreCase(serviceReq.getAction())){
				BPMFicoDV2ResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(request.getCallerScreen() == WorkflowRequestDataM.CallerScreen.CA_SUMMARY_UPDATE_OR){
				BPMFicoFIUpdateORResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(FICO_DECISION_POINT_FI.equalsIgnoreCase(serviceReq.getAction())){
				BPMFicoFIResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else if(FICO_DECISION_POINT_DC.equalsIgnoreCase(serviceReq.getAction())){
				BPMFicoDCResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}else{
				BPMFicoResponseMapper.mapULOApplicationGroup(uloAppGroup, serviceResp.getOutputFicoApp());
			}
			
			//set income compare flag
			setIncomeCompareFlag(serviceResp.getOutputFicoApp(), uloAppGroup, request.getFromRole());
			
			// Result code "S" is set before the incoming log and reason logging, so an unchecked
			// exception from those steps propagates out of the method instead of being reported.
			resp.setResultCode("S");
			serviceLog.setResultCode("00");
			BPMDecisionInterfaceLogService.createDecisionIncomeingLog(serviceResp, serviceLog);
			logFicoRejectPolicyReason(serviceResp.getOutputFicoApp(), uloAppGroup, request.getCurrentRole(), request.getUsername());
		} catch (BPMClientException | AuthenticationTokenHandlerException e) {
			logger.error("callBPMDecisionService() "+e.getLocalizedMessage());
			
			// No decision response exists here, so the error log receives null as its payload and
			// "20" as its code.
			serviceLog.setResultCode("20");
			serviceLog.setResultDesc(e.getLocalizedMessage());
			BPMDecisionInterfaceLogService.createDecisionErrorLog(null, serviceLog);
			
			e.printStackTrace();
			resp.setResultCode("E");
			resp.setResultDesc(e.getLocalizedMessage());
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("ApplicationGroupDataM after Mapped fico : "+JSONUtil.parseJavaModelToJSON(uloAppGroup));
		}
		
		return resp;
	}
	
	/**
	 * Update the DE1.2 job state to REQUIRE_INCOME_VERIFICATION
	 * @param instanceId
	 */
	@Deprecated
	public WorkflowResponseDataM updateDE1_2JobStateCaseRequiredIncomeVer(Integer instanceId){
		
		// Same job-state update as the three-argument overload but without an audit entry; the job
		// state and status are read from the nested data.data object of the proxy's JSON reply.
		WorkflowResponseDataM response = new WorkflowResponseDataM();
		
		if(instanceId==null){
			response.setResultCode("E");
			response.setResultDesc("Instance Id is null while updating DE1.2 Jobstate case income verification is required!");
			return response;
		}
		
		try {
			JSONObject jsonObject = proxy.updateJobstateByInstanceId(BpmProxyConstant.BPMRole.DE1_2, 
					null, 
					BpmProxyConstant.BPMJobstateCondition.REQUIRE_INCOME_VERIFICATION, 
					instanceId);
			response.setJobState(JSONUtil.getString(jsonObject, "data.data.jobState"));
			response.setStatus(JSONUtil.getString(jsonObject, "data.data.appStatus"));
			response.setResultCode("S");
		}catch(BPMClientException | AuthenticationTokenHandlerException e){
			response.setResultCode("E");
			response.setResultDesc(e.getLocalizedMessage());
			logger.error("Error updateDE1_2JobStateCaseRequiredIncomeVer() : "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * Update the DE1.2 job state to REQUIRE_INCOME_VERIFICATION, along with Audit Trail
	 * @param instanceId
	 */
	public WorkflowResponseDataM updateDE1_2JobStateCaseRequiredIncomeVer(Integer instanceId, String username, String appGroupId){
		
		// A null instance id returns "E" before any BPM call.
		WorkflowResponseDataM response = new WorkflowResponseDataM();
		
		if(instanceId==null){
			response.setResultCode("E");
			response.setResultDesc("Instance Id is null while updating DE1.2 Jobstate case income verification is required!");
			return response;
		}
		
		try {
			JSONObject jsonObject = proxy.updateJobstateByInstanceId(BpmProxyConstant.BPMRole.DE1_2, 
					null, 
					BpmProxyConstant.BPMJobstateCondition.REQUIRE_INCOME_VERIFICATION, 
					instanceId);
			
			String jobState = JSONUtil.getString(jsonObject, "data.data.jobState");
			String appStatus = JSONUtil.getString(jsonObject, "data.data.appStatus");
			response.setJobState(jobState);
			response.setStatus(appStatus);
			
			// Written only after the job-state update succeeded. The addAppHistoryLog response is
			// ignored, so the method returns "S" even if the audit post fails.
			BPMApplicationLog appLog = getApplicationLog(BpmProxyConstant.BPMRole.DE1_2.toString(), BpmProxyConstant.WorkflowAction.SUBMIT, username,
					appGroupId, jobState , appStatus, BpmProxyConstant.ROLE.ULODE1_2);
			addAppHistoryLog(appLog);
			
			response.setResultCode("S");
		}catch(BPMClientException | AuthenticationTokenHandlerException e){
			response.setResultCode("E");
			response.setResultDesc(e.getLocalizedMessage());
			logger.error("Error updateDE1_2JobStateCaseRequiredIncomeVer() : "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return response;
	}
	
	// Reads the instance's business data for the verification counters and first submit date,
	// sends them with the verification type to DV_VERIFICATION_DETAIL, and returns its isOverSLA
	// flag. Counters equal to zero are sent as 1: cusVerCounter 0, hrVerCounter 2 and
	// webVerCounter 0 go out as 1, 2 and 1. A non-numeric instance id throws
	// NumberFormatException.
	@Deprecated
	public boolean isOverSLA(WorkflowRequestDataM workflowRequest) throws Exception
	{
		if(workflowRequest==null){
			throw new IllegalArgumentException("WorkflowRequestDataM is null while evaluating DV Over SLA Flag!");
		}
		
		ApplicationGroupDataM appGroup = workflowRequest.getApplicationGroup();
		if(appGroup==null){
			throw new IllegalArgumentException("ApplicationGroupDataM is null while evaluating DV Over SLA Flag!");
		}
		
		String instanceId = workflowRequest.getInstantId();
		if(instanceId == null){
			throw new IllegalArgumentException("InstanceId of WorkflowRequestDataM is null while evaluating DV Over SLA Flag!");
		}
		
		JSONObject data = proxy.getInstanceData(Integer.parseInt(instanceId));
		JSONArray busData = JSONUtil.getArray(data, "data.businessData");
		
		String verificationType = getVerificationType(appGroup.getPersonalInfos());
		int cusVerCounter = Converter.parseInt(BPMMainFlowProxy.getBusinessDataByName(busData, "cusVerCounter"));
		int hrVerCounter = Converter.parseInt(BPMMainFlowProxy.getBusinessDataByName(busData, "hrVerCounter"));
		int webVerCounter = Converter.parseInt(BPMMainFlowProxy.getBusinessDataByName(busData, "webVerCounter"));
		String firstSubmitDate = BPMMainFlowProxy.getBusinessDataByName(busData, "firstSubmitDate");
		
		JSONObject request = new JSONObject();
		request.put("verificationType", verificationType);
		request.put("cusVerCounter", cusVerCounter == 0 ? 1 : cusVerCounter);
		request.put("hrVerCounter", hrVerCounter == 0 ? 1:hrVerCounter);
		request.put("webVerCounter", webVerCounter == 0 ? 1:webVerCounter);
		request.put("firstSubmitDate", firstSubmitDate);
		
		JSONObject result = proxy.callBPMService(request.toString(), BpmProxyConstant.BPMService.DV_VERIFICATION_DETAIL);
		return JSONUtil.getBoolean(result, "data.data.isOverSLA");
	}
	
	/**
	 * Evaluate at BPM whether it is over verification SLA
	 * @param workflowRequest
	 * @throws Exception
	 */
	public String verifyDVOverSLA(WorkflowRequestDataM workflowRequest) throws Exception
	{
		// The three null checks throw IllegalArgumentException instead of returning a result code,
		// so callers must catch exceptions here, as they must for proxy failures.
		if(workflowRequest==null){
			throw new IllegalArgumentException("WorkflowRequestDataM is null while evaluating DV Over SLA Flag!");
		}
		
		ApplicationGroupDataM appGroup = workflowRequest.getApplicationGroup();
		if(appGroup==null){
			throw new IllegalArgumentException("ApplicationGroupDataM is null while evaluating DV Over SLA Flag!");
		}
		
		String instanceId = workflowRequest.getInstantId();
		if(instanceId == null){
			throw new IllegalArgumentException("InstanceId of WorkflowRequestDataM is null while evaluating DV Over SLA Flag!");
		}
		
		String verificationType = getVerificationType(appGroup.getPersonalInfos());
		JSONObject request = new JSONObject();
		// Unlike isOverSLA, only the instance id and verification type are sent; BPM resolves
		// counters and dates itself.
		request.put("instanceId", instanceId);
		request.put("verificationType", verificationType);
		
		JSONObject result = proxy.callBPMService(request.toString(), BpmProxyConstant.BPMService.DV_VERIFICATION_DETAIL);
		logger.debug("verifyDVOverSLA() BPM Service Result : "+result);
		
		// Customer delay is checked first, so when both flags are true the customer constant is
		// returned; null means neither SLA was exceeded.
		boolean isOverSlAByCUS = JSONUtil.getBoolean(result, "data.data.overSLAByCus");
		if(isOverSlAByCUS){
			return BPMCacheControl.getConstant("DOCUMENT_OVER_SLA_BY_CUSTOMER");
		}
		
		boolean isOverSlAByHR = JSONUtil.getBoolean(result, "data.data.overSLAByHR");
		if(isOverSlAByHR){
			return BPMCacheControl.getConstant("DOCUMENT_OVER_SLA_BY_HR");
		}
		
		return null;
	}
	
	/**
	 * Evaluate at BPM whether it is over verification SLA and the accumulated verification counters for customer
	 * @param workflowRequest
	 * @throws Exception
	 */
	public Map verifyDV(WorkflowRequestDataM workflowRequest) throws Exception
	{
		if(workflowRequest==null){
			throw new IllegalArgumentException("WorkflowRequestDataM is null while evaluating DV Over SLA Flag!");
		}
		
		ApplicationGroupDataM appGroup = workflowRequest.getApplicationGroup();
		if(appGroup==null){
			throw new IllegalArgumentException("ApplicationGroupDataM is null while evaluating DV Over SLA Flag!");
		}
		
		String instanceId = workflowRequest.getInstantId();
		if(instanceId == null){
			throw new IllegalArgumentException("InstanceId of WorkflowRequestDataM is null while evaluating DV Over SLA Flag!");
		}
		
		String verificationType = getVerificationType(appGroup.getPersonalInfos());
		JSONObject request = new JSONObject();
		request.put("instanceId", instanceId);
		request.put("verificationType", verificationType);
		
		JSONObject result = proxy.callBPMService(request.toString(), BpmProxyConstant.BPMService.DV_VERIFICATION_DETAIL);
		logger.debug("verifyDVOverSLA() BPM Service Result : "+result);
		
		// Raw map with two keys: OVER_SLA holds the customer or HR constant, or null, with the
		// same customer-first precedence as verifyDVOverSLA; CUS_VER_COUNTER holds BPM's
		// cusVerCounterOut as a string. Example: overSLAByCus false and overSLAByHR true gives
		// OVER_SLA equal to the HR constant.
		Map verifyResult = new HashMap();
		
		boolean isOverSlAByCUS = JSONUtil.getBoolean(result, "data.data.overSLAByCus");
		boolean isOverSlAByHR = JSONUtil.getBoolean(result, "data.data.overSLAByHR");
		
		if(isOverSlAByCUS){
			verifyResult.put("OVER_SLA", BPMCacheControl.getConstant("DOCUMENT_OVER_SLA_BY_CUSTOMER"));
		}else if(isOverSlAByHR){
			verifyResult.put("OVER_SLA", BPMCacheControl.getConstant("DOCUMENT_OVER_SLA_BY_HR"));
		}else{
			verifyResult.put("OVER_SLA", null);
		}
		
		verifyResult.put("CUS_VER_COUNTER", JSONUtil.getString(result, "data.data.cusVerCounterOut"));
		
		return verifyResult;
	}
	
	// Posts the audit record as JSON to the APPLICATION_LOG service; "S" means only that the proxy
	// did not throw, since the reply is logged but not inspected. Many callers ignore the response
	// returned here.
	public WorkflowResponseDataM addAppHistoryLog(BPMApplicationLog appLog){

		WorkflowResponseDataM resp = new WorkflowResponseDataM();
		
		if(appLog==null){
			resp.setResultCode("E");
			resp.setResultDesc("Log Request Model is null!");
			return resp;
		}
		
		try{
			JSONObject data = proxy.callBPMService(JSONUtil.parseJavaModelToJSON(appLog), BpmProxyConstant.BPMService.APPLICATION_LOG);
			logger.debug("addAppHistoryLog() result : "+data);
			resp.setResultCode("S");
		}catch(BPMClientException | AuthenticationTokenHandlerException e){
			e.printStackTrace();
			resp.setResultCode("E");
			resp.setResultDesc(e.getLocalizedMessage());
		}
		
		return resp;
	}
	
	/**
	 * Add Group name/names to a user. Existing memberships of the user in BPM groups are removed first.
	 * @param username Decoded User ID
	 * @param groups List of BPMGroup's
	 */
	public WorkflowResponseDataM assignGroupsToUser(String username, BpmProxyConstant.BPMGroup... groups){
		
		// Group changes happen in two phases, removal of current BPM groups and then addition of
		// the requested ones, with no rollback between them.
		WorkflowResponseDataM resp = new WorkflowResponseDataM();
		
		// Any null username, a null varargs array or an empty array is rejected before BPM is
		// contacted.
		if(username == null || groups==null || groups.length < 1){
			resp.setResultCode("E");
			resp.setResultDesc("Neither username nor BPMGroup can be null while assigning group to the User! Username : "+username+" , BPMGroups : "+groups);
			return resp;
		}
		
		try {
			BPMUserDetail result = proxy.getUserMembership(username);
			if(result==null){
				throw new BPMClientException("Unable to retrieve user memberships of username : "+username);
			}

			List<String> memberships = result.getMemberships();
			if(memberships != null && !memberships.isEmpty()){
				// Only memberships that are in BpmProxyConstant.BPMGroupSet are removed. Example:
				// set {A, B, C} and memberships {B, X} remove B and leave X.
				Set<String> intersects = new HashSet<>(BpmProxyConstant.BPMGroupSet);
				intersects.retainAll(memberships);

				logger.debug("Intersects : "+intersects);
				if(!intersects.isEmpty()){
					proxy.removeGroupMember(username, intersects.toArray(new String[intersects.size()]));
				}
			}
			
			// By this point matching memberships are already removed, so a single null group
			// returns "E" with the user in none of those groups.
			if(groups.length == 1){
				BpmProxyConstant.BPMGroup group = groups[0];
				if(group==null){
					resp.setResultCode("E");
					resp.setResultDesc("BPMGroup parameter shouldn't contain null value!");
					return resp;
				}
				
				proxy.addGroupMember(username, group.toString());
			}else{
				// With several groups, null entries are skipped, so an array of only nulls still
				// ends with "S" after the removals.
				for(BpmProxyConstant.BPMGroup group : groups){
					if(group == null){
						continue;
					}
					
					proxy.addGroupMember(username, group.toString());
				}
			}
			
			resp.setResultCode("S");
		} catch (BPMClientException e) {
			e.printStackTrace();

			resp.setResultCode("E");
			resp.setResultDesc(e.getLocalizedMessage());
		}
		
		return resp;
	}
	
	// Static pass-through to BPMFicoResponseMapper so callers do not need an instance.
	public static String getAppGroupActionDecision(ApplicationGroupDataM uloAppGroup) {
		return BPMFicoResponseMapper.getAppGroupActionDecision(uloAppGroup);
	}
	
	// Gathers a policy reason and reason log for each non-null rule result of every credit request
	// whose product status matches FICO_DECISION_REJECTED (ignoring case). The request's unique
	// product id must also be one of the group's active ULO applications. All pairs are saved in a
	// single createPolicyReasonLog call, and nothing is saved when no pair was found.
	private void logFicoRejectPolicyReason(
			CreditApplication ficoAppGroup, 
			ApplicationGroupDataM uloAppGroup,
			String role,
			String username){
		
		CreditRequests[] ficoApps = ficoAppGroup.getCreditRequests();
		if(ficoApps==null || ficoApps.length < 1){
			return;
		}
		
		List<ApplicationDataM> uloApps = uloAppGroup.getActiveApplications();
		if(uloApps==null || uloApps.isEmpty()){
			return;
		}
		
		String decisionReject = BPMCacheControl.getConstant("FICO_DECISION_REJECTED");
		String uloFinalDecisionReject = BPMCacheControl.getConstant("DECISION_FINAL_DECISION_REJECT");
		
		List<ReasonDataM> reasons = new ArrayList<ReasonDataM>();
		List<ReasonLogDataM> reasonLogs = new ArrayList<ReasonLogDataM>();
		
		CreditRequests ficoApp;
		CreditDetails ficoAppDetail;
		
		RuleResults[] ficoRules; RuleResults rule;
		ReasonDataM reason; ReasonLogDataM reasonLog; 
		
		String uloAppRecordId;
		
		for (int i = 0, size = ficoApps.length; i < size; i++) {
			ficoApp = ficoApps[i];
			if(ficoApp==null){
				continue;
			}
			
			ficoAppDetail = ficoApp.getCreditDetails();
			if(ficoAppDetail==null || !decisionReject.equalsIgnoreCase(ficoAppDetail.getProductStatus())){
				continue;
			}
			
			uloAppRecordId = ficoAppDetail.getUniqueProductId();
			// Rejected products that do not belong to an active ULO application are skipped, so
			// their rules are never logged.
			if(!Util.containApplication(uloApps, uloAppRecordId)){
				continue;
			}
					
			ficoRules = ficoAppDetail.getRuleResults();
			if(ficoRules==null || ficoRules.length < 1){
				continue;
			}
			
			for (int j = 0, jsize = ficoRules.length; j < jsize; j++) {
				rule = ficoRules[j];
				if(rule==null){
					continue;
				}
				
				reason = getPolicyReason(rule, uloFinalDecisionReject, uloAppRecordId, role, username);
				reasonLog = getPolicyReasonLog(rule, uloFinalDecisionReject, uloAppRecordId, role, username);
				
				// Both lists grow only together, keeping reasons and reasonLogs equal in length
				// and aligned by index.
				if(reason!=null){
					reasons.add(reason);
					reasonLogs.add(reasonLog);
				}
			}
		}
		
		if(!reasons.isEmpty()){
			BPMPolicyReasonLog policyReasonLog = new BPMPolicyReasonLog();
			policyReasonLog.setReasons(reasons);
			policyReasonLog.setReansonLogs(reasonLogs);
			BPMDecisionInterfaceLogService.createPolicyReasonLog(policyReasonLog);
		}else{
			logger.debug("logFicoRejectPolicyReason() there is no reason to log!");
		}
	}
	
	// For the DE1_2 and DV roles, sets the compare flag on every income of each ULO applicant
	// whose personal id also appears on a decision-side applicant with at least one income entry.
	// DV writes the FLAG_NO constant and DE1_2 writes an empty string. Example: under DV,
	// applicant "P1" with decision-side incomes gets FLAG_NO on all its ULO incomes, while an
	// applicant with no decision-side incomes is left unchanged.
	private static void setIncomeCompareFlag(
			CreditApplication ficoAppGroup,
			ApplicationGroupDataM uloAppGroup,
			String role){
		
		// A missing role is only warned about; it then matches neither role constant, so the
		// method returns without changes.
		if(role==null || role.isEmpty()){
			logger.warn("setIncomeCompareFlag() Role should always be passed as an argument to determine compare flag!");
		}
		
		if(ficoAppGroup==null || uloAppGroup==null){
			return;
		}
			
		String roleDE1_2 = BPMCacheControl.getConstant("ROLE_DE1_2");
		String roleDV = BPMCacheControl.getConstant("ROLE_DV");
		
		if(!roleDE1_2.equalsIgnoreCase(role) && !roleDV.equalsIgnoreCase(role)){
			return;
		}
		
		PersonalApplicant[] ficoPeople = ficoAppGroup.getPersonalApplicant();
		if(ficoPeople==null || ficoPeople.length < 1){
			return;
		}
			
		Set<String> validIncomePersonalIdSet = new HashSet<String>();
		PersonalApplicant ficoPerson;
		IncInfo[] incomes;
		
		for (int i = 0, s = ficoPeople.length; i < s; i++) {
			ficoPerson = ficoPeople[i];
			if(ficoPerson==null){
				continue;
			}
			
			incomes = ficoPerson.getIncInfo();
			if(incomes==null || incomes.length < 1){
				continue;
			}
			
			validIncomePersonalIdSet.add(ficoPerson.getPersonalApplicantId());
		}
		
		// With no decision-side applicant carrying income, nothing is flagged and the ULO objects
		// stay as they were.
		if(validIncomePersonalIdSet.isEmpty()){
			return;
		}
		
		String compareFlag = roleDV.equalsIgnoreCase(role) ? BPMCacheControl.getConstant("FLAG_NO"):"";
		
		List<PersonalInfoDataM> uloPeople = uloAppGroup.getPersonalInfos();
		if(uloPeople==null || uloPeople.isEmpty()){
			return;
		}
		
		String personalId; List<IncomeInfoDataM> incomes1;
		for (PersonalInfoDataM person : uloPeople) {
			if(person==null){
				continue;
			}
			
			personalId = person.getPersonalId();
			if(!validIncomePersonalIdSet.contains(personalId)){
				continue;
			}
			
			incomes1 = person.getIncomeInfos();
			if(incomes1==null || incomes1.isEmpty()){
				continue;
			} 
			
			for (IncomeInfoDataM income : incomes1) {
				if(income==null){
					continue;
				}
				
				income.setCompareFlag(compareFlag);
			}
		}
	}
	
	/**
	 * Update Instance Variable BPM, by setting decision as CANCEL in form of BPMApplication
	 * @param request
	 */
	public WorkflowResponseDataM cancelBPMInstance(WorkflowRequestDataM request){
		// Cancels by storing a BPMApplication with decision CANCEL in the instance variable
		// "tempApp", then forcing the instance to CANCEL_PROCESS through moveWorkflowActivity.
		WorkflowResponseDataM response = new WorkflowResponseDataM();
		
		if(request==null){
			response.setResultCode("E");
			response.setResultDesc("Request data is null in order to cancel a BPM Instance, caller must specify at leaset instance id to cancel!");
			return response;
		}
		
		String instanceId = request.getInstantId();
		if(instanceId==null || instanceId.isEmpty()){
			response.setResultCode("E");
			response.setResultDesc("Instance ID is null in order to cancel a BPM Instance, caller must specify instance id to cancel!");
			return response;
		}
		
		// An absent username is recorded as "System" on the cancel data.
		String username = request.getUsername();
		if(username==null || username.isEmpty()){
			username = "System";
		}
		
		// Parsed outside the try, so a non-numeric instance id throws NumberFormatException to the
		// caller.
		int instanceIdInt = Integer.parseInt(instanceId);
		BPMApplication app = new BPMApplication();
		app.setUsername(username);
		app.setDecision("CANCEL");
		
		try {
			JSONObject result = proxy.updateInstanceVariable(instanceIdInt, "tempApp", JSONUtil.parseJavaModelToJSON(app));
			String status = JSONUtil.getString(result, "status");
			// Only a status of "200" leads to the activity move. Because moveWorkflowActivity
			// requires basicAuthUsername, an instance built with the two-argument constructor gets
			// "E" here after the variable has already been written.
			if("200".equals(status)){
				//Activity data updated, move to cancel process
				response = moveWorkflowActivity(request, BpmProxyConstant.BPMActivity.CANCEL_PROCESS);
			}else{
				logger.debug("cancelBPMInstance() update instance result = "+result);
				response.setResultCode("E");
				response.setResultDesc("Unable to update the instance variable of instance "+instanceId+", status : "+status);
			}
		} catch (BPMClientException e) {
			logger.error("Error cancelBPMInstance() : "+e.getLocalizedMessage());
			e.printStackTrace();
			response.setResultCode("E");
			response.setResultDesc(e.getLocalizedMessage());
		}
		
		return response;
	}
	
	// Removes the user from every group in BpmProxyConstant.BPMGroupSet they belong to, the same
	// way assignGroupsToUser does, without adding any. A null username returns "E" with no
	// description.
	public WorkflowResponseDataM removeUserInGroup(String username) {
		WorkflowResponseDataM resp = new WorkflowResponseDataM();
		
		if(username == null){
			resp.setResultCode("E");
			return resp;
		}
		
		try {
			BPMUserDetail result = proxy.getUserMembership(username);
			if(result==null){
				throw new BPMClientException("Unable to retrieve user memberships of username : "+username);
			}

			List<String> memberships = result.getMemberships();
			if(memberships != null && !memberships.isEmpty()){
				Set<String> intersects = new HashSet<>(BpmProxyConstant.BPMGroupSet);
				intersects.retainAll(memberships);

				logger.debug("intersects : "+intersects);
				if(!intersects.isEmpty()){
					proxy.removeGroupMember(username, intersects.toArray(new String[intersects.size()]));
				}
			}
			
			resp.setResultCode("S");
		} catch (BPMClientException e) {
			logger.fatal("ERROR",e);
			resp.setResultCode("E");
			resp.setResultDesc(e.getLocalizedMessage());
		}
		
		return resp;
		
	}

	/**
	 * Re-Allocating Task by User Name
	 * @param workflowRequest
	 */
	public WorkflowResponseDataM reAlocateTaskByUserName(WorkflowRequestDataM workflowRequest){
		// Sends every inbox task of the given user back to the central queue and writes a
		// REALLOCATE audit entry for each one that succeeds. The audit uses the application group
		// id looked up from the task's instance id.
		WorkflowResponseDataM workflowResponse = new WorkflowResponseDataM();
		logger.debug("reAlocateTaskByUser userId= "+workflowRequest.getUserId());
		
		try {

			BPMTask bpmTask = new BPMTask();
			BPMUtilDAO dao = new BPMUtilDAOImp();
			
			//Retrieve all instances owned both available in central queue and claimed by user
			JSONObject result = proxy.getInboxSortedByPriorityAndCreateDate(null, null, workflowRequest.getUserId());
			logger.debug("getInbox() result = "+result);
			JSONObject data = JSONUtil.getJson(result, "data");
			// Only an array under data.data is treated as a task list; any other shape means
			// nothing to reallocate and returns "S". A missing "data" object throws and is
			// reported as "E".
			if(data.get("data") instanceof JSONArray){
				BPMInbox inbox = BPMModelMapper.mapInboxResponse(result);
				// Starts as "S" for an empty inbox and "E" otherwise, flipping to "S" once any
				// task is released. Example: three tasks where only the third succeeds give "S";
				// if all fail the result stays "E" with no description.
				workflowResponse.setResultCode(inbox.getInboxInstanceList() == null || inbox.getInboxInstanceList().isEmpty() ? "S" : "E");
				if(inbox.getInboxInstanceList() != null){
					for(BPMInboxInstance instanceList : inbox.getInboxInstanceList()){
						// Each task is released independently, so earlier successes stay in place
						// when a later task fails.
						bpmTask = proxy.sendTaskBackToCentralQueue(instanceList.getTaskId());
						logger.debug("bpmTask.getResultCode(): "+bpmTask.getResultCode());
						if("S".equals(bpmTask.getResultCode())){
							String appGroupID = dao.getApplicationGroupIdByInstanceId(String.valueOf(instanceList.getInstanceId()));
							logger.debug("appGroupID: "+appGroupID);
							logger.debug("workflowRequest.getActionRole(): "+workflowRequest.getActionRole());
							logger.debug("workflowRequest.getActionUser(): "+workflowRequest.getActionUser());
							BPMApplicationLog applicationLog = getApplicationLog(null, BpmProxyConstant.WorkflowAction.REALLOCATE, 
			    					workflowRequest.getActionUser(), appGroupID, null, null, workflowRequest.getActionRole());
			    			addAppHistoryLog(applicationLog);
			    			workflowResponse.setResultCode("S");
						}
					
					}
					
				}
				logger.debug("getInbox() : All instances both claimed and available in central queue = "+(inbox.getInboxInstanceList() == null ? 0 : inbox.getInboxInstanceList().size()));
			}else{
				workflowResponse.setResultCode("S");
			}
			
		} catch (Exception e) {
			logger.error("ERROR",e);
			workflowResponse.setResultCode("E");
			workflowResponse.setResultDesc(e.getLocalizedMessage());
		}
		
		logger.debug(workflowResponse);
		logger.debug("\n");
		return workflowResponse;
	}
	
	
	/**
	 * Update the DV job state to KEC_LOW_INCOME, along with Audit Trail
	 * @param instanceId
	 */
	public WorkflowResponseDataM updateDVJobStateCaseKecLowIncome(Integer instanceId, String username, String appGroupId){
		
		// Mirrors the DE1_2 overload: a null instance id returns "E" before BPM is called.
		WorkflowResponseDataM response = new WorkflowResponseDataM();
		
		if(instanceId==null){
			response.setResultCode("E");
			response.setResultDesc("Instance Id is null while updating DV Jobstate case kec low income!");
			return response;
		}
		
		try {
			// Asks BPM to move the DV job state under the KEC_LOW_INCOME condition; the new job
			// state and app status come back in the nested data.data object.
			JSONObject jsonObject = proxy.updateJobstateByInstanceId(BpmProxyConstant.BPMRole.DV, 
					null, 
					BpmProxyConstant.BPMJobstateCondition.KEC_LOW_INCOME, 
					instanceId);
			
			String jobState = JSONUtil.getString(jsonObject, "data.data.jobState");
			String appStatus = JSONUtil.getString(jsonObject, "data.data.appStatus");
			response.setJobState(jobState);
			response.setStatus(appStatus);
			
			// The audit entry uses the DV role both as the first argument and as the acting role.
			// As with the DE1_2 overload, its outcome does not affect the "S" returned.
			BPMApplicationLog appLog = getApplicationLog(BpmProxyConstant.BPMRole.DV.toString(), BpmProxyConstant.WorkflowAction.SUBMIT, username,
					appGroupId, jobState , appStatus, BpmProxyConstant.ROLE.DV);
			addAppHistoryLog(appLog);
			
			response.setResultCode("S");
		}catch(BPMClientException | AuthenticationTokenHandlerException e){
			response.setResultCode("E");
			response.setResultDesc(e.getLocalizedMessage());
			logger.error("Error updateDVJobStateCaseKecLowIncome() : "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return response;
	}
	
}
