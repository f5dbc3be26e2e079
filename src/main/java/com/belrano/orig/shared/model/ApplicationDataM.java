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
}
