/*
 * Stand-in for com.ava.bpm.api.process.WorkflowAPIService of the Ava workflow engine library, which no registry
 * serves: hands out the one stand-in engine of this JVM.
 */
package com.ava.bpm.api.process;

public class WorkflowAPIService {

	private static final WorkflowProcessAPI ENGINE = new WorkflowProcessAPI();

	public static WorkflowProcessAPI getWorkflowProcessAPI() {
		return ENGINE;
	}
}
