/*
 * Stand-in for the IBM BPM server and the IAS role service, which can't be had here. It is a plain stand-in,
 * not a BPM engine: it answers the calls of IBM BPM's REST API v1 that the project makes (under /rest/bpm/wle/v1:
 * /process, /process/{id}, /process/{id}/variable/{name}, /task, /task/{id}, /search/query, /tasks/query/{name},
 * /group/{name}, /user/{name}, /service/{id}) and the IAS role service (POST /ias/service/objectRole), each
 * answer computed from the request and from its state: users, groups, memberships, process instances and
 * tasks in BPM's tables of the shipped schema (BPMStubStore). Users, groups and the process definitions come
 * from bpm-stub-data.json. The rules of the BPM services are in BPMStubServices.
 *
 * A process starts at the start activity of its definition with one task assigned to the activity's group;
 * finishing the task opens the next activity's task, and the instance completes after an activity without a
 * next one. A caller is named by Basic authentication (its password checked); a call without credentials is the
 * container user of the data file, which may act on any task, as BPM's administrator does.
 *
 * Answers are IBM BPM's envelope {"status":"200","data":{...}} as application/json; errors are a 4xx status
 * with {"Data":{"errorMessage":...}}.
 *
 * Start: java -cp ... stubs.bpm.BPMStubServer [port] (the setting BPM_PORT when no port is given).
 */
package stubs.bpm;

