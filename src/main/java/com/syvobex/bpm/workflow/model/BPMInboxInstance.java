/*
 * Describes one inbox row: the process instance it belongs to, the task on it, their dates and
 * statuses, and who the task is assigned to. Each getter and setter returns or stores its value as
 * given, and toString prints all fields through reflection.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BPMInboxInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String assignedToRole;
	private String bpdName;
	/**
	 * Dates are mutable and kept by reference, so a caller that changes a Date after setting it
	 * also changes this row; the same holds for every other Date field here.
	 */
	private Date instanceCreateDate;
	private Date instanceDueDate;
	/**
	 * instanceId is an Integer while taskId is a Long, so equal numbers do not compare equal
	 * across them: Integer 7 equals Long 7 returns false.
	 */
	private Integer instanceId;
	private Date instanceModifyDate;
	private String instanceName;
	private String instanceStatus;
	/**
	 * Assignment is split into a type string and a who string; setting one does not update the
	 * other.
	 */
	private String taskAssignedToType;
	private String taskAssignedToWho;
	private String taskAttachedExtActivityRef;
	private String taskAttachedInfoPathFormRef;
	private Date taskDueDate;
	/**
	 * Boxed Long, null until set, so unboxing an unset id throws NullPointerException.
	 */
	private Long taskId;
	/**
	 * Priority is text, so sorting rows by it uses string order, in which "10" comes before "9".
	 */
	private String taskPriority;
	private String taskStatus;
	private String taskSubject;

	public String getAssignedToRole() {
		return assignedToRole;
	}

	public void setAssignedToRole(String assignedToRole) {
		this.assignedToRole = assignedToRole;
	}

	public String getBpdName() {
		return bpdName;
	}

	public void setBpdName(String bpdName) {
		this.bpdName = bpdName;
	}

	public Date getInstanceCreateDate() {
		return instanceCreateDate;
	}

	public void setInstanceCreateDate(Date instanceCreateDate) {
		this.instanceCreateDate = instanceCreateDate;
	}

	public Date getInstanceDueDate() {
		return instanceDueDate;
	}

	public void setInstanceDueDate(Date instanceDueDate) {
		this.instanceDueDate = instanceDueDate;
	}

	public Integer getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Integer instanceId) {
		this.instanceId = instanceId;
	}

	public Date getInstanceModifyDate() {
		return instanceModifyDate;
	}

	public void setInstanceModifyDate(Date instanceModifyDate) {
		this.instanceModifyDate = instanceModifyDate;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getInstanceStatus() {
		return instanceStatus;
	}

	public void setInstanceStatus(String instanceStatus) {
		this.instanceStatus = instanceStatus;
	}

	public String getTaskAssignedToType() {
		return taskAssignedToType;
	}

	public void setTaskAssignedToType(String taskAssignedToType) {
		this.taskAssignedToType = taskAssignedToType;
	}

	public String getTaskAssignedToWho() {
		return taskAssignedToWho;
	}

	public void setTaskAssignedToWho(String taskAssignedToWho) {
		this.taskAssignedToWho = taskAssignedToWho;
	}

	public String getTaskAttachedExtActivityRef() {
		return taskAttachedExtActivityRef;
	}

	public void setTaskAttachedExtActivityRef(String taskAttachedExtActivityRef) {
		this.taskAttachedExtActivityRef = taskAttachedExtActivityRef;
	}

	public String getTaskAttachedInfoPathFormRef() {
		return taskAttachedInfoPathFormRef;
	}

	public void setTaskAttachedInfoPathFormRef(String taskAttachedInfoPathFormRef) {
		this.taskAttachedInfoPathFormRef = taskAttachedInfoPathFormRef;
	}

	public Date getTaskDueDate() {
		return taskDueDate;
	}

	public void setTaskDueDate(Date taskDueDate) {
		this.taskDueDate = taskDueDate;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getTaskPriority() {
		return taskPriority;
	}

	public void setTaskPriority(String taskPriority) {
		this.taskPriority = taskPriority;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskSubject() {
		return taskSubject;
	}

	public void setTaskSubject(String taskSubject) {
		this.taskSubject = taskSubject;
	}

	/**
	 * Builds the text by reflection at call time, skipping static and transient fields by default,
	 * so serialVersionUID is omitted while null fields are still printed.
	 */
	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
