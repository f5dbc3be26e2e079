/*
 * Collects one application's workflow action, its group id, status, job state, roles and user
 * through setters only; with no getter, the values leave the object only by serialization or
 * reflection.
 */
package com.syvobex.bpm.workflow.service.model;

import java.io.Serializable;

public class BPMApplicationLog implements Serializable {

	/**
	 * Kept at 1 so that serialized logs stay readable by this class.
	 */
	private static final long serialVersionUID = 1L;

	private String action;
	private String appGroupId;
	private String appStatus;
	private String jobState;
	private String submitByRole;
	private String toRole;
	private String username;

	public void setAction(String action) {
		this.action = action;
	}

	public void setAppGroupId(String appGroupId) {
		this.appGroupId = appGroupId;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public void setJobState(String jobState) {
		this.jobState = jobState;
	}

	public void setSubmitByRole(String submitByRole) {
		this.submitByRole = submitByRole;
	}

	public void setToRole(String toRole) {
		this.toRole = toRole;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
