/*
 * Part of the stand-in for the IBM BPM server (see BPMStubServer), which can't be had here: its users, groups,
 * memberships, process instances and tasks, kept in BPM's tables of the shipped schema (bpm-schema.sql) in the
 * database of the settings, so that the project's DAOs see the same tasks.
 */
package stubs.bpm;

import com.syvobex.bpm.workflow.dao.BPMFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BPMStubStore {

	public static final String TASK_NEW = "11";
	public static final String TASK_RECEIVED = "12";
	public static final String TASK_CLOSED = "32";

	public static class Instance {
		public long id;
		public String bpdId;
		public String bpdName;
		public String name;
		public String status;
		public String activity;
		public long tokenId;
		public Timestamp created;
		public Timestamp due;
		public JSONObject data;
	}

	public static class Task {
		public long id;
		public long instanceId;
		public String subject;
		public String activityName;
		public String status;
		public String owner;
		public String group;
		public String priority;
		public Timestamp due;
		public Timestamp received;
		public Timestamp closed;
	}

	/**
	 * Creates the groups, the users (each new user with its groups) and the timers of the scheduler that the
	 * database does not hold yet.
	 */
	public void seed(JSONObject stubData) throws SQLException {
		JSONArray schedulers = stubData.getJSONArray("schedulers");
		for (int i = 0; i < schedulers.length(); i++) {
			if (query("SELECT 1 FROM LSW_SCHEDULER WHERE SCHEDULER_NAME = ?", schedulers.getString(i)).isEmpty()) {
				update("INSERT INTO LSW_SCHEDULER (SCHEDULER_NAME, NEXT_RUN_DATE) VALUES (?, ?)", schedulers.getString(i), new Timestamp(System.currentTimeMillis()));
			}
		}
		JSONArray groups = stubData.getJSONArray("groups");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.getJSONObject(i);
			if (groupId(group.getString("groupName")) == null) {
				update("INSERT INTO LSW_USR_GRP_XREF (GROUP_NAME, DISPLAY_NAME) VALUES (?, ?)", group.getString("groupName"), group.getString("displayName"));
			}
		}
		JSONArray users = stubData.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (userId(user.getString("userName")) == null) {
				update("INSERT INTO LSW_USR_XREF (USER_NAME, PASSWORD) VALUES (?, ?)", user.getString("userName"), user.getString("password"));
				JSONArray userGroups = user.getJSONArray("groups");
				for (int j = 0; j < userGroups.length(); j++) {
					addMember(userGroups.getString(j), user.getString("userName"));
				}
			}
		}
	}

	public Long userId(String userName) throws SQLException {
		List<Object[]> rows = query("SELECT USER_ID FROM LSW_USR_XREF WHERE UPPER(USER_NAME) = UPPER(?)", userName);
		return rows.isEmpty() ? null : (Long) rows.get(0)[0];
	}

	public String userName(String userName) throws SQLException {
		List<Object[]> rows = query("SELECT USER_NAME FROM LSW_USR_XREF WHERE UPPER(USER_NAME) = UPPER(?)", userName);
		return rows.isEmpty() ? null : (String) rows.get(0)[0];
	}

	public boolean checkPassword(String userName, String password) throws SQLException {
		List<Object[]> rows = query("SELECT PASSWORD FROM LSW_USR_XREF WHERE UPPER(USER_NAME) = UPPER(?)", userName);
		return !rows.isEmpty() && rows.get(0)[0] != null && rows.get(0)[0].equals(password);
	}

	public Long groupId(String groupName) throws SQLException {
		List<Object[]> rows = query("SELECT GROUP_ID FROM LSW_USR_GRP_XREF WHERE GROUP_NAME = ?", groupName);
		return rows.isEmpty() ? null : (Long) rows.get(0)[0];
	}

	public String groupDisplayName(String groupName) throws SQLException {
		List<Object[]> rows = query("SELECT DISPLAY_NAME FROM LSW_USR_GRP_XREF WHERE GROUP_NAME = ?", groupName);
		return rows.isEmpty() ? null : (String) rows.get(0)[0];
	}

	public List<String> groupMembers(String groupName) throws SQLException {
		return column(query("SELECT U.USER_NAME FROM LSW_GRP_MEM_XREF M JOIN LSW_USR_XREF U ON U.USER_ID = M.USER_ID"
				+ " JOIN LSW_USR_GRP_XREF G ON G.GROUP_ID = M.GROUP_ID WHERE G.GROUP_NAME = ? ORDER BY U.USER_NAME", groupName));
	}

	public List<String> userGroups(String userName) throws SQLException {
		return column(query("SELECT G.GROUP_NAME FROM LSW_GRP_MEM_XREF M JOIN LSW_USR_XREF U ON U.USER_ID = M.USER_ID"
				+ " JOIN LSW_USR_GRP_XREF G ON G.GROUP_ID = M.GROUP_ID WHERE UPPER(U.USER_NAME) = UPPER(?) ORDER BY G.GROUP_NAME", userName));
	}

	public void addMember(String groupName, String userName) throws SQLException {
		if (!groupMembers(groupName).contains(userName(userName))) {
			update("INSERT INTO LSW_GRP_MEM_XREF (GROUP_ID, USER_ID) VALUES (?, ?)", groupId(groupName), userId(userName));
		}
	}

	public void removeMember(String groupName, String userName) throws SQLException {
		update("DELETE FROM LSW_GRP_MEM_XREF WHERE GROUP_ID = ? AND USER_ID = ?", groupId(groupName), userId(userName));
	}

	public Instance createInstance(String bpdId, String bpdName, String name, String activity, JSONObject data) throws SQLException {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		long id = insert("INSERT INTO LSW_BPD_INSTANCE (BPD_ID, BPD_NAME, INSTANCE_NAME, EXECUTION_STATUS, ACTIVITY, TOKEN_ID, CREATE_DATETIME, DUE_DATE, DATA)"
				+ " VALUES (?, ?, ?, 'Active', ?, 1, ?, ?, ?)", bpdId, bpdName, name, activity, now, new Timestamp(now.getTime() + 7L * 24 * 3600 * 1000),
				data.toString());
		if (name == null) {
			update("UPDATE LSW_BPD_INSTANCE SET INSTANCE_NAME = ? WHERE BPD_INSTANCE_ID = ?", bpdName + ":" + id, id);
		}
		return instance(id);
	}

	public Instance instance(long id) throws SQLException {
		List<Object[]> rows = query("SELECT BPD_INSTANCE_ID, BPD_ID, BPD_NAME, INSTANCE_NAME, EXECUTION_STATUS, ACTIVITY, TOKEN_ID, CREATE_DATETIME,"
				+ " DUE_DATE, DATA FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?", id);
		if (rows.isEmpty()) {
			return null;
		}
		Object[] row = rows.get(0);
		Instance instance = new Instance();
		instance.id = (Long) row[0];
		instance.bpdId = (String) row[1];
		instance.bpdName = (String) row[2];
		instance.name = (String) row[3];
		instance.status = (String) row[4];
		instance.activity = (String) row[5];
		instance.tokenId = (Long) row[6];
		instance.created = (Timestamp) row[7];
		instance.due = (Timestamp) row[8];
		instance.data = new JSONObject((String) row[9]);
		return instance;
	}

	public void saveInstance(Instance instance) throws SQLException {
		update("UPDATE LSW_BPD_INSTANCE SET EXECUTION_STATUS = ?, ACTIVITY = ?, TOKEN_ID = ?, DATA = ? WHERE BPD_INSTANCE_ID = ?", instance.status,
				instance.activity, instance.tokenId, instance.data.toString(), instance.id);
	}

	public void deleteInstance(long id) throws SQLException {
		update("DELETE FROM LSW_TASK WHERE BPD_INSTANCE_ID = ?", id);
		update("DELETE FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?", id);
	}

	public Task createTask(long instanceId, String subject, String activityName, String group, String priority) throws SQLException {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// In this stub a new task is always due 24 hours after it is created; IBM BPM instead
		// takes a task's due date from the due-in setting of its activity.
		long id = insert("INSERT INTO LSW_TASK (BPD_INSTANCE_ID, SUBJECT, ACTIVITY_NAME, STATUS, GROUP_ID, PRIORITY, DUE_DATE, RCVD_DATETIME)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", instanceId, subject, activityName, TASK_NEW, groupId(group), priority,
				new Timestamp(now.getTime() + 24L * 3600 * 1000), now);
		return task(id);
	}

	private static final String TASK_COLUMNS = "SELECT T.TASK_ID, T.BPD_INSTANCE_ID, T.SUBJECT, T.ACTIVITY_NAME, T.STATUS, U.USER_NAME, G.GROUP_NAME, T.PRIORITY,"
			+ " T.DUE_DATE, T.RCVD_DATETIME, T.CLOSE_DATETIME FROM LSW_TASK T LEFT JOIN LSW_USR_XREF U ON U.USER_ID = T.USER_ID"
			+ " LEFT JOIN LSW_USR_GRP_XREF G ON G.GROUP_ID = T.GROUP_ID";

	public Task task(long id) throws SQLException {
		List<Task> tasks = tasks(TASK_COLUMNS + " WHERE T.TASK_ID = ?", id);
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	public List<Task> instanceTasks(long instanceId) throws SQLException {
		return tasks(TASK_COLUMNS + " WHERE T.BPD_INSTANCE_ID = ? ORDER BY T.TASK_ID", instanceId);
	}

	public List<Task> openTasks() throws SQLException {
		return tasks(TASK_COLUMNS + " WHERE T.STATUS IN ('" + TASK_NEW + "', '" + TASK_RECEIVED + "') ORDER BY T.TASK_ID");
	}

	private List<Task> tasks(String sql, Object... args) throws SQLException {
		List<Task> result = new ArrayList<Task>();
		for (Object[] row : query(sql, args)) {
			Task task = new Task();
			task.id = (Long) row[0];
			task.instanceId = (Long) row[1];
			task.subject = (String) row[2];
			task.activityName = (String) row[3];
			task.status = (String) row[4];
			task.owner = (String) row[5];
			task.group = (String) row[6];
			task.priority = (String) row[7];
			task.due = (Timestamp) row[8];
			task.received = (Timestamp) row[9];
			task.closed = (Timestamp) row[10];
			result.add(task);
		}
		return result;
	}

	public void saveTask(Task task) throws SQLException {
		update("UPDATE LSW_TASK SET STATUS = ?, USER_ID = ?, GROUP_ID = ?, PRIORITY = ?, CLOSE_DATETIME = ? WHERE TASK_ID = ?", task.status,
				task.owner == null ? null : userId(task.owner), task.group == null ? null : groupId(task.group), task.priority, task.closed, task.id);
	}

	public void log(String sql, Object... args) throws SQLException {
		update(sql, args);
	}

	private List<String> column(List<Object[]> rows) {
		List<String> result = new ArrayList<String>();
		for (Object[] row : rows) {
			result.add((String) row[0]);
		}
		return result;
	}

	private List<Object[]> query(String sql, Object... args) throws SQLException {
		try (Connection conn = BPMFactory.getConnection(); PreparedStatement ps = prepare(conn, sql, false, args); ResultSet rs = ps.executeQuery()) {
			List<Object[]> rows = new ArrayList<Object[]>();
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		}
	}

	private void update(String sql, Object... args) throws SQLException {
		try (Connection conn = BPMFactory.getConnection(); PreparedStatement ps = prepare(conn, sql, false, args)) {
			ps.executeUpdate();
		}
	}

	private long insert(String sql, Object... args) throws SQLException {
		try (Connection conn = BPMFactory.getConnection(); PreparedStatement ps = prepare(conn, sql, true, args)) {
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				return keys.getLong(1);
			}
		}
	}

	private PreparedStatement prepare(Connection conn, String sql, boolean returnKeys, Object... args) throws SQLException {
		PreparedStatement ps = returnKeys ? conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}
}
