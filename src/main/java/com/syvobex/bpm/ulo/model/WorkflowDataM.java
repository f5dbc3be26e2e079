package com.syvobex.bpm.ulo.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class WorkflowDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;
	private String appDate;
	private String appInfo;
	private String appRecordID;
	private String appStatus;
	private String atPage;
	private String atid;
	private String bpdId;
	private String busClass;
	private String claimType;
	private boolean closeConn;
	private String groupAllocateID;
	private int instantId;
	private String itemPerPage;
	private String jobID;
	private String levelID;
	private boolean nextPage;
	private String owner;
	private int priority;
	private String processAppId;
	private String ptID;
	private String ptType;
	private String queueType;
	private String reassignTo;
	private String reassignType;
	private String tdID;
	private String totalItem;
	private String userID;
	private String userRole;

	public String getAction() {
		return action;
	}

	public String getAppDate() {
		return appDate;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public String getAppRecordID() {
		return appRecordID;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public String getAtPage() {
		return atPage;
	}

	public String getAtid() {
		return atid;
	}

	public String getBpdId() {
		return bpdId;
	}

	public String getBusClass() {
		return busClass;
	}

	public String getClaimType() {
		return claimType;
	}

	public boolean isCloseConn() {
		return closeConn;
	}

	public String getGroupAllocateID() {
		return groupAllocateID;
	}

	public int getInstantId() {
		return instantId;
	}

	public String getItemPerPage() {
		return itemPerPage;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getLevelID() {
		return levelID;
	}

	public boolean isNextPage() {
		return nextPage;
	}

	public String getOwner() {
		return owner;
	}

	public int getPriority() {
		return priority;
	}

	public String getProcessAppId() {
		return processAppId;
	}

	public String getPtID() {
		return ptID;
	}

	public void setPtID(String ptID) {
		this.ptID = ptID;
	}

	public String getPtType() {
		return ptType;
	}

	public void setPtType(String ptType) {
		this.ptType = ptType;
	}

	public String getQueueType() {
		return queueType;
	}

	public String getReassignTo() {
		return reassignTo;
	}

	public String getReassignType() {
		return reassignType;
	}

	public String getTdID() {
		return tdID;
	}

	public String getTotalItem() {
		return totalItem;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserRole() {
		return userRole;
	}

	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
