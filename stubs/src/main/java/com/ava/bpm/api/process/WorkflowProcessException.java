/*
 * Stand-in for com.ava.bpm.api.process.WorkflowProcessException of the Ava workflow engine library,
 * which no registry serves.
 */
package com.ava.bpm.api.process;

public class WorkflowProcessException extends Exception {

	private static final long serialVersionUID = 1L;

	public WorkflowProcessException(String message) {
		super(message);
	}
}
