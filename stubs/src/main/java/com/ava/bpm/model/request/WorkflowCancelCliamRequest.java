/*
 * Stand-in for com.ava.bpm.model.request.WorkflowCancelCliamRequest of the Ava workflow engine library, which no registry serves:
 * the fields that the project and the stand-in engine set and read.
 */
package com.ava.bpm.model.request;

import java.io.Serializable;

public class WorkflowCancelCliamRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appRecordId;
	private String jobId;
	private String ptid;
	private String userId;

	public String getAppRecordId() {
		return appRecordId;
	}

	public void setAppRecordId(String appRecordId) {
		this.appRecordId = appRecordId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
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
}
