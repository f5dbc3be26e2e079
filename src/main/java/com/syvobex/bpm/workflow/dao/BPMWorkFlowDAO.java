/*
 * Declares the persistence operations for workflow instances and tasks: updating state, stamping a
 * task's read date, checking that an application exists, and loading inbox tasks.
 */
package com.syvobex.bpm.workflow.dao;

import com.syvobex.bpm.workflow.model.BPMInboxInstance;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public interface BPMWorkFlowDAO {

	public void updateWorkflowState(Integer instanceId, String state);

	public void updateTaskReadDate(Long taskId) throws SQLException;

	public boolean foundApplication(Integer instanceId) throws SQLException;

	/**
	 * usernames is varargs, so callers may pass none, one, several or an array.
	 */
	public List<BPMInboxInstance> getTaskByUsernames(Collection<String> roles, String... usernames) throws SQLException;
}
