/*
 * Exposes workflow engine operations (starting, reopening, claiming, completing and reassigning
 * jobs, work-queue searches, authorization checks) to callers that hold a WorkflowDataM and a JDBC
 * Connection. Each method fetches the shared WorkflowProcessAPI from WorkflowAPIService and, for
 * most job operations, first resolves the job from the application record ID and writes the job
 * ID, process template ID and template type back into the caller's WorkflowDataM. It then builds a
 * request with an inherited mapping method and forwards it. Every method closes the connection in
 * a finally block: those taking a WorkflowDataM close it only when isCloseConn() is true, and
 * those taking plain arguments always close it. Failures reach callers as WorkflowProcessException
 * carrying only the original message.
 */
package com.syvobex.bpm.ulo.proxy;

import com.ava.bpm.api.process.WorkflowAPIService;
import com.ava.bpm.api.process.WorkflowProcessAPI;
import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.model.request.WorkflowCancelCliamRequest;
import com.ava.bpm.model.request.WorkflowClaimRequest;
import com.ava.bpm.model.request.WorkflowRequest;
import com.ava.bpm.model.response.WorkflowResponse;
import com.ava.bpm.model.todolist.WfValueListM;
import com.ava.bpm.util.BpmTool;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.ulo.model.WorkflowDataM;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * Adds no state beyond the logger; the Mapping* request builders it calls are inherited from
 * BpmWorkflowMapping. Callers that want to run several operations on one connection must set the
 * close flag to false on all but the last call, or the connection is closed after the first.
 */
public class BpmWorkflowProxy extends BpmWorkflowMapping implements BpmWorkflow {
	/**
	 * Created per instance from getClass(), so a subclass logs under its own class name rather
	 * than this one.
	 */
	Logger logger = Logger.getLogger(getClass());

