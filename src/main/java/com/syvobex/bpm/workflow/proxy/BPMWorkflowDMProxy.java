/*
 * Drives a document borrow-and-return workflow over the BPM REST API through a GenericClient built
 * by either constructor. borrowDocument starts a new process instance. returnDocument later calls
 * getTaskId to find the instance's first task and then finishes that task. Both read the process
 * instance id (piid) from the response data and return it in a WorkflowResponse. Every call uses
 * the client field, so the object works only after construction succeeds.
 */
package com.syvobex.bpm.workflow.proxy;

import bpm.rest.client.BPMClientImpl;
import bpm.rest.client.authentication.AuthenticationTokenHandler;
import bpm.rest.client.authentication.AuthenticationTokenHandlerException;
import bpm.rest.client.authentication.was.WASAuthenticationTokenHandler;

import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.common.api.BPMCacheControl;
import com.ava.bpm.model.response.WorkflowResponse;
import com.gallaren.rest.client.BPMClientException;
import com.gallaren.rest.client.GenericClient;
import com.syvobex.bpm.ulo.model.WorkflowDataM;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpMethod;

public class BPMWorkflowDMProxy {
	private static transient Logger logger = Logger.getLogger(BPMWorkflowDMProxy.class);

	private static final String propsFile = "bpm-client.properties";
	
	GenericClient client;
	  
	/**
	 * Uses a WAS token handler without explicit credentials; the other constructor differs only in
	 * passing a user id and password to the handler.
	 */
	public BPMWorkflowDMProxy(String hostname, String port) throws Exception {
		
		try {
			
	    	logger.info("####  hostname : " + hostname);
	    	logger.info("####  port : " + port);
	    	
	    	AuthenticationTokenHandler handler = new WASAuthenticationTokenHandler();
			Properties props = new Properties();
			// Loads bpm-client.properties relative to BPMClientImpl's package, and missing keys
			// fall back to the defaults below. A non-numeric port or timeout throws
			// NumberFormatException, which is not wrapped.
			try (InputStream in = BPMClientImpl.class.getResourceAsStream(propsFile)) {
				props.load(in);
			}
			String URI = props.getProperty("uri", "/rest/bpm/wle/v1");
			logger.debug("URI >> "+URI);
			int readTimeOut = Integer.parseInt(props.getProperty("readTimeOut", "300000"));
			int connectionTimeOut = Integer.parseInt(props.getProperty("connectionTimeOut", "8000"));
			boolean useSSL = Boolean.parseBoolean(BPMCacheControl.getProperty("BPM_USE_SSL"));
			logger.debug("useSSL >> "+useSSL);
			client = new GenericClient(hostname, URI, Integer.parseInt(port), handler, useSSL, readTimeOut,
					connectionTimeOut);
		} catch (AuthenticationTokenHandlerException | IOException e) {
			logger.fatal("ERROR ", e);
			throw new WorkflowProcessException(e.getMessage());
		}
	}
	
	public BPMWorkflowDMProxy(String hostname, String port, String userid, String password) throws Exception {
		
		try {
			
	    	logger.info("####  hostname : " + hostname);
	    	logger.info("####  port : " + port);
	    	// Only the user id is logged; the password goes straight to the handler.
	    	logger.info("####  userid : " + userid);
	    	
			AuthenticationTokenHandler handler = new WASAuthenticationTokenHandler(userid, password);
			Properties props = new Properties();
			try (InputStream in = BPMClientImpl.class.getResourceAsStream(propsFile)) {
				props.load(in);
			}
			String URI = props.getProperty("uri", "/rest/bpm/wle/v1");
			logger.debug("URI >> "+URI);
			int readTimeOut = Integer.parseInt(props.getProperty("readTimeOut", "300000"));
			int connectionTimeOut = Integer.parseInt(props.getProperty("connectionTimeOut", "8000"));
			boolean useSSL = Boolean.parseBoolean(BPMCacheControl.getProperty("BPM_USE_SSL"));
			logger.debug("useSSL >> "+useSSL);
			client = new GenericClient(hostname, URI, Integer.parseInt(port), handler, useSSL, readTimeOut,
					connectionTimeOut);
		} catch (AuthenticationTokenHandlerException | IOException e) {
			logger.fatal("ERROR ", e);
			throw new WorkflowProcessException(e.getMessage());
		}
	}
	
	public WorkflowResponse borrowDocument(WorkflowDataM workflowM) throws Exception {

		WorkflowResponse workflowresponse = new WorkflowResponse();
		try {
			// The params body sent with the start action is {"request":{"status":"Borrow"}}.
			JSONObject request = new JSONObject();
			JSONObject status = new JSONObject();
			status.put("status", "Borrow");
			request.put("request", status);
			logger.info("####  request : " + request);
			
			Map<String, Object> args = new HashMap<>();
			args.put("action", "start");
			args.put("bpdId", workflowM.getBpdId());
			args.put("processAppId", workflowM.getProcessAppId());
			
			if (request != null) {
				args.put("params", request);
			}
			// The process to start is named by bpdId and processAppId from workflowM. A
			// JSONException from reading data.piid is not in the catch list and propagates
			// unwrapped.
			JSONObject results = client.executeRESTCall("/process", args, HttpMethod.POST, true);
			logger.info("####  Workflow Result : " + results);
			
			int instanceId = results.getJSONObject("data").getInt("piid");
			logger.info("####  instanceId : " + instanceId);
			
			workflowresponse.setInstantId(instanceId);
		} catch (BPMClientException e) {
			logger.fatal("ERROR ", e);
			throw new WorkflowProcessException(e.getMessage());
		}
		return workflowresponse;
	}
	
	public WorkflowResponse returnDocument(WorkflowDataM workflowM) throws Exception {

		WorkflowResponse workflowresponse = new WorkflowResponse();
		try {
			int taskId = getTaskId(workflowM.getInstantId());
			
			// The finish call sends an empty params object and asks for all parts of the task.
			JSONObject arguments = new JSONObject();
			Map<String, Object> args = new HashMap<>();
			args.put("action", "finish");
			if (arguments != null) {
				args.put("params", arguments);
			
			}
			args.put("parts", "all");
			JSONObject results = client.executeRESTCall("/task/" + taskId, args, HttpMethod.POST, false);
			logger.info("####  Workflow Result : " + results);
			
			// The returned instant id is read from the finish response, not copied from workflowM.
			int instanceId = results.getJSONObject("data").getInt("piid");
			logger.info("####  instanceId : " + instanceId);
			
			workflowresponse.setInstantId(instanceId);
		} catch (BPMClientException | AuthenticationTokenHandlerException | JSONException e) {
			logger.fatal("ERROR ", e);
			throw new WorkflowProcessException(e.getMessage());
		}

		return workflowresponse;
	}
	
	public int getTaskId(int instanceId) throws Exception {
		int taskId = 0;
		try {
			Map<String, Object> arguments = new HashMap<>();
			arguments.put("parts", "all");
			// takes the first task of the process instance
			JSONObject results =  client.executeRESTCall("/process/" + instanceId, arguments, HttpMethod.GET, false);
			logger.info("####  Workflow Result : " + results);
			// getJSONObject(0) throws JSONException when the tasks array is empty, so the initial
			// zero taskId is never returned in that case.
			JSONObject tasks = results.getJSONObject("data").getJSONArray("tasks").getJSONObject(0);
			taskId = tasks.getInt("tkiid");
			logger.info("#### taskId : " + taskId);
		} catch (BPMClientException e) {
			logger.fatal("ERROR ", e);
			throw new WorkflowProcessException(e.getMessage());
		}
		
		
		return taskId;
	}
}
