/*
 * Stand-in for com.ava.bpm.model.request.WorkflowRequest of the Ava workflow engine library, which no registry serves:
 * the fields that the project and the stand-in engine set and read.
 */
package com.ava.bpm.model.request;

import java.io.Serializable;

public class WorkflowRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;
	private String appDate;
	private String appInfo;
	private String appRecordID;
	private String appStatus;
	private String busClassID;
	private String field01;
	private String field02;
	private String field03;
	private String field04;
	private String jobId;
	private String owner;
	private String ptid;
	private String userId;
	private String userRole;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public String getAppRecordID() {
		return appRecordID;
	}

	public void setAppRecordID(String appRecordID) {
		this.appRecordID = appRecordID;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getBusClassID() {
		return busClassID;
	}

	public void setBusClassID(String busClassID) {
		this.busClassID = busClassID;
	}

	public void setField01(String field01) {
		this.field01 = field01;
	}

	public void setField02(String field02) {
		this.field02 = field02;
	}

	public void setField03(String field03) {
		this.field03 = field03;
	}

	public String getField04() {
		return field04;
	}

	public void setField04(String field04) {
		this.field04 = field04;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPtid() {
		return ptid;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
}
