/*
 * Contract for two single-statement database operations: recording when a task was read, and
 * finding an application group id by instance id.
 */
package com.syvobex.bpm.workflow.dao;

import java.sql.SQLException;
import java.util.Date;

public interface BPMUtilDAO {

	public void setTaskReadDate(Long taskId, Date readDate) throws SQLException;

	public String getApplicationGroupIdByInstanceId(String instanceId) throws SQLException;
}
