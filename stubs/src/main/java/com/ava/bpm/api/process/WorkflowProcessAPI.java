/*
 * Stand-in for com.ava.bpm.api.process.WorkflowProcessAPI, the Ava workflow engine, which no registry serves.
 * The engine is not rebuilt: this plain stand-in keeps, in memory, one job per application record (job id,
 * process template and type, current activity and its role and to-do list, state, owner, claimer and claim date,
 * priority, application status and info, queue start time) and each call reads or changes that job from its
 * arguments. The Connection handed in is not used.
 *
 * Process templates and their activities are reference data of BPMCacheControl: cache WF_PROCESS_TEMPLATE
 * (BUS_CLASS_ID -> PTID) and WF_PROCESS_ACTIVITY (PTID, SEQ, ATID, ROLE, TD_ID); a job starts at the first
 * activity of its template, and completing it moves it to the next one, or ends it after the last. Authorities
 * come from caches WF_CREDIT_AUTHORITY (TD_ID, JOB_TYPE, MAX_CREDIT_LIMIT) and WF_OVERRIDE_AUTHORITY (TD_ID, RULE_ID).
 *
 * Result codes: 00 success, 01 job not found, 02 call not allowed in the job's state.
 */
package com.ava.bpm.api.process;

import com.ava.bpm.common.api.BPMCacheControl;
import com.ava.bpm.model.request.WorkflowCancelCliamRequest;
import com.ava.bpm.model.request.WorkflowClaimRequest;
import com.ava.bpm.model.request.WorkflowRequest;
import com.ava.bpm.model.response.WorkflowResponse;
import com.ava.bpm.model.todolist.WfValueListM;
import com.syvobex.bpm.ulo.model.WorkflowDataM;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class WorkflowProcessAPI {

	public static final String SUCCESS = "00";
	public static final String NOT_FOUND = "01";
	public static final String NOT_ALLOWED = "02";

	private static final String MAIN_PROCESS = "MAINPROCESS";
	private static final String PARALLEL = "PARALLEL";
	private static final String STATE_ACTIVE = "ACTIVE";
	private static final String STATE_COMPLETED = "COMPLETED";

	private static class Job {
		String jobId;
		String appRecordId;
		String ptid;
		String ptType;
		String atid;
		String role;
		String tdId;
		String state;
		String owner;
		String claimBy;
		Timestamp claimDate;
		int priority;
		String appStatus;
		String appInfo;
		String busClass;
		String lastBlockOwner;
		String lastAction;
		Timestamp queueStartTime;
		final Map<String, Timestamp> queueStartByRole = new HashMap<String, Timestamp>();
	}

	private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
	private final Map<String, List<String>> jobsDoneByUserAndDate = new HashMap<String, List<String>>();
	private final AtomicLong sequence = new AtomicLong();

	public String CreateJobid(String ptid, Connection conn) {
		return ptid + "-" + String.format("%08d", sequence.incrementAndGet());
	}

	public String GetProcessTemplate(String busClass, Connection conn) throws WorkflowProcessException {
		String ptid = BPMCacheControl.getName("WF_PROCESS_TEMPLATE", "BUS_CLASS_ID", busClass, "PTID");
		if (ptid == null) {
			throw new WorkflowProcessException("No process template for business class " + busClass);
		}
		return ptid;
	}

	/**
	 * The parallel template of a main template for an action: the template named ptid_action.
	 */
	public String GetParallelProcessTemplate(String atid, String ptid, String action, Connection conn) throws WorkflowProcessException {
		String parallelPtid = ptid + "_" + action;
		if (activities(parallelPtid).isEmpty()) {
			throw new WorkflowProcessException("No parallel process template " + parallelPtid + " at activity " + atid);
		}
		return parallelPtid;
	}

	public synchronized WorkflowResponse startFlow(WorkflowRequest request, Connection conn) {
		Job job = jobs.get(request.getAppRecordID());
		if (job != null && STATE_ACTIVE.equals(job.state)) {
			return error(NOT_ALLOWED, "Application " + request.getAppRecordID() + " already has active job " + job.jobId);
		}
		List<Map<?, ?>> activities = activities(request.getPtid());
		if (activities.isEmpty()) {
			return error(NOT_ALLOWED, "Process template " + request.getPtid() + " has no activity");
		}
		job = new Job();
		job.appRecordId = request.getAppRecordID();
		job.ptType = MAIN_PROCESS;
		job.busClass = request.getBusClassID();
		job.priority = request.getField04() == null ? 0 : Integer.parseInt(request.getField04());
		startJob(job, request, activities.get(0));
		jobs.put(job.appRecordId, job);
		return response(job, null);
	}

	public synchronized WorkflowResponse reOpenFlow(WorkflowRequest request, Connection conn) {
		Job job = jobs.get(request.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No job of application " + request.getAppRecordID());
		}
		if (!STATE_COMPLETED.equals(job.state)) {
			return error(NOT_ALLOWED, "Job " + job.jobId + " is not completed, it cannot be reopened");
		}
		List<Map<?, ?>> activities = activities(request.getPtid());
		if (activities.isEmpty()) {
			return error(NOT_ALLOWED, "Process template " + request.getPtid() + " has no activity");
		}
		startJob(job, request, activities.get(0));
		return response(job, null);
	}

	public synchronized WorkflowResponse startParallelFlow(WorkflowRequest request, Connection conn) {
		Job job = activeJob(request.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No active job of application " + request.getAppRecordID());
		}
		List<Map<?, ?>> activities = activities(request.getPtid());
		if (activities.isEmpty()) {
			return error(NOT_ALLOWED, "Process template " + request.getPtid() + " has no activity");
		}
		job.ptType = PARALLEL;
		job.ptid = request.getPtid();
		moveTo(job, activities.get(0));
		return response(job, null);
	}

	private void startJob(Job job, WorkflowRequest request, Map<?, ?> firstActivity) {
		job.jobId = request.getJobId();
		job.ptid = request.getPtid();
		job.state = STATE_ACTIVE;
		job.owner = request.getOwner();
		job.appStatus = request.getAppStatus();
		job.appInfo = request.getAppInfo();
		moveTo(job, firstActivity);
	}

	private void moveTo(Job job, Map<?, ?> activity) {
		job.atid = (String) activity.get("ATID");
		job.role = (String) activity.get("ROLE");
		job.tdId = (String) activity.get("TD_ID");
		job.claimBy = null;
		job.claimDate = null;
		job.queueStartTime = now();
		if (!job.queueStartByRole.containsKey(job.role)) {
			job.queueStartByRole.put(job.role, job.queueStartTime);
		}
	}

	public synchronized WorkflowResponse findJobid(String appRecordId, Connection conn) {
		Job job = jobs.get(appRecordId);
		return job == null ? error(NOT_FOUND, "No job of application " + appRecordId) : response(job, null);
	}

	public synchronized WorkflowResponse GetJobidWithRole(String appRecordId, String role, Connection conn) {
		Job job = activeJob(appRecordId);
		if (job == null) {
			return error(NOT_FOUND, "No active job of application " + appRecordId);
		}
		if (role != null && !role.equalsIgnoreCase(job.role)) {
			return error(NOT_ALLOWED, "Job " + job.jobId + " is in role " + job.role + ", not " + role);
		}
		return response(job, null);
	}

	public synchronized boolean ValidateExistMainWorkflow(String appRecordId, Connection conn) {
		Job job = activeJob(appRecordId);
		return job != null && MAIN_PROCESS.equals(job.ptType);
	}

	public WorkflowResponse cliamJob(WorkflowClaimRequest request, Connection conn) {
		return claim(request, false);
	}

	public WorkflowResponse cliamFlow(WorkflowClaimRequest request, Connection conn) {
		return claim(request, false);
	}

	/**
	 * Claims from the work queue: only a job that no user owns yet.
	 */
	public WorkflowResponse ClaimFlowWorkQueue(WorkflowClaimRequest request, Connection conn) {
		return claim(request, true);
	}

	private synchronized WorkflowResponse claim(WorkflowClaimRequest request, boolean fromQueue) {
		Job job = activeJob(request.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No active job of application " + request.getAppRecordID());
		}
		if (request.getRoleId() != null && !request.getRoleId().equalsIgnoreCase(job.role)) {
			return error(NOT_ALLOWED, "Job " + job.jobId + " is in role " + job.role + ", not " + request.getRoleId());
		}
		if (job.claimBy != null && !job.claimBy.equals(request.getUserId())) {
			return error(NOT_ALLOWED, "Job " + job.jobId + " is claimed by " + job.claimBy);
		}
		if (fromQueue && job.owner != null && !job.owner.equals(request.getUserId())) {
			return error(NOT_ALLOWED, "Job " + job.jobId + " is owned by " + job.owner);
		}
		job.claimBy = request.getUserId();
		job.claimDate = now();
		job.owner = request.getUserId();
		return response(job, null);
	}

	public synchronized WorkflowResponse cancelCliamJob(WorkflowCancelCliamRequest request, Connection conn) {
		Job job = activeJob(request.getAppRecordId());
		if (job == null) {
			return error(NOT_FOUND, "No active job of application " + request.getAppRecordId());
		}
		if (job.claimBy == null || !job.claimBy.equals(request.getUserId())) {
			return error(NOT_ALLOWED, "Job " + job.jobId + " is not claimed by " + request.getUserId());
		}
		job.claimBy = null;
		job.claimDate = null;
		job.owner = null;
		return response(job, null);
	}

	public synchronized WorkflowResponse cancelCliamByUserId(String userId, Connection conn) {
		int count = 0;
		for (Job job : jobs.values()) {
			if (userId != null && userId.equals(job.claimBy)) {
				job.claimBy = null;
				job.claimDate = null;
				job.owner = null;
				count++;
			}
		}
		WorkflowResponse response = new WorkflowResponse();
		response.setResultCode(SUCCESS);
		response.setResultDesc(count + " job(s) released by " + userId);
		return response;
	}

	public synchronized WorkflowResponse completeJob(WorkflowRequest request, Connection conn) {
		Job job = activeJob(request.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No active job of application " + request.getAppRecordID());
		}
		if (job.claimBy != null && !job.claimBy.equals(request.getUserId())) {
			return error(NOT_ALLOWED, "Job " + job.jobId + " is claimed by " + job.claimBy);
		}
		String fromAtid = job.atid;
		Map<?, ?> next = null;
		List<Map<?, ?>> activities = activities(job.ptid);
		for (int i = 0; i < activities.size() - 1; i++) {
			if (job.atid.equals(activities.get(i).get("ATID"))) {
				next = activities.get(i + 1);
			}
		}
		job.lastBlockOwner = request.getUserId();
		job.lastAction = request.getAction();
		if (request.getAppStatus() != null) {
			job.appStatus = request.getAppStatus();
		}
		job.owner = request.getOwner();
		if (next == null) {
			job.state = STATE_COMPLETED;
			job.claimBy = null;
			job.claimDate = null;
		} else {
			moveTo(job, next);
		}
		String doneKey = request.getUserId() + "|" + today();
		if (!jobsDoneByUserAndDate.containsKey(doneKey)) {
			jobsDoneByUserAndDate.put(doneKey, new ArrayList<String>());
		}
		jobsDoneByUserAndDate.get(doneKey).add(job.jobId);
		return response(job, fromAtid);
	}

	/**
	 * Reassigns the job: back to the central queue (CQ), or to the user given as owner.
	 */
	public synchronized WorkflowResponse reAssignJob(WorkflowRequest request, String reassignType, Connection conn) {
		Job job = activeJob(request.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No active job of application " + request.getAppRecordID());
		}
		job.owner = "CQ".equalsIgnoreCase(reassignType) ? null : request.getOwner();
		job.claimBy = null;
		job.claimDate = null;
		return response(job, null);
	}

	/**
	 * The jobs of the to-do list and role, in the central queue (CQ) or in the user's own queue, by priority and
	 * time in queue, one page of them, as XML.
	 */
	public synchronized String SearchworkQueue(WfValueListM valueList, Connection conn) {
		List<Job> found = queue(valueList.getTdId(), valueList.getRole(), "CQ".equalsIgnoreCase(valueList.getQueueType()) ? null : valueList.getUsername());
		int itemPerPage = valueList.getItemPerPage() > 0 ? valueList.getItemPerPage() : found.size();
		int from = Math.min(found.size(), Math.max(0, valueList.getAtPage() - 1) * itemPerPage);
		int to = Math.min(found.size(), from + itemPerPage);
		StringBuilder xml = new StringBuilder();
		xml.append("<WorkQueue atPage=\"").append(valueList.getAtPage()).append("\" itemPerPage=\"").append(itemPerPage)
				.append("\" totalItem=\"").append(found.size()).append("\">");
		for (Job job : found.subList(from, to)) {
			xml.append("<Job jobId=\"").append(job.jobId).append("\" appRecordId=\"").append(job.appRecordId).append("\" atid=\"")
					.append(job.atid).append("\" owner=\"").append(job.owner == null ? "" : job.owner).append("\" priority=\"")
					.append(job.priority).append("\" appStatus=\"").append(job.appStatus == null ? "" : job.appStatus).append("\"/>");
		}
		return xml.append("</WorkQueue>").toString();
	}

	private List<Job> queue(String tdId, String role, String owner) {
		List<Job> result = new ArrayList<Job>();
		for (Job job : jobs.values()) {
			if (STATE_ACTIVE.equals(job.state) && (tdId == null || tdId.equals(job.tdId)) && (role == null || role.equalsIgnoreCase(job.role))
					&& (owner == null ? job.owner == null : owner.equals(job.owner))) {
				result.add(job);
			}
		}
		result.sort((a, b) -> a.priority != b.priority ? Integer.compare(a.priority, b.priority) : a.queueStartTime.compareTo(b.queueStartTime));
		return result;
	}

	public synchronized WorkflowResponse setPriorityWorkQueue(String jobId, int priority, String userId, Connection conn) {
		for (Job job : jobs.values()) {
			if (job.jobId.equals(jobId)) {
				job.priority = priority;
				return response(job, null);
			}
		}
		return error(NOT_FOUND, "No job " + jobId);
	}

	/**
	 * How many jobs of the to-do list wait in the user's own queue.
	 */
	public synchronized WorkflowResponse WorkQueueBox(String tdId, String userId, Connection conn) {
		WorkflowResponse response = new WorkflowResponse();
		response.setResultCode(SUCCESS);
		response.setResultDesc(String.valueOf(queue(tdId, null, userId).size()));
		return response;
	}

	public synchronized WorkflowResponse SetToDoListOnJob(String appRecordId, String jobId, String toDoList, Connection conn) {
		Job job = activeJob(appRecordId);
		if (job == null || !job.jobId.equals(jobId)) {
			return error(NOT_FOUND, "No active job " + jobId + " of application " + appRecordId);
		}
		job.tdId = toDoList;
		return response(job, null);
	}

	/**
	 * Pulls up to limit jobs of the to-do list from the central queue into the user's own queue.
	 */
	public synchronized WorkflowResponse PullJob(String tdId, String userId, int limit, Connection conn) {
		List<Job> pulled = queue(tdId, null, null);
		pulled = pulled.subList(0, Math.min(limit, pulled.size()));
		for (Job job : pulled) {
			job.owner = userId;
		}
		WorkflowResponse response = pulled.isEmpty() ? new WorkflowResponse() : response(pulled.get(0), null);
		response.setResultCode(SUCCESS);
		response.setResultDesc(String.valueOf(pulled.size()));
		return response;
	}

	public synchronized WorkflowResponse getWorkQueueDataM(WorkflowDataM workflowM, Connection conn) {
		return findJobid(workflowM.getAppRecordID(), conn);
	}

	public synchronized WorkflowResponse SetAppInfo(WorkflowDataM workflowM, Connection conn) {
		Job job = jobs.get(workflowM.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No job of application " + workflowM.getAppRecordID());
		}
		job.appInfo = workflowM.getAppInfo();
		return response(job, null);
	}

	/**
	 * How many jobs the user completed today.
	 */
	public synchronized WorkflowResponse GetTotalJobDoneCurrentDate(WorkflowDataM workflowM, Connection conn) {
		List<String> done = jobsDoneByUserAndDate.get(workflowM.getUserID() + "|" + today());
		WorkflowResponse response = new WorkflowResponse();
		response.setResultCode(SUCCESS);
		response.setResultDesc(String.valueOf(done == null ? 0 : done.size()));
		return response;
	}

	/**
	 * The action by which the job last left an activity.
	 */
	public synchronized WorkflowResponse GetOfficialAction(WorkflowDataM workflowM, Connection conn) {
		Job job = jobs.get(workflowM.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No job of application " + workflowM.getAppRecordID());
		}
		WorkflowResponse response = response(job, null);
		response.setResultDesc(job.lastAction);
		return response;
	}

	public boolean isCreditLimitAuthorize(String userId, String tdId, double creditLimit, String jobType, Connection conn) {
		List<?> authorities = BPMCacheControl.getCache("WF_CREDIT_AUTHORITY");
		if (authorities == null) {
			return false;
		}
		for (Object row : authorities) {
			Map<?, ?> authority = (Map<?, ?>) row;
			if (String.valueOf(tdId).equals(authority.get("TD_ID")) && String.valueOf(jobType).equals(authority.get("JOB_TYPE"))) {
				return creditLimit <= ((BigDecimal) authority.get("MAX_CREDIT_LIMIT")).doubleValue();
			}
		}
		return false;
	}

	/**
	 * Whether the to-do list may override every rule of the comma list.
	 */
	public boolean isOverrideAuthorize(String userId, String tdId, String ruleIds, Connection conn) {
		if (ruleIds == null || ruleIds.isEmpty()) {
			return false;
		}
		for (String ruleId : Arrays.asList(ruleIds.split(","))) {
			String found = BPMCacheControl.getName("WF_OVERRIDE_AUTHORITY", "RULE_ID", ruleId.trim(), "TD_ID");
			if (found == null || !found.equals(tdId)) {
				return false;
			}
		}
		return true;
	}

	public synchronized Timestamp getStartQueueInRole(String role, String jobId, Connection conn) {
		for (Job job : jobs.values()) {
			if (job.jobId.equals(jobId)) {
				return job.queueStartByRole.get(role);
			}
		}
		return null;
	}

	public synchronized void ChangeStatusWorkflow(WorkflowDataM workflowM, Connection conn) throws WorkflowProcessException {
		Job job = jobs.get(workflowM.getAppRecordID());
		if (job == null) {
			throw new WorkflowProcessException("No job of application " + workflowM.getAppRecordID());
		}
		job.appStatus = workflowM.getAppStatus();
	}

	/**
	 * Moves the job, whatever its state, to the activity given of the template given.
	 */
	public synchronized WorkflowResponse forceChangeProcessState(WorkflowDataM workflowM, Connection conn) {
		Job job = jobs.get(workflowM.getAppRecordID());
		if (job == null) {
			return error(NOT_FOUND, "No job of application " + workflowM.getAppRecordID());
		}
		for (Map<?, ?> activity : activities(workflowM.getPtID())) {
			if (activity.get("ATID").equals(workflowM.getAtid())) {
				String fromAtid = job.atid;
				job.ptid = workflowM.getPtID();
				job.state = STATE_ACTIVE;
				moveTo(job, activity);
				return response(job, fromAtid);
			}
		}
		return error(NOT_ALLOWED, "No activity " + workflowM.getAtid() + " in process template " + workflowM.getPtID());
	}

	public synchronized String GetLastBlockOwner(WorkflowDataM workflowM, Connection conn) {
		Job job = jobs.get(workflowM.getAppRecordID());
		return job == null ? null : job.lastBlockOwner;
	}

	private Job activeJob(String appRecordId) {
		Job job = appRecordId == null ? null : jobs.get(appRecordId);
		return job != null && STATE_ACTIVE.equals(job.state) ? job : null;
	}

	private static List<Map<?, ?>> activities(String ptid) {
		List<Map<?, ?>> result = new ArrayList<Map<?, ?>>();
		List<?> rows = BPMCacheControl.getCache("WF_PROCESS_ACTIVITY");
		if (rows != null) {
			for (Object row : rows) {
				Map<?, ?> activity = (Map<?, ?>) row;
				if (activity.get("PTID").equals(ptid)) {
					result.add(activity);
				}
			}
		}
		result.sort((a, b) -> ((BigDecimal) a.get("SEQ")).compareTo((BigDecimal) b.get("SEQ")));
		return result;
	}

	private static WorkflowResponse response(Job job, String fromAtid) {
		WorkflowResponse response = new WorkflowResponse();
		response.setAppRecordID(job.appRecordId);
		response.setJobId(job.jobId);
		response.setPtid(job.ptid);
		response.setPtType(job.ptType);
		response.setAtid(fromAtid == null ? job.atid : fromAtid);
		response.setToAtid(STATE_COMPLETED.equals(job.state) ? STATE_COMPLETED : job.atid);
		response.setOwner(job.owner);
		response.setClaimBy(job.claimBy);
		response.setClaimDate(job.claimDate);
		response.setAppStatus(job.appStatus);
		response.setResultCode(SUCCESS);
		return response;
	}

	private static WorkflowResponse error(String code, String description) {
		WorkflowResponse response = new WorkflowResponse();
		response.setResultCode(code);
		response.setResultDesc(description);
		return response;
	}

	private static Timestamp now() {
		return new Timestamp(System.currentTimeMillis());
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
