/*
 * Describes one process instance with its state strings, result code, description and task list;
 * most fields are read-only, and only resultCode, resultDesc and taskList have setters.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.util.List;

public class BPMInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private String executionState;
	private String piid;
	private String resultCode;
	private String resultDesc;
	private String richDescription;
	private String state;
	/**
	 * getTaskList returns the stored list itself, so a caller that modifies it also changes this
	 * instance.
	 */
	private List<BPMTask> taskList;

	public String getDescription() {
		return description;
	}

	public String getExecutionState() {
		return executionState;
	}

	public String getPiid() {
		return piid;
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

	public String getRichDescription() {
		return richDescription;
	}

	public String getState() {
		return state;
	}

	public List<BPMTask> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<BPMTask> taskList) {
		this.taskList = taskList;
	}
}
