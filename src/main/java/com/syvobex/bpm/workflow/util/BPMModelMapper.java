/*
 * Converts JSON responses from BPM calls into the project's model objects: claimed tasks, inbox
 * pages, process instances with their tasks, and service decisions. Field values come from
 * JSONUtil lookups by key or dotted path. Most mappers read below a "data" wrapper, and service
 * responses read below "data.data". Null or missing input mostly ends a mapper early with null, an
 * empty inbox or an untouched target, while a bad element in a list is logged and skipped. No
 * state is shared beyond the logger.
 */
package com.syvobex.bpm.workflow.util;

import com.belrano.orig.bpm.mock.mapper.Converter;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.workflow.model.BPMInbox;
import com.syvobex.bpm.workflow.model.BPMInboxInstance;
import com.syvobex.bpm.workflow.model.BPMInstance;
import com.syvobex.bpm.workflow.model.BPMTask;
import com.syvobex.bpm.workflow.service.model.BPMCAAuthorityServiceResp;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BPMModelMapper {
	
	private static transient Logger log = Logger.getLogger(BPMModelMapper.class);

	/**
	 * Private so the class is used only through its static mappers.
	 */
	private BPMModelMapper() {

	}

	public static BPMInstance mapInstance(JSONObject json) {
		BPMInstance instance = null;
		if(json == null){
			return null;
		}
		
		JSONObject data = JSONUtil.getJson(json, "data");
		
		if(data == null){
			return null;
		}
		
		return instance;
		
		
	}
	
	public static BPMTask mapClaimedTask(JSONObject responseJson) {
		BPMTask task = null;
		if(responseJson == null){
			return null;
		}
		JSONObject data = null;
		// Unlike JSONUtil.getJson, getJSONObject throws when the key is absent or is not an
		// object; the exception is printed, data stays null and the method returns null.
		try {
			data = responseJson.getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(data == null){
			return null;
		}
		
		
		// Every field is copied by key from data, with the key isAtRisk feeding setAtRisk; what an
		// absent key yields depends on JSONUtil.
		task = new BPMTask();
		task.setActivationTime(JSONUtil.getDate(data, "activationTime"));
		task.setAtRiskTime(JSONUtil.getDate(data, "atRiskTime"));
		task.setCompletionTime(JSONUtil.getDate(data, "completionTime"));
		task.setContainmentContextID(JSONUtil.getString(data, "containmentContextID"));
		task.setDescription(JSONUtil.getString(data, "description"));
		task.setDisplayName(JSONUtil.getString(data, "displayName"));
		
		task.setDueTime(JSONUtil.getDate(data, "dueTime"));
		task.setAtRisk(JSONUtil.getBoolean(data, "isAtRisk"));
		task.setKind(JSONUtil.getString(data, "kind"));
		task.setLastModificationTime(JSONUtil.getDate(data, "lastModificationTime"));
		task.setName(JSONUtil.getString(data, "name"));
		task.setOriginator(JSONUtil.getString(data, "originator"));
		task.setOwner(JSONUtil.getString(data, "owner"));
		task.setPriority(JSONUtil.getInteger(data, "priority"));
		task.setStartTime(JSONUtil.getDate(data, "startTime"));
		task.setState(JSONUtil.getString(data, "state"));
		task.setTkiid(JSONUtil.getString(data, "tkiid"));
		
		task.setPiid(JSONUtil.getString(data, "piid"));
		task.setProcessInstanceName(JSONUtil.getString(data, "processInstanceName"));
		task.setStatus(JSONUtil.getString(data, "status"));
		task.setPriorityName(JSONUtil.getString(data, "priorityName"));
		task.setAssignedTo(JSONUtil.getString(data, "assignedTo"));
		task.setAssignedToDisplayName(JSONUtil.getString(data, "assignedToDisplayName"));
		task.setAssignedToType(JSONUtil.getString(data, "assignedToType"));
		
		task.setServiceID(JSONUtil.getString(data, "serviceID"));
		task.setFlowObjectID(JSONUtil.getString(data, "flowObjectID"));
		
		task.setNextTaskId(JSONUtil.getString(data, "nextTaskId"));
		
		
		
		
		return task;
	}
	
	public static BPMInboxInstance mapInboxInstance(JSONObject json) {
		BPMInboxInstance data = null;
		if(json == null){
			return data;
		}
		// Assignment type and who come from the nested taskAssignedTo object, and every other
		// field is read from the entry's top level.
		JSONObject assignedToRole = JSONUtil.getJson(json, "taskAssignedTo");
		
		data = new BPMInboxInstance();
		data.setAssignedToRole(JSONUtil.getString(json, "assignedToRole"));
		
		data.setTaskAssignedToType(JSONUtil.getString(assignedToRole, "type"));
		data.setTaskAssignedToWho(JSONUtil.getString(assignedToRole, "who"));
		
		data.setBpdName(JSONUtil.getString(json, "bpdName"));
		data.setInstanceCreateDate(JSONUtil.getDate(json, "instanceCreateDate"));
		data.setInstanceDueDate(JSONUtil.getDate(json, "instanceDueDate"));
		data.setInstanceId(JSONUtil.getInteger(json, "instanceId"));
		data.setInstanceModifyDate(JSONUtil.getDate(json, "instanceModifyDate"));
		data.setInstanceName(JSONUtil.getString(json, "instanceName"));
		data.setInstanceStatus(JSONUtil.getString(json, "instanceStatus"));
		data.setTaskAttachedExtActivityRef(JSONUtil.getString(json, "taskAttachedExtActivityRef"));
		data.setTaskAttachedInfoPathFormRef(JSONUtil.getString(json, "taskAttachedInfoPathFormRef"));
		data.setTaskDueDate(JSONUtil.getDate(json, "taskDueDate"));
		
		// The task id is read as a long, whereas the instance id above is an integer.
		data.setTaskId(JSONUtil.getLong(json, "taskId"));
		
		data.setTaskPriority(JSONUtil.getString(json, "taskPriority"));		
		data.setTaskStatus(JSONUtil.getString(json, "taskStatus"));
		data.setTaskSubject(JSONUtil.getString(json, "taskSubject"));
		return data;
	}
	
	public static BPMInboxInstance mapTaskAPIInboxInstance(JSONObject json) {
		BPMInboxInstance data = null;
		if(json == null){
			return data;
		}
		
		// Task API entries use upper-case column-style keys; the process instance id is read as a
		// string with getStringIgnoreDot and converted by Converter.parseInt, while the task id
		// goes through getLong with its dotted key.
		data = new BPMInboxInstance();
		data.setInstanceDueDate(JSONUtil.getDate(json, "PI_DUE"));
		data.setInstanceId(Converter.parseInt(JSONUtil.getStringIgnoreDot(json, "PROCESS_INSTANCE.PIID")));
		data.setInstanceName(JSONUtil.getString(json, "PI_NAME"));
		data.setInstanceStatus(JSONUtil.getString(json, "PI_STATUS"));
		data.setTaskId(JSONUtil.getLong(json, "TASK.TKIID"));
		
		
		return data;
	}
	
	/**
	 * Expects the entries as an array under data.data and the paging and sort fields beside that
	 * array in the inner data object; each entry is mapped by mapInboxInstance.
	 */
	public static BPMInbox mapInboxResponse(JSONObject json) {
		BPMInbox inbox = new BPMInbox();
		List<BPMInboxInstance> list = null;
		JSONObject data = JSONUtil.getJson(json, "data");
		JSONArray array = JSONUtil.getArray(data, "data");

		// A missing wrapper or an empty array returns a fresh inbox with no paging values and no
		// instance list set, not an empty list.
		if(json == null || data == null || array == null || array.length() <= 0){
			return inbox;
		}

		inbox.setFirstColumnSort(JSONUtil.getString(data, "firstColumnSort"));
		inbox.setSecondColumnSort(JSONUtil.getString(data, "secondColumnSort"));
		inbox.setOrganization(JSONUtil.getString(data, "organization"));
		inbox.setOffset(JSONUtil.getInteger(data, "offset"));
		inbox.setSize(JSONUtil.getInteger(data, "size"));
		inbox.setRequestedSize(JSONUtil.getInteger(data, "requestedSize"));
		inbox.setTotalCount(JSONUtil.getInteger(data, "totalCount"));
		
		list = new ArrayList<BPMInboxInstance>();
		inbox.setInboxInstanceList(list);
		int arraySize = array.length();
		
		// An element that is not an object is logged and skipped, so with three elements where
		// index 1 is bad the list holds two.
		for (int i = 0; i < arraySize; i++) {
			try {
				JSONObject jsonInstance = array.getJSONObject(i);
				BPMInboxInstance listInstance = mapInboxInstance(jsonInstance);
				list.add(listInstance);
			} catch (JSONException e) {
				log.debug(
						"mapInboxResponse() : The JSON is not presented at index : "
								+ i + " , json = " + json.toString());
				e.printStackTrace();
			}
		}
		return inbox;
	}
	
	/**
	 * Same flow as mapInboxResponse, but entries sit under data.items, no sort or organization
	 * fields are read and each entry goes through mapTaskAPIInboxInstance.
	 */
	public static BPMInbox mapTaskAPIInboxResponse(JSONObject json) {
		BPMInbox inbox = new BPMInbox();
		List<BPMInboxInstance> list = null;
		JSONObject data = JSONUtil.getJson(json, "data");
		JSONArray array = JSONUtil.getArray(data, "items");

		if(json == null || data == null || array == null || array.length() <= 0){
			return inbox;
		}
		
		inbox.setOffset(JSONUtil.getInteger(data, "offset"));
		inbox.setSize(JSONUtil.getInteger(data, "size"));
		inbox.setRequestedSize(JSONUtil.getInteger(data, "requestedSize"));
		inbox.setTotalCount(JSONUtil.getInteger(data, "totalCount"));
		
		list = new ArrayList<BPMInboxInstance>();
		inbox.setInboxInstanceList(list);
		int arraySize = array.length();
		
		for (int i = 0; i < arraySize; i++) {
			try {
				JSONObject jsonInstance = array.getJSONObject(i);
				BPMInboxInstance listInstance = mapTaskAPIInboxInstance(jsonInstance);
				list.add(listInstance);
			} catch (JSONException e) {
				log.debug(
						"mapInboxResponse() : The JSON is not presented at index : "
								+ i + " , json = " + json.toString());
				e.printStackTrace();
			}
		}
		return inbox;
	}
	
	/**
	 * Fills the given instance from data, then replaces its task list with tasks built from
	 * data.tasks.
	 */
	public static void mapInstance(JSONObject responseJson, BPMInstance instance) {
		if(responseJson == null || instance == null){
			return;
		}
		JSONObject data = JSONUtil.getJson(responseJson, "data");
		JSONUtil.mapJSONToJavaModel(data, instance);
		JSONArray tasks = JSONUtil.getArray(data, "tasks");
		
		// With no tasks array, or an empty one, the instance keeps whatever task list it already
		// had.
		if(tasks == null || tasks.length() < 1){
			return;
		}
		
		int size = tasks.length();
		List<BPMTask> taskList = new ArrayList<BPMTask>();
		log.debug("mapInstance() task size = "+size);
		
		for(int i=0;i<size;i++){
			try {
				JSONObject jsonTask = tasks.getJSONObject(i);
				BPMTask task = new BPMTask();
				JSONUtil.mapJSONToJavaModel(jsonTask, task);
				taskList.add(task);
			} catch (JSONException e) {
				log.debug("mapInstance() get task error : "+e.getMessage());
			}
		}
		
		instance.setTaskList(taskList);
	}
	
	/**
	 * Copies the fields under data onto the given task, leaving it as is when either argument is
	 * null.
	 */
	public static void mapTask(JSONObject responseJson, BPMTask task) {
		if(responseJson == null || task == null){
			return;
		}
		
		JSONObject data = JSONUtil.getJson(responseJson, "data");
		JSONUtil.mapJSONToJavaModel(data, task);
	}
	
	public static <T> T mapServiceResponse(JSONObject responseJson, Class<T> clazz) {
		if(responseJson == null){
			log.warn("mapServiceResponse(), JSON Response is null!");
			return null;
		}
		
		// The payload sits two levels deep, so a response shaped as {data:{data:{...}}} is needed;
		// anything shallower gives null.
		JSONObject data = JSONUtil.getJson(responseJson, "data.data");
		if(data == null){
			log.warn("mapServiceResponse(), JSON data by path : 'data.data' is null!");
			return null;
		}
		T t = null;

		log.debug("mapServiceResponse(), data : "+data);
		
		// A conversion failure is only logged, and the method returns null.
		try {
			t = JSONUtil.toJavaModel(data, clazz);
		} catch (Exception e) {
			log.warn("mapServiceResponse(), Error ! "+e.getLocalizedMessage());
		}
		
		
		return t;
	}

	/**
	 * Reuses the caller's response object, or creates one, so failures still return an object with
	 * a result code: no JSON gives the execution error and a missing data.data gives the
	 * communication error.
	 */
	public static BPMCAAuthorityServiceResp getCAAuthorityServiceResponse(JSONObject responseJson, BPMCAAuthorityServiceResp resp) {
		if(resp == null){
			resp = new BPMCAAuthorityServiceResp();
		}
		if(responseJson == null){
			log.warn("getCAAuthorityServiceResponse(), JSON Response is null!");
			resp.setResultCode(BpmProxyConstant.BPMServiceResult.FAIL_SERVICE_EXECUTION_ERROR);
			resp.setResultDesc(BpmProxyConstant.BPMServiceResult.DESCRIPTION.get(BpmProxyConstant.BPMServiceResult.FAIL_SERVICE_EXECUTION_ERROR));
			return resp;
		}
		
		JSONObject data = JSONUtil.getJson(responseJson, "data.data");
		if(data == null){
			log.warn("getCAAuthorityServiceResponse(), JSON data by path : 'data.data' is null!");
			resp.setResultCode(BpmProxyConstant.BPMServiceResult.FAIL_SERVICE_COMMUNICATION_ERROR);
			resp.setResultDesc(BpmProxyConstant.BPMServiceResult.DESCRIPTION.get(BpmProxyConstant.BPMServiceResult.FAIL_SERVICE_COMMUNICATION_ERROR));
			return resp;
		}
		
		log.debug("getCAAuthorityServiceResponse(), data : "+data);
		
		// On success only the decision and the minimum DLA level are set, and the result code is
		// left as it was.
		resp.setDecision(JSONUtil.getString(data, "decision"));
		resp.setMinDLALevel(JSONUtil.getInteger(data, "minDLALevel"));
		
		return resp;
	}	
	
	public static void mapCAORPolicyServiceResponse(JSONObject responseJson, BPMCAAuthorityServiceResp responseJava) {
		if(responseJson == null || responseJava == null){
			return;
		}
		
		// Reads each field by its full dotted path from the top-level response rather than from an
		// extracted data object.
		responseJava.setOrPolicyDecision(JSONUtil.getString(responseJson, "data.data.decision"));
		responseJava.setOverAllPolicy(JSONUtil.getBoolean(responseJson, "data.data.overAllPolicy"));
		responseJava.setOverAppFicoScore(JSONUtil.getBoolean(responseJson, "data.data.overAppFicoScore"));
		responseJava.setOverDebtBurden(JSONUtil.getBoolean(responseJson, "data.data.overDebtBurden"));
		
		// The OR policy decision overrides the general decision only when it is non-empty, so an
		// absent one keeps any decision set earlier, for example by getCAAuthorityServiceResponse.
		if(responseJava.getOrPolicyDecision() != null && !responseJava.getOrPolicyDecision().isEmpty()){
			responseJava.setDecision(responseJava.getOrPolicyDecision());
		}

	}
	
	public static void mapTaskPriorityResponse(JSONObject responseJson, BPMTask bpmTask) {
		if(responseJson == null || bpmTask == null){
			return;
		}
	}
	
	

}