	/**
	 * Begins a new flow: the process template comes from the business class, and a fresh job ID is
	 * created for it rather than looked up, so no app-record lookup happens here.
	 */
	@Override
	public WorkflowResponse StartFlow(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[StartFlow] BEGIN...");
		logger.info("[StartFlow] workflowM " + workflowM.toString());
		WorkflowRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();			
			// The template ID must be stored first because CreateJobid on the next line reads it
			// back through getPtID(); reversing these two lines would create the job against the
			// old or empty template.
			workflowM.setPtID(wfAPI.GetProcessTemplate(workflowM.getBusClass(), conn)); 
			workflowM.setJobID(wfAPI.CreateJobid(workflowM.getPtID(), conn));
			// The start request is built from the model after both IDs are set, so it carries the
			// new template and job.
			request = MappingModelWorkFlowStartRequest(workflowM);
			response = wfAPI.startFlow(request, conn);
			logger.info("[StartFlow] ResultCode " + response.getResultCode());
			logger.info("[StartFlow] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			// Only the message is kept, so the stack trace and exception type of the cause are not
			// passed to the caller.
			throw new WorkflowProcessException("StartFlow Error " + e.getMessage());
		} finally {
			// Runs on both success and failure; an exception thrown here replaces any exception
			// already leaving the try block, so the caller then sees only the close error.
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		// Reached only when the try block finished normally, since every failure path above
		// throws.
		logger.info("[StartFlow] Response " + response.toString());
		logger.info("[StartFlow] END...\n");
		return response;
	}

	/**
	 * Claims the job tied to the application record, then sends a claim request through cliamJob;
	 * ClaimFlow and ClaimFlowWorkQueue share this exact preparation and differ only in the engine
	 * call.
	 */
	@Override
	public WorkflowResponse ClaimFlowInbox(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[ClaimFlowInbox] BEGIN...");
		logger.info("[ClaimFlowInbox] " + workflowM.toString());
		WorkflowClaimRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			// The lookup response is reused as a carrier: its job ID, template ID and template
			// type are copied into the model, and the variable is then overwritten by the claim
			// response.
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			workflowM.setPtID(response.getPtid());
			workflowM.setPtType(response.getPtType());
			// The claim request is mapped after the three setters so it carries the looked-up
			// identifiers instead of whatever the caller supplied.
			request = MappingModelWorkflowClaimRequest(workflowM);
			response = wfAPI.cliamJob(request,conn);
			logger.info("[ClaimFlowInbox] ResultCode " + response.getResultCode());
			logger.info("[ClaimFlowInbox] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("ClaimFlowInbox Error " + e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ClaimFlowInbox] Response " + response.toString());
		logger.info("[ClaimFlowInbox] END...\n");
		return response;
	}

	/**
	 * Unlike the claim methods, this copies only the job ID and template ID from the lookup, so
	 * the model's template type stays as the caller set it when the cancel request is mapped.
	 */
	@Override
	public WorkflowResponse CancleClaimFlow(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[CancleClaimFlow] BEGIN...");
		logger.info("[CancleClaimFlow] "+workflowM.toString());
		WorkflowCancelCliamRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();	
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			workflowM.setPtID(response.getPtid());
			request = MappingModelWorkflowCancelCliamRequest(workflowM);
			response = wfAPI.cancelCliamJob(request, conn);
			logger.info("[CancleClaimFlow] ResultCode " + response.getResultCode());
			logger.info("[CancleClaimFlow] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			// The error text uses the prefix "ClaimFlow Error", the same prefix ClaimFlow uses, so
			// log searches by prefix match both methods.
			throw new WorkflowProcessException("ClaimFlow Error " + e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[CancleClaimFlow] Response " + response.toString());
		logger.info("[CancleClaimFlow] END...\n");
		return response;

	}

	/**
	 * Completes the current step of the job found from the application record, sending a general
	 * workflow request through completeJob.
	 */
	@Override
	public WorkflowResponse ComplateJob(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[ComplateJob] BEGIN...");
		logger.info("[ComplateJob] "+workflowM.toString());
		WorkflowRequest request = null;
		WorkflowResponse response = null;
		// Logs the job ID the caller passed in; the lookup below replaces it, so this value can
		// differ from the one actually completed.
		logger.info("[ComplateJob]...Job ID " + workflowM.getJobID());
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			workflowM.setPtID(response.getPtid());
			workflowM.setPtType(response.getPtType());
			request = MappingModelWorkFlowRequest(workflowM);
			response = wfAPI.completeJob(request, conn);
			logger.info("[ComplateJob] ResultCode " + response.getResultCode());
			logger.info("[ComplateJob] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("ComplateJob Error " + e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}

		logger.info("[ComplateJob] Response " + response.toString());
		logger.info("[ComplateJob] END...\n");
		return response;
	}

	/**
	 * Asks the engine whether a main workflow already exists for the application record; only
	 * getAppRecordID() is read from the model and the model is not changed.
	 */
	@Override
	public boolean ValidateExistMainWorkflow(WorkflowDataM workflowM, Connection conn)
			throws WorkflowProcessException {
		boolean isExistAppFlow = false;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();					
			isExistAppFlow = wfAPI.ValidateExistMainWorkflow(workflowM.getAppRecordID(), conn);
		} catch (Exception e) {
			throw new WorkflowProcessException("ValidateExistWorkflow Error " + e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ValidateExistWorkflow]...isExistAppFlow " + isExistAppFlow);
		return isExistAppFlow;
	}

	/**
	 * Follows the same template-then-new-job sequence as StartFlow, so a reopened flow gets a
	 * newly created job ID, and then calls reOpenFlow with a start-style request.
	 */
	@Override
	public WorkflowResponse ReopenFlow(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[ReopenFlow] BEGIN...");
		logger.info("[ReopenFlow] "+workflowM.toString());
		WorkflowRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();			
			workflowM.setPtID(wfAPI.GetProcessTemplate(workflowM.getBusClass(), conn)); 
			workflowM.setJobID(wfAPI.CreateJobid(workflowM.getPtID(), conn));
			request = MappingModelWorkFlowStartRequest(workflowM);
			response = wfAPI.reOpenFlow(request,conn);
			logger.info("[ReopenFlow] ResultCode " + response.getResultCode());
			logger.info("[ReopenFlow] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("ReopenFlow Error " + e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ReopenFlow] Response " + response.toString());
		logger.info("[ReopenFlow] END...\n");
		return response;
	}

	/**
	 * Reassigns the job found from the application record; the reassign type on the model picks
	 * both the request shape and the mode passed to the engine.
	 */
	@Override
	public WorkflowResponse ReassignJob(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[ReassignJob] BEGIN...");
		logger.info("[ReassignJob] "+workflowM.toString());
		WorkflowRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setPtID(response.getPtid());
			workflowM.setJobID(response.getJobId());
			workflowM.setPtType(response.getPtType());
			// The comparison ignores case, so for example "iq" and "IQ" both match if that is the
			// constant's value; any other type, including null, takes the general reassign
			// mapping.
			if(BpmProxyConstant.WorkflowReassignJobType.REASSIGN_JOB_TYPE_IQ.equalsIgnoreCase(workflowM.getReassignType())){
				// The IQ variant receives the target separately via getReassignTo(), while the
				// other branch reads everything from the model.
				request = MappingModelWorkFlowRequestReassignIQ(workflowM, workflowM.getReassignTo());
			}else{
				request = MappingModelWorkFlowReassignRequest(workflowM);
			}
			response = wfAPI.reAssignJob(request,workflowM.getReassignType(), conn);
			logger.info("[ReassignJob] ResultCode " + response.getResultCode());
			logger.info("[ReassignJob] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			// Unlike the other methods, no method-name prefix is added to the message.
			throw new WorkflowProcessException(e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ReassignJob] Response " + response.toString());
		logger.info("[ReassignJob] END...\n");
		return response;
	}
	
	/**
	 * Releases every claim held by the given user; with no model there is no close flag, so the
	 * connection is closed on every call.
	 */
	@Override
	public WorkflowResponse CancleClaimByUserId(String userID, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[CancleClaimByUserId] BEGIN...");
		logger.info("[CancleClaimByUserId] userID " + userID);
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();		
			response = wfAPI.cancelCliamByUserId(userID, conn);
			logger.info("[CancleClaimByUserId] ResultCode " + response.getResultCode());
			logger.info("[CancleClaimByUserId] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("CancleClaimByUserId Error "+ e.getMessage());
		} finally {
			try {
				closeConnection(conn);
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[CancleClaimByUserId] Response " + response.toString());
		logger.info("[CancleClaimByUserId] END...\n");
		return response;
	}

	/**
	 * Starts a parallel branch; the job ID is not looked up or created here, so the model must
	 * already carry it along with the current template ID, atid and action.
	 */
	@Override
	public WorkflowResponse StartParallelFlow(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[StartParallelFlow] BEGIN...");
		logger.info("[StartParallelFlow] "+workflowM.toString());
		WorkflowRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();	
			// The model's template ID is both an input to GetParallelProcessTemplate and the field
			// that receives its result, so after this line the model points at the parallel
			// template.
			workflowM.setPtID(wfAPI.GetParallelProcessTemplate(workflowM.getAtid(),workflowM.getPtID(),workflowM.getAction(),conn));
			request = MappingModelWorkFlowRequest(workflowM);
			response = wfAPI.startParallelFlow(request,conn);
			logger.info("[StartParallelFlow] ResultCode " + response.getResultCode());
			logger.info("[StartParallelFlow] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("StartParallelFlow Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[StartParallelFlow] Response " + response.toString());
		logger.info("[StartParallelFlow] END...\n");
		return response;
	}	
	
	/**
	 * Returns the engine's work-queue result as an XML string for explicit paging arguments; it
	 * always closes the connection because there is no model carrying a close flag.
	 */
	@Override
	@Deprecated
	public String SearchworkQueue(String userName, String role,String tdId,String queueType, String atPage, String itemPerPage, String totalItem, boolean nextPage,Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[SearchworkQueue] BEGIN...");
		// Defaults used when a paging argument is empty: page 1, 10 items per page, total 0; for
		// example atPage "3" with empty itemPerPage and totalItem gives 3, 10 and 0.
		int _atPage = 1;
		int _itemPerPage = 10;
		int _totalItem = 0;
		String xmlString;
		try {
			// A non-empty value that is not a whole number makes parseInt throw
			// NumberFormatException, which the catch below turns into a WorkflowProcessException,
			// so no partial search is run.
			if(!BpmTool.isEmptyString(atPage))_atPage = Integer.parseInt(atPage);
			if(!BpmTool.isEmptyString(itemPerPage))_itemPerPage = Integer.parseInt(itemPerPage);
			if(!BpmTool.isEmptyString(totalItem))_totalItem = Integer.parseInt(totalItem);
			logger.info("[SearchworkQueue] ..._atPage " + _atPage);
			logger.info("[SearchworkQueue] ..._itemPerPage " + _itemPerPage);
			logger.info("[SearchworkQueue] ..._totalItem " + _totalItem);			
			WfValueListM wfValueListM = MappingModelValueListM(userName,role,tdId,queueType,_atPage,  _itemPerPage,_totalItem,nextPage);
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();		
			xmlString = wfAPI.SearchworkQueue(wfValueListM,conn);
		} catch (Exception e) {
			throw new WorkflowProcessException("SearchworkQueue Error "+e.getMessage());
		} finally {
			try {
				closeConnection(conn);
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[SearchworkQueue] END...\n");
		return xmlString;
	}
	/**
	 * Same paging rules and defaults as the deprecated overload, but reads the three paging
	 * strings from the model and honours its close flag.
	 */
	@Override
	public String SearchworkQueue(WorkflowDataM workflowM,Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[SearchworkQueue] BEGIN...");
		logger.info("[SearchworkQueue] "+workflowM.toString());
		int _atPage = 1;
		int _itemPerPage = 10;
		int _totalItem = 0;
		String xmlString;
		try {
			if(!BpmTool.isEmptyString(workflowM.getAtPage()))_atPage = Integer.parseInt(workflowM.getAtPage());
			if(!BpmTool.isEmptyString(workflowM.getItemPerPage()))_itemPerPage = Integer.parseInt(workflowM.getItemPerPage());
			if(!BpmTool.isEmptyString(workflowM.getTotalItem()))_totalItem = Integer.parseInt(workflowM.getTotalItem());
			logger.info("[SearchworkQueue] ...atPage " + _atPage);
			logger.info("[SearchworkQueue] ...itemPerPage " + _itemPerPage);
			logger.info("[SearchworkQueue] ...totalItem " + _totalItem);			
			// This overload of the mapper takes the whole model, so user, role, list and queue
			// fields come from it rather than from separate arguments.
			WfValueListM wfValueListM = MappingModelValueListM(workflowM,_atPage,  _itemPerPage,_totalItem);
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();		
			xmlString = wfAPI.SearchworkQueue(wfValueListM,conn);
		} catch (Exception e) {
			throw new WorkflowProcessException("SearchworkQueue Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		// The complete XML result is written to the info log on every call, so large queues
		// produce large log entries.
		logger.info("[SearchworkQueue] XML >> " + xmlString);
		logger.info("[SearchworkQueue] END...\n");
		return xmlString;
	}

	/**
	 * Sets the priority of the job found from the application record, recorded against the model's
	 * user ID.
	 */
	@Override
	public WorkflowResponse  SetPriorityWorkQueue(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[SetPriorityWorkQueue] BEGIN...");
		logger.info("[SetPriorityWorkQueue] "+workflowM.toString());
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();	
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);		
			// The looked-up job ID is passed straight to the engine and is not copied into the
			// model, so the caller's job ID is left unchanged.
			response = wfAPI.setPriorityWorkQueue(response.getJobId(), workflowM.getPriority(), workflowM.getUserID(), conn);
			logger.info("[SetPriorityWorkQueue] ResultCode " + response.getResultCode());
			logger.info("[SetPriorityWorkQueue] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("SetPriorityWorkQueue Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[SetPriorityWorkQueue] Response " + response.toString());
		logger.info("[SetPriorityWorkQueue] END...\n");
		return response;
	}

	/**
	 * Forwards the to-do list ID and user ID unchanged to the engine's work-queue box call; the
	 * connection is always closed afterwards.
	 */
	@Override
	public WorkflowResponse WorkQueueBox(String tdID, String userID, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[WorkQueueBox] BEGIN...");
		logger.info("[WorkQueueBox] TodoListID " + tdID);
		logger.info("[WorkQueueBox] UserID " + userID);
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			response = wfAPI.WorkQueueBox(tdID, userID, conn);
			logger.info("[WorkQueueBox] ResultCode " + response.getResultCode());
			logger.info("[WorkQueueBox] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("WorkQueueBox Error " + e.getMessage());
		} finally {
			try {
				closeConnection(conn);
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[WorkQueueBox] Response " + response.toString());
		logger.info("[WorkQueueBox] END...\n");
		return response;
	}

	/**
	 * Passes the to-do list ID, user and job status straight through to the engine, with no job
	 * lookup; the connection is always closed.
	 */
	@Override
	public WorkflowResponse SetToDoListOnJob(String tdID, String userID, String status, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[SetToDoListOnJob] BEGIN...");
		logger.info("[SetToDoListOnJob] TodoListID " + tdID);
		logger.info("[SetToDoListOnJob] UserID " + userID);
		logger.info("[SetToDoListOnJob] Status Job " + status);
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			response = wfAPI.SetToDoListOnJob(tdID, userID, status, conn);
			logger.info("[SetToDoListOnJob] ResultCode " + response.getResultCode());
			logger.info("[SetToDoListOnJob] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("SetToDoListOnJob Error " + e.getMessage());
		} finally {
			try {
				closeConnection(conn);
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[SetToDoListOnJob] Response " + response.toString());
		logger.info("[SetToDoListOnJob] END...\n");
		return response;
	}

	/**
	 * Asks the engine to pull up to totalJob jobs from the to-do list for the user; the count is
	 * passed as given and not checked here, and the connection is always closed.
	 */
	@Override
	public WorkflowResponse PullJob(String todoListId, String userID, int totalJob, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[PullJob] BEGIN...");
		logger.info("[PullJob] ...TodoListId "+todoListId);
		logger.info("[PullJob] ...userID "+userID);
		logger.info("[PullJob] ...totalJob "+totalJob);
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			response = wfAPI.PullJob(todoListId, userID, totalJob, conn);
			logger.info("[PullJob] ResultCode "+response.getResultCode());
			logger.info("[PullJob] ResultDesc "+response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("PullJob Error "+e.getMessage());
		} finally {
			try {
				closeConnection(conn);
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[PullJob] Response "+response.toString());
		logger.info("[PullJob] END...\n");
		return response;
	}

	/**
	 * Resolves the job from the application record, then hands the enriched model itself, not a
	 * mapped request, to the engine.
	 */
	@Override
	public WorkflowResponse getWorkQueueDataM(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[getWorkQueueDataM] BEGIN...");
		logger.info("[getWorkQueueDataM] " + workflowM.toString());
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();	
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			workflowM.setPtID(response.getPtid());
			workflowM.setPtType(response.getPtType());
			
			// The engine receives the same model object whose job ID, template ID and type were
			// just overwritten.
			response = wfAPI.getWorkQueueDataM(workflowM, conn);
			logger.info("[getWorkQueueDataM] ResultCode " + response.getResultCode());
			logger.info("[getWorkQueueDataM] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("getWorkQueueDataM Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[getWorkQueueDataM] Response " + response.toString());
		logger.info("[getWorkQueueDataM] END...\n");
		return response;
	}

	/**
	 * Only the job ID is copied from the lookup before the model is passed on, so template ID and
	 * type stay as the caller set them.
	 */
	@Override
	public WorkflowResponse SetAppInfo(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[SetAppInfo] BEGIN...");
		logger.info("[SetAppInfo] " + workflowM.toString());
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();	
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			response = wfAPI.SetAppInfo(workflowM, conn);
			logger.info("[SetAppInfo] ResultCode " + response.getResultCode());
			logger.info("[SetAppInfo] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("SetAppInfo Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[SetAppInfo] Response " + response.toString());
		logger.info("[SetAppInfo] END...\n");
		return response;
	}

	/**
	 * Same lookup and claim mapping as ClaimFlowInbox, but the engine call is cliamFlow.
	 */
	@Override
	public WorkflowResponse ClaimFlow(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[ClaimFlow] BEGIN...");
		logger.info("[ClaimFlow] " + workflowM.toString());
		WorkflowClaimRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			
			workflowM.setJobID(response.getJobId());
			workflowM.setPtID(response.getPtid());
			workflowM.setPtType(response.getPtType());
			request = MappingModelWorkflowClaimRequest(workflowM);
			response = wfAPI.cliamFlow(request,conn);
			logger.info("[ClaimFlow] ResultCode " + response.getResultCode());
			logger.info("[ClaimFlow] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("ClaimFlow Error " + e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ClaimFlow] Response " + response.toString());
		logger.info("[ClaimFlow] END...\n");
		return response;
	}

	/**
	 * Passes the model directly to the engine without resolving a job, so only the fields that
	 * call reads need to be set.
	 */
	@Override
	public WorkflowResponse GetTotalJobDoneCurrentDate(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[GetTotalJobDoneCurrentDate] BEGIN...");
		logger.info("[GetTotalJobDoneCurrentDate] " + workflowM.toString());
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();		
			response = wfAPI.GetTotalJobDoneCurrentDate(workflowM,conn);
			logger.info("[GetTotalJobDoneCurrentDate] ResultCode " + response.getResultCode());
			logger.info("[GetTotalJobDoneCurrentDate] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("GetTotalJobDoneCurrentDate Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[GetTotalJobDoneCurrentDate] Response " + response.toString());
		logger.info("[GetTotalJobDoneCurrentDate] END...\n");
		return response;
	}

	/**
	 * A null connection is skipped without error, so callers may pass null without checking.
	 */
	private void closeConnection(Connection conn) throws Exception {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception ex) {
			// The failure is logged at fatal level with its stack trace before being rethrown as
			// an SQLException carrying only the message; the public methods then wrap it again.
			logger.fatal("Connection have error", ex);
			throw new SQLException(ex.getMessage());
		}
	}

	/**
	 * Copies only the job ID from the lookup before asking the engine for the official action,
	 * leaving template ID and type as supplied.
	 */
	@Override
	public WorkflowResponse GetOfficialAction(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[GetOfficialAction] BEGIN...");
		logger.info("[GetOfficialAction] "+workflowM.toString());
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();				
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			response = wfAPI.GetOfficialAction(workflowM, conn);
			logger.info("[GetOfficialAction] ResultCode " + response.getResultCode());
			logger.info("[GetOfficialAction] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("GetOfficialAction Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[GetOfficialAction] Response " + response.toString());
		logger.info("[GetOfficialAction] END...\n");
		return response;
	}
	/**
	 * Asks the engine whether the user may approve the given final credit line for the list and
	 * job type; jobType is passed on but not logged.
	 */
	@Override
	public boolean isCreditLimitAuthorize(String userId,String tdID,double finalCreditLine,String jobType, Connection conn) throws WorkflowProcessException{
		logger.info("\n");
		logger.info("[isCreditLimitAuthorize] BEGIN...");
		logger.info("[isCreditLimitAuthorize:userId] "+userId);
		logger.info("[isCreditLimitAuthorize:tdID] "+tdID);
		logger.info("[isCreditLimitAuthorize:finalCreditLine] "+finalCreditLine);
		boolean isAuthorize = false;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();	
			isAuthorize = wfAPI.isCreditLimitAuthorize(userId,tdID,finalCreditLine,jobType,conn);
			logger.info("[isCreditLimitAuthorize:isAuthorize] "+isAuthorize);
		} catch (Exception e) {
			// a failed check leaves the user not authorized
			e.printStackTrace();
		}finally{
			// Although a failed check returns false, a failure while closing the connection is
			// still thrown to the caller.
			try {
				closeConnection(conn);
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		return isAuthorize;
	}
	
	/**
	 * Same pattern as the credit-limit check, with a ruleIds string passed through unchanged to
	 * the engine.
	 */
	@Override
	public boolean isOverrideAuthorize(String userId,String tdID,String ruleIds, Connection conn) throws WorkflowProcessException{
		logger.info("\n");
		logger.info("[isOverrideAuthorize] BEGIN...");
		logger.info("[isOverrideAuthorize:userId] "+userId);
		logger.info("[isOverrideAuthorize:tdID] "+tdID);
		logger.info("[isOverrideAuthorize:ruleIds] "+ruleIds);
		boolean isAuthorize = false;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();	
			isAuthorize = wfAPI.isOverrideAuthorize(userId,tdID,ruleIds,conn);
			logger.info("[isOverrideAuthorize:isAuthorize] "+isAuthorize);
		} catch (Exception e) {
			// a failed check leaves the user not authorized
			e.printStackTrace();
		}finally{
			try {
				closeConnection(conn);
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		return isAuthorize;
	}

	/**
	 * Returns the time the job entered the queue for the given role, after resolving the job ID
	 * from the application record; no BEGIN or END lines are logged.
	 */
	@Override
	public Timestamp getStartQueueInRole(String role,WorkflowDataM workflowM, Connection conn)throws WorkflowProcessException {
		WorkflowResponse response = null;
		Timestamp qDate;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();		
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);			
			workflowM.setJobID(response.getJobId());
			qDate = wfAPI.getStartQueueInRole(role,workflowM.getJobID(),conn);
			logger.info("[getStartQueueInRole] qDate "+qDate);
			// Returning from inside try still runs the finally block first; a close failure there
			// replaces this return value with an exception.
			return qDate;		
			
		} catch (Exception e) {
			// The error text uses the prefix "GetOfficialAction Error", so failures here appear in
			// logs under that name.
			throw new WorkflowProcessException("GetOfficialAction Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
	}
	
	/**
	 * Resolves the job ID from the application record and passes the model to the engine to change
	 * the workflow status; nothing is returned to the caller.
	 */
	@Override
	public void ChangeStatusWorkflow(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException{
		logger.info("\n");
		logger.info("[ChangeStatusWorkflow] BEGIN...");
		logger.info("[ChangeStatusWorkflow] "+workflowM.toString());
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();				
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			wfAPI.ChangeStatusWorkflow(workflowM,conn);
		}catch (Exception e) {
			throw new WorkflowProcessException("ChangeStatusWorkflow Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ChangeStatusWorkflow] END...\n");
	}
	
	@Override
	public WorkflowResponse ForceChangeProcessState(WorkflowDataM workflowM,Connection conn)throws WorkflowProcessException{
		logger.info("\n");
		logger.info("[ForceChangeProcessState] BEGIN...");
		logger.info("[ForceChangeProcessState] "+workflowM.toString());
		// The new instance is only a placeholder; the lookup below replaces it before it can be
		// returned.
		WorkflowResponse response =  new WorkflowResponse();
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();				
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			logger.debug("end wfAPI.findJobid");
			workflowM.setJobID(response.getJobId());
			// The template ID comes from the business class, not from the lookup response, so it
			// can differ from the template the job currently runs under.
			workflowM.setPtID(wfAPI.GetProcessTemplate(workflowM.getBusClass(), conn));
			logger.debug("end GetProcessTemplate");
			response = wfAPI.forceChangeProcessState(workflowM, conn);
			logger.debug("end forceChangeProcessState response = "+response.toString());
		}catch (Exception e) {
			throw new WorkflowProcessException("ForceChangeProcessState Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ForceChangeProcessState] END...\n");
		return response;
	}
	
	/**
	 * Same lookup and claim mapping as ClaimFlowInbox, but the request goes to the engine's
	 * ClaimFlowWorkQueue call.
	 */
	@Override
	public WorkflowResponse ClaimFlowWorkQueue(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[ClaimFlowWorkQueue] BEGIN...");
		logger.info("[ClaimFlowWorkQueue] " + workflowM.toString());
		WorkflowClaimRequest request = null;
		WorkflowResponse response = null;
		try {
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			
			workflowM.setJobID(response.getJobId());
			workflowM.setPtID(response.getPtid());
			workflowM.setPtType(response.getPtType());
			request = MappingModelWorkflowClaimRequest(workflowM);
			response = wfAPI.ClaimFlowWorkQueue(request,conn);
			logger.info("[ClaimFlowWorkQueue] ResultCode " + response.getResultCode());
			logger.info("[ClaimFlowWorkQueue] ResultDesc " + response.getResultDesc());
		} catch (Exception e) {
			throw new WorkflowProcessException("ClaimFlowWorkQueue Error " + e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[ClaimFlowWorkQueue] Response " + response.toString());
		logger.info("[ClaimFlowWorkQueue] END...\n");
		return response;
	}
	
	/**
	 * Resolves job ID, template ID and type into the model, then asks the engine for the owner of
	 * the last block of that job.
	 */
	@Override
	public String GetLastBlockOwner(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		logger.info("\n");
		logger.info("[GetLastBlockOwner] BEGIN...");
		logger.info("[GetLastBlockOwner] "+workflowM.toString());
		WorkflowResponse response = null;
		// Stays null only if an exception occurs, and in that case the method throws instead of
		// returning.
		String owner = null;
		try {			
			WorkflowProcessAPI wfAPI = WorkflowAPIService.getWorkflowProcessAPI();				
			response = wfAPI.findJobid(workflowM.getAppRecordID(), conn);
			workflowM.setJobID(response.getJobId());
			workflowM.setPtID(response.getPtid());
			workflowM.setPtType(response.getPtType());
			owner = wfAPI.GetLastBlockOwner(workflowM, conn);
			logger.info("[GetLastBlockOwner] OWNER "+owner);
		} catch (Exception e) {
			throw new WorkflowProcessException("GetLastBlockOwner Error "+e.getMessage());
		} finally {
			try {
				if (workflowM.isCloseConn()) {
					closeConnection(conn);
				}
			} catch (Exception e) {
				throw new WorkflowProcessException(e.getMessage());
			}
		}
		logger.info("[GetLastBlockOwner] END...\n");
		return owner;
	}
	
}