import com.ava.bpm.common.api.BPMCacheControl;
import com.syvobex.bpm.workflow.util.BPMDateUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BPMStubServer {

	private static final String API = "/rest/bpm/wle/v1";
	private static final String IAS = "/ias/service/objectRole";
	private static final List<String> PRIORITIES = Arrays.asList("Highest", "High", "Normal", "Low", "Lowest");

	/** An answer with an HTTP status other than 200. */
	static class StubError extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;

		StubError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** One call: its method, path, parameters (query and form body) and caller. */
	static class Call {
		String method;
		String path;
		final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		String body;
		String user;

		String param(String name) {
			List<String> values = params.get(name);
			return values == null || values.isEmpty() ? null : values.get(0);
		}

		/** The JSON object of the parameter "params", empty when there is none. */
		JSONObject jsonParams() {
			return new JSONObject(param("params") == null ? "{}" : param("params"));
		}
	}

	private final JSONObject stubData;
	private final BPMStubStore store = new BPMStubStore();
	private final BPMStubServices services;
	private HttpServer server;

	public BPMStubServer() throws IOException, SQLException {
		try (InputStream in = BPMStubServer.class.getResourceAsStream("/bpm-stub-data.json")) {
			stubData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		store.seed(stubData);
		services = new BPMStubServices(stubData, store);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(BPMCacheControl.getProperty("BPM_PORT"));
		BPMStubServer stub = new BPMStubServer();
		stub.start(port);
		System.out.println("Stand-in IBM BPM server and IAS role service listening on http://localhost:" + stub.getPort());
	}

	/** Starts on the port given, a free one when 0. */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JSONObject answer;
		try {
			Call call = read(exchange);
			if (call.path.equals(IAS)) {
				answer = services.iasRoles(new JSONObject(call.body));
			} else if (call.path.startsWith(API + "/")) {
				call.user = caller(exchange);
				answer = new JSONObject().put("status", "200").put("data", route(call));
			} else {
				throw new StubError(404, "No resource " + call.path);
			}
		} catch (StubError e) {
			status = e.status;
			answer = new JSONObject().put("Data", new JSONObject().put("errorMessage", e.getMessage()));
		} catch (Exception e) {
			status = 500;
			answer = new JSONObject().put("Data", new JSONObject().put("errorMessage", e.toString()));
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Call read(HttpExchange exchange) throws IOException {
		Call call = new Call();
		call.method = exchange.getRequestMethod();
		call.path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			// the client encodes a query as a URI does: a '+' is a plus, not a space
			parse(query.replace("+", "%2B"), call.params);
		}
		call.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			parse(call.body, call.params);
		}
		return call;
	}

	private static void parse(String encoded, Map<String, List<String>> params) {
		for (String pair : encoded.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
		}
	}

	private String caller(HttpExchange exchange) throws SQLException, StubError {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null) {
			return stubData.getString("containerUser");
		}
		String[] credentials = new String(Base64.getDecoder().decode(authorization.replaceFirst("(?i)^Basic ", "")), StandardCharsets.UTF_8).split(":", 2);
		if (credentials.length < 2 || !store.checkPassword(credentials[0], credentials[1])) {
			throw new StubError(401, "The user " + credentials[0] + " could not be authenticated");
		}
		return store.userName(credentials[0]);
	}

	private JSONObject route(Call call) throws Exception {
		String[] parts = call.path.substring(API.length() + 1).split("/");
		String resource = parts[0];
		String id = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : null;
		if (resource.equals("process") && id == null && call.method.equals("POST")) {
			return startProcess(call);
		} else if (resource.equals("process") && parts.length == 4 && parts[2].equals("variable") && call.method.equals("PUT")) {
			return setVariable(instance(store, id), URLDecoder.decode(parts[3], StandardCharsets.UTF_8), call.body);
		} else if (resource.equals("process") && id != null) {
			return process(call, instance(store, id));
		} else if (resource.equals("task") && id == null && "claim".equals(call.param("action"))) {
			return claim(call);
		} else if (resource.equals("task") && id != null) {
			return task(call, task(id));
		} else if (resource.equals("search") && "query".equals(id)) {
			return search(call);
		} else if (resource.equals("tasks") && "query".equals(id) && parts.length == 3) {
			return queryTasks(call, parts[2]);
		} else if (resource.equals("group") && id != null) {
			return group(call, id);
		} else if (resource.equals("user") && id != null) {
			return user(id);
		} else if (resource.equals("service") && id != null) {
			return services.call(id, call.jsonParams());
		}
		throw new StubError(404, "No resource " + call.method + " " + call.path);
	}

	// ---------------------------------------------------------------- processes

	private JSONObject definition(String bpdId) throws StubError {
		JSONArray processes = stubData.getJSONArray("processes");
		for (int i = 0; i < processes.length(); i++) {
			if (processes.getJSONObject(i).getString("bpdId").equals(bpdId)) {
				return processes.getJSONObject(i);
			}
		}
		throw new StubError(404, "No business process definition " + bpdId);
	}

	private JSONObject activity(JSONObject definition, String activityId) throws StubError {
		JSONArray activities = definition.getJSONArray("activities");
		for (int i = 0; i < activities.length(); i++) {
			if (activities.getJSONObject(i).getString("id").equals(activityId)) {
				return activities.getJSONObject(i);
			}
		}
		throw new StubError(400, "No activity " + activityId + " in " + definition.getString("name"));
	}

	/** The process instance of the id, or a 404 answer. */
	static BPMStubStore.Instance instance(BPMStubStore store, String id) throws Exception {
		BPMStubStore.Instance instance = id.matches("\\d+") ? store.instance(Long.parseLong(id)) : null;
		if (instance == null) {
			throw new StubError(404, "No process instance " + id);
		}
		return instance;
	}

	private JSONObject startProcess(Call call) throws Exception {
		if (!"start".equals(call.param("action"))) {
			throw new StubError(400, "Unsupported action " + call.param("action"));
		}
		JSONObject definition = definition(call.param("bpdId"));
		JSONObject params = call.jsonParams();
		JSONObject applicationDetail = params.optJSONObject("applicationDetail");
		String name = applicationDetail == null ? null : applicationDetail.optString("applicationNo", null);
		JSONObject data = new JSONObject().put("variables", params);
		BPMStubStore.Instance instance = store.createInstance(definition.getString("bpdId"), definition.getString("name"), name,
				definition.getString("start"), data);
		openTask(instance, activity(definition, instance.activity));
		return instanceJson(store.instance(instance.id));
	}

	/** Opens the task of the activity, for its group; an activity of no group completes the instance. */
	private BPMStubStore.Task openTask(BPMStubStore.Instance instance, JSONObject activity) throws Exception {
		instance.activity = activity.getString("id");
		if (activity.isNull("group")) {
			instance.status = "Completed";
			store.saveInstance(instance);
			return null;
		}
		store.saveInstance(instance);
		return store.createTask(instance.id, activity.getString("name") + " - " + instance.name, activity.getString("name"),
				activity.getString("group"), "Normal");
	}

	private void closeOpenTasks(BPMStubStore.Instance instance) throws SQLException {
		for (BPMStubStore.Task task : store.instanceTasks(instance.id)) {
			if (!BPMStubStore.TASK_CLOSED.equals(task.status)) {
				task.status = BPMStubStore.TASK_CLOSED;
				task.closed = new Timestamp(System.currentTimeMillis());
				store.saveTask(task);
			}
		}
	}

	private JSONObject process(Call call, BPMStubStore.Instance instance) throws Exception {
		String action = call.param("action");
		if (call.method.equals("GET")) {
			return instanceJson(instance);
		}
		if (call.method.equals("DELETE") && "delete".equals(action)) {
			if ("Active".equals(instance.status) || "Suspended".equals(instance.status)) {
				throw new StubError(400, "Process instance " + instance.id + " is " + instance.status + ": terminate it before deleting it");
			}
			store.deleteInstance(instance.id);
			return new JSONObject().put("piid", String.valueOf(instance.id)).put("executionState", "Deleted");
		}
		if (call.method.equals("POST") && "terminate".equals(action)) {
			closeOpenTasks(instance);
			instance.status = "Terminated";
			store.saveInstance(instance);
			return instanceJson(instance);
		}
		if (call.method.equals("POST") && "resume".equals(action)) {
			requireRunning(instance);
			instance.status = "Active";
			store.saveInstance(instance);
			return instanceJson(instance);
		}
		if (call.method.equals("POST") && "moveToken".equals(action)) {
			requireRunning(instance);
			if (!String.valueOf(instance.tokenId).equals(call.param("tokenId"))) {
				throw new StubError(400, "No token " + call.param("tokenId") + " in process instance " + instance.id);
			}
			JSONObject target = activity(definition(instance.bpdId), call.param("target"));
			closeOpenTasks(instance);
			instance.tokenId++;
			if (Boolean.parseBoolean(call.param("resume"))) {
				instance.status = "Active";
			}
			openTask(instance, target);
			return instanceJson(instance);
		}
		throw new StubError(400, "Unsupported action " + action + " on process instance " + instance.id);
	}

	private void requireRunning(BPMStubStore.Instance instance) throws StubError {
		if (!"Active".equals(instance.status) && !"Suspended".equals(instance.status)) {
			throw new StubError(400, "Process instance " + instance.id + " is " + instance.status);
		}
	}

	private JSONObject setVariable(BPMStubStore.Instance instance, String name, String value) throws Exception {
		Object parsed;
		try {
			parsed = new JSONObject(value);
		} catch (Exception notAnObject) {
			parsed = value;
		}
		instance.data.getJSONObject("variables").put(name, parsed);
		store.saveInstance(instance);
		return instanceJson(instance);
	}

	private JSONObject instanceJson(BPMStubStore.Instance instance) throws Exception {
		JSONObject json = new JSONObject();
		json.put("piid", String.valueOf(instance.id));
		json.put("name", instance.name);
		json.put("bpdName", instance.bpdName);
		json.put("executionState", instance.status);
		json.put("state", "STATE_" + instance.status.toUpperCase());
		json.put("description", instance.bpdName);
		json.put("richDescription", instance.name);
		json.put("creationTime", date(instance.created));
		json.put("dueDate", date(instance.due));
		JSONArray businessData = new JSONArray();
		JSONObject variables = instance.data.getJSONObject("variables");
		for (String name : variables.keySet()) {
			businessData.put(new JSONObject().put("name", name).put("value", String.valueOf(variables.get(name))));
		}
		json.put("businessData", businessData);
		JSONArray tasks = new JSONArray();
		for (BPMStubStore.Task task : store.instanceTasks(instance.id)) {
			tasks.put(taskJson(task, instance));
		}
		json.put("tasks", tasks);
		JSONArray children = new JSONArray();
		if ("Active".equals(instance.status) || "Suspended".equals(instance.status)) {
			children.put(new JSONObject().put("tokenId", instance.tokenId).put("flowObjectId", instance.activity));
		}
		json.put("executionTree", new JSONObject().put("root", new JSONObject().put("children", children)));
		return json;
	}

	// ---------------------------------------------------------------- tasks

	private BPMStubStore.Task task(String id) throws Exception {
		BPMStubStore.Task task = id.matches("\\d+") ? store.task(Long.parseLong(id)) : null;
		if (task == null) {
			throw new StubError(404, "No task " + id);
		}
		return task;
	}

	private boolean isAdmin(String user) {
		return user.equalsIgnoreCase(stubData.getString("containerUser"));
	}

	/** Whether the user may work on the task: its owner, a member of its group, or the container user. */
	private boolean mayWorkOn(String user, BPMStubStore.Task task) throws SQLException {
		return isAdmin(user) || user.equalsIgnoreCase(task.owner) || (task.owner == null && store.userGroups(user).contains(task.group));
	}

	private JSONObject claim(Call call) throws Exception {
		JSONArray succeeded = new JSONArray();
		JSONArray failed = new JSONArray();
		for (String id : call.param("taskIDs") == null ? new String[0] : call.param("taskIDs").split(",")) {
			String error = null;
			BPMStubStore.Task task = id.matches("\\d+") ? store.task(Long.parseLong(id)) : null;
			if (task == null) {
				error = "Task " + id + " is not found";
			} else if (BPMStubStore.TASK_CLOSED.equals(task.status)) {
				error = "Task " + id + " is closed";
			} else if (task.owner != null && !task.owner.equalsIgnoreCase(call.user)) {
				error = "Task " + id + " is already claimed by " + task.owner;
			} else if (!mayWorkOn(call.user, task)) {
				error = "User " + call.user + " is not a potential owner of task " + id;
			}
			if (error == null) {
				task.owner = call.user;
				task.status = BPMStubStore.TASK_RECEIVED;
				store.saveTask(task);
				succeeded.put(new JSONObject().put("taskID", id));
			} else {
				failed.put(new JSONObject().put("taskID", id).put("errorMessage", error));
			}
		}
		return new JSONObject().put("succeeded", succeeded).put("failedOperations", failed);
	}

	private JSONObject task(Call call, BPMStubStore.Task task) throws Exception {
		BPMStubStore.Instance instance = store.instance(task.instanceId);
		String action = call.param("action");
		if (call.method.equals("GET")) {
			return taskJson(task, instance);
		}
		if (BPMStubStore.TASK_CLOSED.equals(task.status)) {
			throw new StubError(400, "Task " + task.id + " is closed");
		}
		if ("assign".equals(action) && Boolean.parseBoolean(call.param("back"))) {
			task.owner = null;
			task.status = BPMStubStore.TASK_NEW;
		} else if ("assign".equals(action) && call.param("toUser") != null) {
			String user = store.userName(call.param("toUser"));
			if (user == null) {
				throw new StubError(404, "No user " + call.param("toUser"));
			}
			task.owner = user;
			task.status = BPMStubStore.TASK_RECEIVED;
		} else if ("update".equals(action) && call.param("priority") != null) {
			if (!PRIORITIES.contains(call.param("priority"))) {
				throw new StubError(400, "Unknown priority " + call.param("priority"));
			}
			task.priority = call.param("priority");
		} else if (!mayWorkOn(call.user, task)) {
			throw new StubError(403, "User " + call.user + " may not work on task " + task.id);
		} else if ("assign".equals(action) && Boolean.parseBoolean(call.param("toMe")) || "start".equals(action)) {
			task.owner = call.user;
			task.status = BPMStubStore.TASK_RECEIVED;
		} else if ("finish".equals(action)) {
			return finish(call, task, instance);
		} else {
			throw new StubError(400, "Unsupported action " + action + " on task " + task.id);
		}
		store.saveTask(task);
		return taskJson(task, instance);
	}

	private JSONObject finish(Call call, BPMStubStore.Task task, BPMStubStore.Instance instance) throws Exception {
		JSONObject params = call.jsonParams();
		for (String name : params.keySet()) {
			instance.data.getJSONObject("variables").put(name, params.get(name));
		}
		task.owner = call.user;
		task.status = BPMStubStore.TASK_CLOSED;
		task.closed = new Timestamp(System.currentTimeMillis());
		store.saveTask(task);
		JSONObject definition = definition(instance.bpdId);
		JSONObject activity = activity(definition, instance.activity);
		BPMStubStore.Task next = null;
		if (activity.isNull("next")) {
			instance.status = "Completed";
			store.saveInstance(instance);
		} else {
			next = openTask(instance, activity(definition, activity.getString("next")));
		}
		JSONObject json = taskJson(task, instance);
		if (next != null) {
			json.put("nextTaskId", String.valueOf(next.id));
		}
		return json;
	}

	private JSONObject taskJson(BPMStubStore.Task task, BPMStubStore.Instance instance) throws SQLException {
		JSONObject json = new JSONObject();
		boolean closed = BPMStubStore.TASK_CLOSED.equals(task.status);
		json.put("tkiid", String.valueOf(task.id));
		json.put("piid", String.valueOf(task.instanceId));
		json.put("name", task.activityName);
		json.put("displayName", task.subject);
		json.put("subject", task.subject);
		json.put("processInstanceName", instance.name);
		json.put("status", statusName(task.status));
		json.put("state", closed ? "STATE_FINISHED" : task.owner == null ? "STATE_READY" : "STATE_CLAIMED");
		json.put("kind", "KIND_PARTICIPATING");
		json.put("owner", task.owner == null ? JSONObject.NULL : task.owner);
		json.put("assignedTo", task.owner == null ? task.group : task.owner);
		json.put("assignedToType", task.owner == null ? "group" : "user");
		json.put("assignedToDisplayName", task.owner == null ? store.groupDisplayName(task.group) : task.owner);
		json.put("priority", 10 * (PRIORITIES.indexOf(task.priority) + 1));
		json.put("priorityName", task.priority);
		json.put("dueTime", date(task.due));
		json.put("activationTime", date(task.received));
		if (closed) {
			json.put("completionTime", date(task.closed));
		}
		return json;
	}

	private static String statusName(String status) {
		return BPMStubStore.TASK_NEW.equals(status) ? "New" : BPMStubStore.TASK_RECEIVED.equals(status) ? "Received" : "Closed";
	}

	// ---------------------------------------------------------------- searches

	/** The open tasks, one row each, with the columns of the search API. */
	private List<JSONObject> openTaskRows() throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (BPMStubStore.Task task : store.openTasks()) {
			BPMStubStore.Instance instance = store.instance(task.instanceId);
			JSONObject row = new JSONObject();
			row.put("instanceId", instance.id);
			row.put("instanceName", instance.name);
			row.put("bpdName", instance.bpdName);
			row.put("instanceStatus", instance.status);
			row.put("instanceCreateDate", date(instance.created));
			row.put("instanceDueDate", date(instance.due));
			// Every row names the process app ULO whatever the instance, where BPM gives each
			// instance's own process app.
			row.put("instanceProcessApp", "ULO");
			row.put("taskId", task.id);
			row.put("taskStatus", statusName(task.status));
			row.put("taskSubject", task.subject);
			row.put("taskPriority", task.priority);
			row.put("taskDueDate", date(task.due));
			row.put("taskReceivedDate", date(task.received));
			row.put("taskActivityName", task.activityName);
			row.put("assignedToUser", task.owner == null ? JSONObject.NULL : task.owner);
			row.put("assignedToRole", task.group);
			row.put("assignedToRoleDisplayName", store.groupDisplayName(task.group));
			String type = task.owner == null ? "Group" : "User";
			String who = task.owner == null ? task.group : task.owner;
			row.put("taskAssignedTo", new JSONObject().put("type", type).put("who", who));
			row.put("taskAssignedTo.type", type);
			row.put("taskAssignedTo.who", who);
			row.put("groupName", task.group);
			rows.add(row);
		}
		return rows;
	}

	private static boolean visibleTo(String user, List<String> groups, JSONObject row) {
		return user.equalsIgnoreCase(row.optString("assignedToUser", null))
				|| (row.isNull("assignedToUser") && groups.contains(row.getString("groupName")));
	}

	private JSONObject search(Call call) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		boolean currentUser = Boolean.parseBoolean(call.param("filterByCurrentUser"));
		List<String> groups = store.userGroups(call.user);
		for (JSONObject row : openTaskRows()) {
			if (matches(row, call.params.get("condition")) && (!currentUser || visibleTo(call.user, groups, row))) {
				rows.add(row);
			}
		}
		Comparator<JSONObject> order = sortBy(call.param("sort"));
		if (call.param("secondSort") != null) {
			order = order.thenComparing(sortBy(call.param("secondSort")));
		}
		rows.sort(order);
		int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
		int size = call.param("size") == null ? rows.size() : Integer.parseInt(call.param("size"));
		List<JSONObject> page = rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size()));
		JSONObject data = new JSONObject();
		data.put("data", new JSONArray(page));
		data.put("totalCount", rows.size());
		data.put("offset", offset);
		data.put("size", page.size());
		data.put("requestedSize", size);
		data.put("firstColumnSort", call.param("sort"));
		data.put("secondColumnSort", call.param("secondSort"));
		// The organization parameter is only echoed back: rows are always one per open task, where
		// BPM's search answers by task or by instance as that parameter asks. Every column is
		// returned whatever columns the call requests.
		data.put("organization", call.param("organization"));
		return data;
	}

	private static boolean matches(JSONObject row, List<String> conditions) throws StubError {
		if (conditions == null) {
			return true;
		}
		for (String condition : conditions) {
			String[] nameValue = condition.split("\\|", 2);
			String name = nameValue[0];
			String value = nameValue.length > 1 ? nameValue[1] : "";
			if (name.equals("taskStatus") && value.equals("New_or_Received")) {
				continue;
			}
			if (!row.has(name)) {
				throw new StubError(400, "Unknown search condition " + condition);
			}
			if (!value.equalsIgnoreCase(String.valueOf(row.get(name)))) {
				return false;
			}
		}
		return true;
	}

	private static Comparator<JSONObject> sortBy(String column) {
		if (column == null) {
			return Comparator.comparingLong(row -> row.getLong("taskId"));
		}
		if (column.equals("taskPriority")) {
			return Comparator.comparingInt(row -> PRIORITIES.indexOf(row.getString("taskPriority")));
		}
		return Comparator.comparing(row -> String.valueOf(row.opt(column)));
	}

	/**
	 * The saved searches DV_INBOX (tasks of the DV role) and NON_DV_INBOX (the other roles): WORK_ON_ACTIVE gives
	 * the caller's claimed tasks, ASSESS_AND_WORK_ON the tasks that the caller's groups may claim.
	 */
	private JSONObject queryTasks(Call call, String savedSearch) throws Exception {
		if (!savedSearch.equals("DV_INBOX") && !savedSearch.equals("NON_DV_INBOX")) {
			throw new StubError(404, "No saved search " + savedSearch);
		}
		boolean dv = savedSearch.equals("DV_INBOX");
		boolean claimed = "WORK_ON_ACTIVE".equals(call.param("interactionFilter"));
		List<String> groups = store.userGroups(call.user);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : openTaskRows()) {
			boolean mine = call.user.equalsIgnoreCase(row.optString("assignedToUser", null));
			boolean claimable = row.isNull("assignedToUser") && groups.contains(row.getString("groupName"));
			if (dv == "DV".equals(row.getString("assignedToRoleDisplayName")) && (claimed ? mine : claimable)) {
				rows.add(row);
			}
		}
		rows.sort(sortBy("taskPriority").thenComparing(sortBy("taskDueDate")));
		int size = call.param("size") == null ? rows.size() : Integer.parseInt(call.param("size"));
		JSONArray items = new JSONArray();
		for (JSONObject row : rows.subList(0, Math.min(size, rows.size()))) {
			items.put(new JSONObject().put("TASK.TKIID", String.valueOf(row.get("taskId")))
					.put("PROCESS_INSTANCE.PIID", String.valueOf(row.get("instanceId"))).put("PI_NAME", row.get("instanceName"))
					.put("PI_STATUS", row.get("instanceStatus")).put("PI_DUE", row.get("instanceDueDate")));
		}
		return new JSONObject().put("items", items).put("totalCount", rows.size()).put("offset", 0).put("size", items.length());
	}

	// ---------------------------------------------------------------- groups and users

	private JSONObject group(Call call, String name) throws Exception {
		Long groupId = store.groupId(name);
		if (groupId == null) {
			throw new StubError(404, "No group " + name);
		}
		String action = call.param("action");
		if (!call.method.equals("GET")) {
			String user = store.userName(call.param("user"));
			if (user == null) {
				throw new StubError(404, "No user " + call.param("user"));
			}
			if ("addMember".equals(action)) {
				store.addMember(name, user);
			} else if ("removeMember".equals(action)) {
				store.removeMember(name, user);
			} else {
				throw new StubError(400, "Unsupported action " + action + " on group " + name);
			}
		}
		return new JSONObject().put("groupID", groupId).put("groupName", name).put("displayName", store.groupDisplayName(name))
				.put("members", new JSONArray(store.groupMembers(name)));
	}

	private JSONObject user(String name) throws Exception {
		String user = store.userName(name);
		if (user == null) {
			throw new StubError(404, "No user " + name);
		}
		return new JSONObject().put("userID", store.userId(user)).put("userName", user).put("fullName", user)
				.put("memberships", new JSONArray(store.userGroups(user)));
	}

	static String date(Date date) {
		return date == null ? null : BPMDateUtil.getBPMDateFormat().format(date);
	}
}
