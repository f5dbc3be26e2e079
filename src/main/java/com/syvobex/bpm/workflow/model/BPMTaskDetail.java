/*
 * A serializable pair of a task's assignee and owner; with no setter or constructor, only
 * deserialization or reflection can fill the fields.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;

public class BPMTaskDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String assignedTo;
	private String owner;

	public String getAssignedTo() {
		return assignedTo;
	}

	public String getOwner() {
		return owner;
	}
}
