/*
 * Serializable bean of workflow request parameters. It holds action and app fields, ids for job,
 * user, owner, process app and related items, reassign target and type, queue and claim types,
 * priority, and counters such as itemPerPage, totalItem and atPage. Every field has a plain getter
 * and setter, and the boolean fields are exposed as is-methods. toString builds its text by
 * reflection over the fields, so fields added later appear in it without code changes.
 */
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
	/**
	 * The primitive flags closeConn and nextPage default to false when never set.
	 */
	private boolean closeConn;
	private String groupAllocateID;
	/**
	 * instantId is a primitive int, so an unset id reads as 0 rather than null.
	 */
	private int instantId;
	/**
	 * itemPerPage, totalItem and atPage are Strings, not numbers, so any numeric parsing or range
	 * check falls to callers.
	 */
	private String itemPerPage;
	private String jobID;
	private String levelID;
	private boolean nextPage;
	private String owner;
	/**
	 * priority defaults to 0 when never set, and its setter enforces no range.
	 */
	private int priority;
	private String processAppId;
	private String ptID;
	private String ptType;
	private String queueType;
	/**
	 * reassignTo and reassignType are independent Strings; setting one neither requires nor clears
	 * the other.
	 */
	private String reassignTo;
	private String reassignType;
	private String tdID;
	private String totalItem;
	private String userID;
	/**
	 * userID and userRole are stored as given, and nothing here checks that a user matches a role.
	 */
	private String userRole;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAppDate() {
		return appDate;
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

	public String getAtPage() {
		return atPage;
	}

	public void setAtPage(String atPage) {
		this.atPage = atPage;
	}

	public String getAtid() {
		return atid;
	}

	public void setAtid(String atid) {
		this.atid = atid;
	}

	public String getBpdId() {
		return bpdId;
	}

	public void setBpdId(String bpdId) {
		this.bpdId = bpdId;
	}

	public String getBusClass() {
		return busClass;
	}

	public void setBusClass(String busClass) {
		this.busClass = busClass;
	}

	public String getClaimType() {
		return claimType;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	/**
	 * Boolean getters use the is prefix, which JavaBeans tools map to the property name closeConn.
	 */
	public boolean isCloseConn() {
		return closeConn;
	}

	public void setCloseConn(boolean closeConn) {
		this.closeConn = closeConn;
	}

	public String getGroupAllocateID() {
		return groupAllocateID;
	}

	public void setGroupAllocateID(String groupAllocateID) {
		this.groupAllocateID = groupAllocateID;
	}

	public int getInstantId() {
		return instantId;
	}

	public void setInstantId(int instantId) {
		this.instantId = instantId;
	}

	public String getItemPerPage() {
		return itemPerPage;
	}

	public void setItemPerPage(String itemPerPage) {
		this.itemPerPage = itemPerPage;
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

	public void setLevelID(String levelID) {
		this.levelID = levelID;
	}

	public boolean isNextPage() {
		return nextPage;
	}

	public void setNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getProcessAppId() {
		return processAppId;
	}

	public void setProcessAppId(String processAppId) {
		this.processAppId = processAppId;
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

	public void setQueueType(String queueType) {
		this.queueType = queueType;
	}

	public String getReassignTo() {
		return reassignTo;
	}

	public void setReassignTo(String reassignTo) {
		this.reassignTo = reassignTo;
	}

	public String getReassignType() {
		return reassignType;
	}

	public void setReassignType(String reassignType) {
		this.reassignType = reassignType;
	}

	public String getTdID() {
		return tdID;
	}

	public void setTdID(String tdID) {
		this.tdID = tdID;
	}

	public String getTotalItem() {
		return totalItem;
	}

	public void setTotalItem(String totalItem) {
		this.totalItem = totalItem;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	/**
	 * ReflectionToStringBuilder lists every non-static, non-transient field as name=value and
	 * prints null values as <null>; serialVersionUID is static, so it is left out.
	 */
	@Override
	public String toString() {
		// A new builder is made on each call, so the output always shows the current field values.
		return new ReflectionToStringBuilder(this).toString();
	}
}
