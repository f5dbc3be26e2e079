/*
 * Reads and writes BPM workflow data over JDBC; each querying method opens its own connection from
 * BPMFactory and closes it with try-with-resources. One method sets the workflow state on the
 * application group of a BPM instance, logging instead of throwing on failure. Another checks that
 * such a group exists, and a third delegates stamping a task's read date. The inbox query is built
 * from a fixed select plus optional user and role clauses; the values are bound in the same order,
 * and each row is mapped into a BPMInboxInstance.
 */
package com.syvobex.bpm.workflow.dao;

import com.syvobex.bpm.workflow.model.BPMInboxInstance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMWorkFlowDAOimp implements BPMWorkFlowDAO {

	private static transient Logger logger = Logger.getLogger(BPMWorkFlowDAOimp.class);

	/**
	 * Quotes and commas are part of the value because it is pasted into the IN clause as literal
	 * SQL text, not bound as parameters.
	 */
	private static final String OPEN_TASK_STATUS = "'11','12'";

	/**
	 * Sets the workflow state of the application group that the BPM instance carries; errors are logged,
	 * as the caller goes on without the state.
	 */
	@Override
	public void updateWorkflowState(Integer instanceId, String state) {
		// Try-with-resources closes the statement and then the connection, even when executeUpdate
		// throws.
		try (Connection conn = BPMFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("UPDATE ORIG_APPLICATION_GROUP SET WORKFLOW_STATE = ? WHERE INSTANT_ID = ?")) {
			ps.setString(1, state);
			// setObject avoids unboxing the Integer, which with setInt would throw
			// NullPointerException for a null id; how a null binds is up to the driver.
			ps.setObject(2, instanceId);
			// Zero rows means no group carries this instance id. That is only logged at debug
			// level, not treated as an error.
			int rows = ps.executeUpdate();
			logger.debug("updateWorkflowState() instanceId " + instanceId + " state " + state + " rows " + rows);
		} catch (SQLException e) {
			logger.error("updateWorkflowState() instanceId " + instanceId + " error : " + e.getMessage(), e);
		}
	}

	@Override
	public void updateTaskReadDate(Long taskId) throws SQLException {
		// A new BPMUtilDAOImp is created on each call and stamped with the current time; its
		// SQLException passes through unchanged.
		new BPMUtilDAOImp().setTaskReadDate(taskId, new java.util.Date());
	}

	@Override
	public boolean foundApplication(Integer instanceId) throws SQLException {
		try (Connection conn = BPMFactory.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM ORIG_APPLICATION_GROUP WHERE INSTANT_ID = ?")) {
			ps.setObject(1, instanceId);
			try (ResultSet rs = ps.executeQuery()) {
				// True as soon as the first row exists, so duplicate groups do not change the
				// result and no count is taken.
				return rs.next();
			}
		}
	}

	/**
	 * The open tasks assigned to one of the users, or to a group whose role (display name) is one of the roles.
	 */
	@Override
	public List<BPMInboxInstance> getTaskByUsernames(Collection<String> roles, String... usernames) throws SQLException {
		// Roles are copied, with a null collection becoming empty, and are later compared with
		// DISPLAY_NAME exactly, case included.
		List<String> roleList = roles == null ? Collections.<String>emptyList() : new ArrayList<String>(roles);
		List<String> userList = new ArrayList<String>();
		if (usernames != null) {
			for (String username : usernames) {
				if (username != null) {
					// Names are upper-cased here and compared with UPPER(U.USER_NAME), which makes
					// the user match case-insensitive; null names are dropped.
					userList.add(username.toUpperCase());
				}
			}
		}
		StringBuilder sql = new StringBuilder()
				.append("SELECT T.TASK_ID, T.BPD_INSTANCE_ID, T.SUBJECT, T.STATUS, T.PRIORITY, T.DUE_DATE, U.USER_NAME, G.DISPLAY_NAME,")
				.append(" I.INSTANCE_NAME, I.EXECUTION_STATUS, I.BPD_NAME")
				.append(" FROM LSW_TASK T JOIN LSW_BPD_INSTANCE I ON I.BPD_INSTANCE_ID = T.BPD_INSTANCE_ID")
				.append(" LEFT JOIN LSW_USR_XREF U ON U.USER_ID = T.USER_ID")
				.append(" LEFT JOIN LSW_USR_GRP_XREF G ON G.GROUP_ID = T.GROUP_ID")
				.append(" WHERE T.STATUS IN (").append(OPEN_TASK_STATUS).append(") AND (1 = 0");
		// The fixed '1 = 0' opens the OR chain so each optional clause can begin with OR. With no
		// users and no roles the filter stays false and an empty list is returned.
		if (!userList.isEmpty()) {
			sql.append(" OR UPPER(U.USER_NAME) IN (").append(placeholders(userList.size())).append(")");
		}
		if (!roleList.isEmpty()) {
			// A group's task matches only while no user holds it; once USER_ID is set, the task is
			// found through its user instead.
			sql.append(" OR (T.USER_ID IS NULL AND G.DISPLAY_NAME IN (").append(placeholders(roleList.size())).append("))");
		}
		// Priority names map to ranks 1 to 4, and any other or null priority ranks 5. Ties are
		// broken by due date, then task id. For example, a Low task due today comes after a Normal
		// task due next week.
		sql.append(") ORDER BY CASE T.PRIORITY WHEN 'Highest' THEN 1 WHEN 'High' THEN 2 WHEN 'Normal' THEN 3 WHEN 'Low' THEN 4 ELSE 5 END,")
				.append(" T.DUE_DATE, T.TASK_ID");

		List<BPMInboxInstance> result = new ArrayList<BPMInboxInstance>();
		try (Connection conn = BPMFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(sql.toString())) {
			// Values bind in the order the clauses were appended, all user names first and then
			// all roles; two users and one role fill indexes 1, 2 and 3.
			int index = 1;
			for (String username : userList) {
				ps.setString(index++, username);
			}
			for (String role : roleList) {
				ps.setString(index++, role);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					result.add(mapInboxInstance(rs));
				}
			}
		}
		return result;
	}

	/**
	 * A null USER_NAME from the left join means the task is held by a group, so the group's
	 * display name becomes the assignee and the type becomes Group. assignedToRole is set from
	 * DISPLAY_NAME in both cases, so it is null for a user task with no group.
	 */
	private static BPMInboxInstance mapInboxInstance(ResultSet rs) throws SQLException {
		BPMInboxInstance inst = new BPMInboxInstance();
		inst.setTaskId(rs.getLong("TASK_ID"));
		inst.setInstanceId(rs.getInt("BPD_INSTANCE_ID"));
		inst.setTaskSubject(rs.getString("SUBJECT"));
		inst.setTaskStatus(rs.getString("STATUS"));
		inst.setTaskPriority(rs.getString("PRIORITY"));
		inst.setTaskDueDate(rs.getTimestamp("DUE_DATE"));
		String username = rs.getString("USER_NAME");
		inst.setTaskAssignedToType(username == null ? "Group" : "User");
		inst.setTaskAssignedToWho(username == null ? rs.getString("DISPLAY_NAME") : username);
		inst.setAssignedToRole(rs.getString("DISPLAY_NAME"));
		inst.setInstanceName(rs.getString("INSTANCE_NAME"));
		inst.setInstanceStatus(rs.getString("EXECUTION_STATUS"));
		inst.setBpdName(rs.getString("BPD_NAME"));
		return inst;
	}

	/**
	 * Builds count comma-separated question marks, so 3 gives "?, ?, ?" and 0 gives an empty
	 * string, which is why callers append it only for non-empty lists.
	 */
	private static String placeholders(int count) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < count; i++) {
			result.append(i == 0 ? "?" : ", ?");
		}
		return result.toString();
	}
}
