/*
 * Serializable response from a workflow operation. It holds an optional BPMTask, an error code and
 * message, job state, piid, result code and description, state, status and tkiid. Every field has
 * a plain getter and setter. Nothing here ties the error fields to the result fields, so callers
 * must inspect each one.
 */
package com.syvobex.bpm.ulo.workflow.model;

import com.syvobex.bpm.workflow.model.BPMTask;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class WorkflowResponseDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The task object is stored by reference, so changes made to it through another holder show
	 * here.
	 */
	private BPMTask bpmTask;
	private String errorCode;
	private String errorMsg;
	private String jobState;
	private String piid;
	private String resultCode;
	private String resultDesc;
	private String state;
	private String status;
	private String tkiid;

	public BPMTask getBpmTask() {
		return bpmTask;
	}

	public void setBpmTask(BPMTask bpmTask) {
		this.bpmTask = bpmTask;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getJobState() {
		return jobState;
	}

	public void setJobState(String jobState) {
		this.jobState = jobState;
	}

	public String getPiid() {
		return piid;
	}

	public void setPiid(String piid) {
		this.piid = piid;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTkiid() {
		return tkiid;
	}

	public void setTkiid(String tkiid) {
		this.tkiid = tkiid;
	}

	/**
	 * Reflection covers each non-static field. The default style is not recursive, so bpmTask
	 * appears through its own toString, and null fields appear as <null>.
	 */
	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
