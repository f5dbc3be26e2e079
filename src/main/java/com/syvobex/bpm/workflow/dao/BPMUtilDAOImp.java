/*
 * JDBC implementation of BPMUtilDAO. Each method opens its own connection from BPMFactory, runs
 * one prepared statement, and closes everything through try-with-resources before returning.
 */
package com.syvobex.bpm.workflow.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class BPMUtilDAOImp implements BPMUtilDAO {

	@Override
	public void setTaskReadDate(Long taskId, Date readDate) throws SQLException {
		// The statement and then the connection are closed even when the update throws, and the
		// SQLException still reaches the caller.
		try (Connection conn = BPMFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("UPDATE LSW_TASK SET READ_DATETIME = ? WHERE TASK_ID = ?")) {
			// A null readDate writes SQL NULL; otherwise the Timestamp keeps the Date's
			// millisecond value.
			ps.setTimestamp(1, readDate == null ? null : new Timestamp(readDate.getTime()));
			ps.setObject(2, taskId);
			// The row count is not checked, so an unknown taskId updates nothing and raises no
			// error.
			ps.executeUpdate();
		}
	}

	@Override
	public String getApplicationGroupIdByInstanceId(String instanceId) throws SQLException {
		try (Connection conn = BPMFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT APPLICATION_GROUP_ID FROM ORIG_APPLICATION_GROUP WHERE INSTANT_ID = ?")) {
			ps.setString(1, instanceId);
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first matching row is read, and with no match the method returns null.
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
