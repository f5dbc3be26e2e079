/*
 * Integration tests of BPMMainFlowProxy against the shared BPM server, covering role inboxes,
 * claiming, paging, assignment, instance control and group membership. setUp closes every existing
 * task, so the helper openTask, which skips status '32', sees only tasks started in the current
 * test. start launches an application, can force it to an activity and can add its
 * ORIG_APPLICATION_GROUP row; proxy builds a proxy for a fixture user. Assertions compare the
 * proxy's answers with LSW_TASK, LSW_BPD_INSTANCE and user tables read directly.
 */
package com.syvobex.bpm.workflow.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.bpm.common.performance.TraceController;
import com.belrano.core.ulo.security.exception.EncryptionException;
import com.gallaren.rest.client.BPMClientException;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.workflow.BPMTestSupport;
import com.syvobex.bpm.workflow.model.BPMApplication;
import com.syvobex.bpm.workflow.model.BPMInbox;
import com.syvobex.bpm.workflow.model.BPMInboxInstance;
import com.syvobex.bpm.workflow.model.BPMInstance;
import com.syvobex.bpm.workflow.model.BPMSearchTask;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BPMMainFlowProxyTest {

	/**
	 * Administrator proxy, built with the BPM_USER_ID and BPM_PASSWORD properties; it starts,
	 * forces and assigns the tests' applications.
	 */
	private BPMMainFlowProxy admin;

	@BeforeClass
	public static void startServer() throws Exception {
		BPMTestSupport.start();
	}

	/** An empty queue: the tasks of other tests are closed. */
	@Before
	public void setUp() throws Exception {
		admin = new BPMMainFlowProxy("localhost", Integer.valueOf(BPMTestSupport.port()), BPMCacheControl.getProperty("BPM_USER_ID"), BPMCacheControl.getProperty("BPM_PASSWORD"));
		// There is no WHERE clause, so tasks left by other test classes on the same server are
		// closed too.
		BPMTestSupport.update("UPDATE LSW_TASK SET STATUS = '32'");
	}

	private BPMMainFlowProxy proxy(String user) throws Exception {
		// The password must be encrypted, because the constructor refuses a plain one, as
		// aPasswordThatIsNotEncryptedIsRefused shows.
		return new BPMMainFlowProxy("localhost", Integer.valueOf(BPMTestSupport.port()), user, BPMTestSupport.encrypted(user + "-pw"));
	}

	/** Starts an application and moves it to the activity given; its instance id. */
	private Integer start(String applicationNo, BpmProxyConstant.BPMActivity activity, boolean withApplicationGroup) throws Exception {
		BPMApplication app = new BPMApplication();
		app.setApplicationNo(applicationNo);
		BPMInstance instance = admin.startNormalApplication(app);
		Integer instanceId = Integer.valueOf(instance.getPiid());
		if (activity != null) {
			// The forced move must succeed, or the test would inspect a task in the wrong group.
			assertEquals("S", admin.forceSendToSpecificActivity(instanceId, activity).getResultCode());
		}
		// The group id joins the application number and the instance id, for example "IA-0001" and
		// 42 give "IA-000142".
		if (withApplicationGroup) {
			BPMTestSupport.update("INSERT INTO ORIG_APPLICATION_GROUP (APPLICATION_GROUP_ID, INSTANT_ID) VALUES (?, ?)", applicationNo + instanceId, instanceId);
		}
		return instanceId;
	}

	private static BPMSearchTask search(String role, String user, boolean active) {
		BPMSearchTask search = new BPMSearchTask();
		search.setCurrentRole(role);
		search.setUserId(user);
		search.setActiveInbox(active);
		// The transaction id is "T-" plus the role, so the IA test can find "transactionId : T-IA"
		// in the trace log.
		search.setTransactionId("T-" + role);
		return search;
	}

	private Long openTask(Integer instanceId) throws Exception {
		return (Long) BPMTestSupport.queryValue("SELECT TASK_ID FROM LSW_TASK WHERE BPD_INSTANCE_ID = ? AND STATUS <> '32'", instanceId);
	}

	private Object owner(Long taskId) throws Exception {
		return BPMTestSupport.queryValue("SELECT U.USER_NAME FROM LSW_TASK T LEFT JOIN LSW_USR_XREF U ON U.USER_ID = T.USER_ID WHERE T.TASK_ID = ?", taskId);
	}

	@Test
	public void theIAInboxClaimsTheFirstTaskOfAnApplicationAndDropsInstancesWithoutOne() throws Exception {
		// This instance has no application group row, which is what makes the IA inbox drop it.
		Integer orphan = start("IA-ORPHAN", null, false);
		Integer instanceId = start("IA-0001", null, true);
		StringWriter trace = new StringWriter();
		// Captures TraceController's INFO output in a StringWriter so the test can check the steps
		// it traced.
		Logger traceLogger = Logger.getLogger(TraceController.class);
		traceLogger.setLevel(Level.INFO);
		traceLogger.addAppender(new WriterAppender(new SimpleLayout(), trace));

		BPMInbox inbox = proxy("ia1").getInbox(search("IA", "ia1", true));

		assertEquals("S", inbox.getResultCode());
		// Two instances were started but only one is listed, because the orphan was dropped.
		assertEquals(1, inbox.getInboxInstanceList().size());
		Long taskId = openTask(instanceId);
		assertEquals(taskId, inbox.getInboxInstanceList().get(0).getTaskId());
		assertEquals("ia1", owner(taskId));
		assertNotNull(BPMTestSupport.queryValue("SELECT READ_DATETIME FROM LSW_TASK WHERE TASK_ID = ?", taskId));
		// Dropping the orphan deletes its instance row, not just hides it from the inbox.
		assertNull(BPMTestSupport.queryValue("SELECT BPD_INSTANCE_ID FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?", orphan));
		assertTrue(trace.toString().contains("step : ClaimBPMTask"));
		assertTrue(trace.toString().contains("transactionId : T-IA"));
	}

	@Test
	public void theCAInboxKeepsTheClaimedTaskWithoutClaimingAnother() throws Exception {
		Integer first = start("CA-0001", BpmProxyConstant.BPMActivity.CA_ALLOCATE_PROCESS, true);
		Integer second = start("CA-0002", BpmProxyConstant.BPMActivity.CA_ALLOCATE_PROCESS, true);
		BPMMainFlowProxy ca1 = proxy("ca1");
		// The first call claims the first CA task.
		assertEquals(openTask(first), ca1.getInbox(search("CA", "ca1", true)).getInboxInstanceList().get(0).getTaskId());
		// The second call lists that same claimed task alone, and the other task stays unowned.
		// The total count still covers both open CA tasks.
		BPMInbox again = ca1.getInbox(search("CA", "ca1", true));
		assertEquals(1, again.getInboxInstanceList().size());
		assertEquals(openTask(first), again.getInboxInstanceList().get(0).getTaskId());
		assertNull(owner(openTask(second)));
		assertEquals(2, ca1.getInboxTotalCount());
		// With these paging arguments and the new-or-received filter, the first row sorted by
		// instance name is CA-0002.
		JSONObject byName = ca1.getInboxSortedByInstanceName(1, 1, new String[] { BpmProxyConstant.InboxCondition.STATUS_NEW_OR_RECEIVED });
		assertEquals("CA-0002", JSONUtil.getArray(byName, "data.data").getJSONObject(0).getString("instanceName"));
	}

	@Test
	public void theInboxHoldsThePageAskedFor() throws Exception {
		for (String applicationNo : new String[] { "PG-0001", "PG-0002", "PG-0003" }) {
			// Three IA tasks are assigned to ia1 before paging is checked.
			admin.assignTaskToUser(openTask(start(applicationNo, null, true)), "ia1");
		}
		BPMSearchTask search = search("IA", "ia1", true);
		List<BPMInboxInstance> all = proxy("ia1").getInbox(search).getInboxInstanceList();
		// Offset 1 with size 1 returns exactly the second entry of the unpaged list.
		search.setOffset(1);
		search.setSize(1);
		BPMInbox page = proxy("ia1").getInbox(search);
		assertEquals(Integer.valueOf(1), page.getSize());
		assertEquals(all.get(1).getTaskId(), page.getInboxInstanceList().get(0).getTaskId());
		// An offset of 5 lies past the three tasks, so the page is empty.
		search.setOffset(5);
		assertTrue(proxy("ia1").getInbox(search).getInboxInstanceList().isEmpty());
	}

	@Test
	public void theDVInboxOfAUserWithoutTasksIsEmptyOnRefresh() throws Exception {
		BPMMainFlowProxy newstaff = proxy("newstaff");
		// The first call's result is ignored; only the second call, a refresh for a user with no
		// tasks, is checked for size 0.
		newstaff.getInbox(search("DV", "newstaff", true));
		BPMInbox again = newstaff.getInbox(search("DV", "newstaff", true));
		assertEquals(Integer.valueOf(0), again.getSize());
	}

	@Test
	public void theFUInboxCountsTheCentralQueue() throws Exception {
		start("FU-0001", BpmProxyConstant.BPMActivity.WAIT_DUP_APPLICATION, true);
		start("FU-0002", BpmProxyConstant.BPMActivity.WAIT_DUP_APPLICATION, true);
		// Two FU tasks wait, and the inbox lists one while reporting both in the central queue
		// size.
		BPMInbox inbox = proxy("fu1").getInbox(search("FU", "fu1", true));
		assertEquals(1, inbox.getInboxInstanceList().size());
		assertEquals(Integer.valueOf(2), inbox.getCentralQueueSize());
	}

	@Test
	public void theDVInboxClaimsOnlyPushedTasksWhenInactive() throws Exception {
		Integer pulled = start("DV-0001", BpmProxyConstant.BPMActivity.DV1_PROCESS, true);
		// The application number starting "01-" is the one the test treats as pushed.
		Integer pushed = start("01-DV-0002", BpmProxyConstant.BPMActivity.DV1_PROCESS, true);
		// The inactive DV inbox claims only that task and leaves the other unowned.
		BPMInbox inbox = proxy("dv1").getInbox(search("DV", "dv1", false));
		assertEquals(1, inbox.getInboxInstanceList().size());
		assertEquals(openTask(pushed), inbox.getInboxInstanceList().get(0).getTaskId());
		assertNull(owner(openTask(pulled)));
	}

	@Test
	public void theGeneralInboxClaimsATaskOfTheUsersGroup() throws Exception {
		start("IA-0002", null, true);
		Integer instanceId = start("DE-0001", BpmProxyConstant.BPMActivity.DE1_1_PROCESS, true);
		// With no role given, the general inbox finds de11's group from the user. It claims the
		// DE1.1 task and ignores the IA task started first.
		BPMInbox inbox = proxy("de11").getGeneralInbox(search(null, "de11", true));
		assertEquals("S", inbox.getResultCode());
		assertEquals(openTask(instanceId), inbox.getInboxInstanceList().get(0).getTaskId());
		assertEquals("de11", owner(openTask(instanceId)));
	}

	@Test
	public void theDatabaseInboxFindsTasksByRolesAndUsers() throws Exception {
		// DB-0000 gets "High" and DB-0001 "Highest", and the role query returns the "Highest" task
		// first.
		BPMTestSupport.update("UPDATE LSW_TASK SET PRIORITY = 'High' WHERE TASK_ID = ?", openTask(start("DB-0000", null, true)));
		Integer instanceId = start("DB-0001", null, true);
		Long taskId = openTask(instanceId);
		BPMTestSupport.update("UPDATE LSW_TASK SET PRIORITY = 'Highest' WHERE TASK_ID = ?", taskId);
		assertEquals(taskId, admin.getInbox(Collections.singletonList("IA")).getInboxInstanceList().get(0).getTaskId());
		admin.assignTaskToUser(taskId, "ia1");
		// After the task is assigned to ia1, the role query lists a single task.
		assertEquals(1, admin.getInbox(Collections.singletonList("IA")).getInboxInstanceList().size());
		// Looked up by the upper-case "IA1", the task assigned to ia1 is still found.
		BPMInboxInstance found = admin.getInbox(null, "IA1").getInboxInstanceList().get(0);
		assertEquals(taskId, found.getTaskId());
		assertEquals("DB-0001", found.getInstanceName());
		// The cast selects the Collection overload; a null role list gives "E".
		assertEquals("E", admin.getInbox((Collection<String>) null).getResultCode());
	}

	@Test
	public void aTaskIsAssignableToTheMembersOfItsGroupAndKeepsItsOwner() throws Exception {
		Long taskId = openTask(start("AS-0001", BpmProxyConstant.BPMActivity.DE1_1_PROCESS, true));
		admin.assignTaskToUser(taskId, "de11");
		// "DE11" in upper case is accepted. With the third argument true, the already owned task
		// is not assignable. ia1, outside the group, is never assignable.
		assertTrue(admin.isAssignableTaskByUsername(taskId, "DE11", false));
		assertFalse(admin.isAssignableTaskByUsername(taskId, "DE11", true));
		assertFalse(admin.isAssignableTaskByUsername(taskId, "ia1", false));
		assertEquals("de11", owner(taskId));
		assertEquals("de11", admin.getTaskDetail(taskId).getOwner());
		Map<String, String> participants = admin.getTaskParticipants(taskId);
		assertEquals("de11", participants.get("DE11"));
		// Pointing the task at a group id that does not exist makes getTaskParticipants throw
		// BPMClientException, and the owner is left as it was.
		BPMTestSupport.update("UPDATE LSW_TASK SET GROUP_ID = -1 WHERE TASK_ID = ?", taskId);
		try {
			admin.getTaskParticipants(taskId);
			fail("a task whose group is gone has no participants");
		} catch (BPMClientException e) {
			assertEquals("de11", owner(taskId));
		}
	}

	@Test(expected = EncryptionException.class)
	public void aPasswordThatIsNotEncryptedIsRefused() throws Exception {
		// A password that is not in encrypted form makes the constructor throw
		// EncryptionException.
		new BPMMainFlowProxy("localhost", Integer.valueOf(BPMTestSupport.port()), "ia1", "ia1-pw");
	}

	@Test
	public void aClaimOfAnotherUsersTaskFails() throws Exception {
		Long taskId = openTask(start("CL-0001", null, true));
		admin.assignTaskToUser(taskId, "ia1");
		// de11 trying to claim ia1's task does not throw. The failure comes back inside
		// data.failedOperations with a message naming ia1.
		JSONObject result = proxy("de11").bulkClaimTasks(taskId);
		assertTrue(JSONUtil.getArray(result, "data.failedOperations").getJSONObject(0).getString("errorMessage").contains("already claimed by ia1"));
	}

	@Test
	public void readsAndChangesTheInstance() throws Exception {
		Integer instanceId = start("IN-0001", null, true);
		// The variable written here is read back from the instance's business data by name.
		admin.updateInstanceVariable(instanceId, "firstSubmitDate", "2026-12-01");
		assertEquals("2026-12-01", BPMMainFlowProxy.getBusinessDataByName(JSONUtil.getArray(admin.getInstanceData(instanceId), "data.businessData"), "firstSubmitDate"));
		assertEquals("TRIGGERED", admin.triggerUCA(instanceId, BpmProxyConstant.BPMTriggerType.SEND_TO_FRAUD));
		// Terminating sets the execution state to "Terminated"; resuming afterwards returns "E",
		// and the state stays "Terminated".
		assertEquals("Terminated", admin.terminateProcess(instanceId).getExecutionState());
		assertEquals("E", admin.resumeProcess(instanceId).getResultCode());
		assertEquals("Terminated", JSONUtil.getString(admin.getInstanceCurrentState(instanceId), "data.executionState"));
	}

	@Test
	public void managesGroupMembership() throws Exception {
		// fraud1 already belongs to FRAUD; adding VETO adds membership "VT", and removing it
		// leaves only FRAUD.
		admin.assignUserToGroup("fraud1", BpmProxyConstant.BPMGroup.VETO);
		assertTrue(admin.getUserMembership("fraud1").getMemberships().containsAll(Arrays.asList("FRAUD", "VT")));
		admin.removeUserFromGroup("fraud1", BpmProxyConstant.BPMGroup.VETO);
		assertEquals(Collections.singletonList("FRAUD"), admin.getUserMembership("fraud1").getMemberships());
	}
}
