/*
 * Serializable bean of seven string identifiers and text fields for one application record, each
 * with a getter and a setter and no other logic. Nothing is validated or defaulted, so every field
 * stays null until its setter is called. Its simple name matches another ApplicationDataM in the
 * app model package, so imports must name the intended one.
 */
package com.belrano.orig.shared.model;

import java.io.Serializable;

/**
 * The older application model, mapped to the workflow engine by the deprecated BpmProxy.
 */
public class ApplicationDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appRecordID;
	private String jobID;
	private String ptID;
	private String businessClassId;
	private String groupAllocateID;
	private String levelID;
	private String appInfo;

	public String getAppRecordID() {
		return appRecordID;
	}

	public String getJobID() {
		return jobID;
	}

	public String getPtID() {
		return ptID;
	}

	public String getBusinessClassId() {
		return businessClassId;
	}

	public String getGroupAllocateID() {
		return groupAllocateID;
	}

	public String getLevelID() {
		return levelID;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppRecordID(String appRecordID) {
		this.appRecordID = appRecordID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public void setPtID(String ptID) {
		this.ptID = ptID;
	}

	public void setBusinessClassId(String businessClassId) {
		this.businessClassId = businessClassId;
	}

	public void setGroupAllocateID(String groupAllocateID) {
		this.groupAllocateID = groupAllocateID;
	}

	public void setLevelID(String levelID) {
		this.levelID = levelID;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
}
