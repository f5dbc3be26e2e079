/*
 * Holds one BPM task as a serializable bean: its ids, names and description, its assignee and
 * owner, its times, priority, at-risk flag, state and status, and a result code with description.
 * Every field is private, and each getter and setter neither checks nor converts a value, so any
 * reference field may be null and atRisk starts false. The Date getters and setters pass the
 * stored object itself, so a caller that changes a passed or returned Date also changes this task.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.util.Date;

public class BPMTask implements Serializable {

	/**
	 * Kept at 1 because a serialized task is read back only by a class with the same value;
	 * changing it makes tasks stored or sent in the old form fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Date activationTime;
	private String assignedTo;
	private String assignedToDisplayName;
	private String assignedToType;
	/**
	 * A primitive, so a task whose flag was never set reads as not at risk, while atRiskTime stays
	 * null.
	 */
	private boolean atRisk;
	private Date atRiskTime;
	private Date completionTime;
	private String containmentContextID;
	private String description;
	private String displayName;
	private Date dueTime;
	private String flowObjectID;
	private String kind;
	private Date lastModificationTime;
	private String name;
	private String nextTaskId;
	private String originator;
	private String owner;
	private String piid;
	/**
	 * Boxed, so an unset priority is null, and unboxing it into an int throws a
	 * NullPointerException.
	 */
	private Integer priority;
	/**
	 * Set on its own: nothing here keeps this name in step with the number in priority.
	 */
	private String priorityName;
	private String processInstanceName;
	private String resultCode;
	private String resultDesc;
	private String serviceID;
	private Date startTime;
	/**
	 * State and status are separate strings that this class never relates, so setting one leaves
	 * the other as it was.
	 */
	private String state;
	private String status;
	private String tkiid;

	public Date getActivationTime() {
		return activationTime;
	}

	public void setActivationTime(Date activationTime) {
		this.activationTime = activationTime;
	}

	public String getAssignedTo() {
		return assignedTo;
	}

	public void setAssignedTo(String assignedTo) {
		this.assignedTo = assignedTo;
	}

	public String getAssignedToDisplayName() {
		return assignedToDisplayName;
	}

	public void setAssignedToDisplayName(String assignedToDisplayName) {
		this.assignedToDisplayName = assignedToDisplayName;
	}

	public String getAssignedToType() {
		return assignedToType;
	}

	public void setAssignedToType(String assignedToType) {
		this.assignedToType = assignedToType;
	}

	public boolean isAtRisk() {
		return atRisk;
	}

	public void setAtRisk(boolean atRisk) {
		this.atRisk = atRisk;
	}

	public Date getAtRiskTime() {
		return atRiskTime;
	}

	public void setAtRiskTime(Date atRiskTime) {
		this.atRiskTime = atRiskTime;
	}

	public Date getCompletionTime() {
		return completionTime;
	}

	public void setCompletionTime(Date completionTime) {
		this.completionTime = completionTime;
	}

	public String getContainmentContextID() {
		return containmentContextID;
	}

	public void setContainmentContextID(String containmentContextID) {
		this.containmentContextID = containmentContextID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Date getDueTime() {
		return dueTime;
	}

	public void setDueTime(Date dueTime) {
		this.dueTime = dueTime;
	}

	public String getFlowObjectID() {
		return flowObjectID;
	}

	public void setFlowObjectID(String flowObjectID) {
		this.flowObjectID = flowObjectID;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public Date getLastModificationTime() {
		return lastModificationTime;
	}

	public void setLastModificationTime(Date lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNextTaskId() {
		return nextTaskId;
	}

	public void setNextTaskId(String nextTaskId) {
		this.nextTaskId = nextTaskId;
	}

	public String getOriginator() {
		return originator;
	}

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPiid() {
		return piid;
	}

	public void setPiid(String piid) {
		this.piid = piid;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getPriorityName() {
		return priorityName;
	}

	public void setPriorityName(String priorityName) {
		this.priorityName = priorityName;
	}

	public String getProcessInstanceName() {
		return processInstanceName;
	}

	public void setProcessInstanceName(String processInstanceName) {
		this.processInstanceName = processInstanceName;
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

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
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
}
