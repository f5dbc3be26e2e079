/*
 * Carries one task id as a String, exposed only through its setter and through a toString that
 * prints the field by reflection.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BPMStartTaskData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String taskId;

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
