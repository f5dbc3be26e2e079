/*
 * Stand-in for com.ava.bpm.model.request.WorkflowClaimRequest of the Ava workflow engine library, which no registry serves:
 * the fields that the project and the stand-in engine set and read.
 */
package com.ava.bpm.model.request;

import java.io.Serializable;

public class WorkflowClaimRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appRecordID;
	private String claimType;
	private String jobId;
	private String ptType;
	private String ptid;
	private String roleId;
	private String userId;

	public String getAppRecordID() {
		return appRecordID;
	}

	public void setAppRecordID(String appRecordID) {
		this.appRecordID = appRecordID;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setPtType(String ptType) {
		this.ptType = ptType;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
