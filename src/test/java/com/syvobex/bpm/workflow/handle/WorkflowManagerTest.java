/*
 * Integration tests that drive WorkflowManager against a BPM server, which BPMTestSupport starts
 * once per class. Each test checks the call's result code and then reads the server's tables
 * through SQL. Result code "S" is expected where the call should succeed, "E" where it should be
 * refused. Before every test, setUp starts a fresh application as the administrator and stores its
 * instance id on the shared request. It then rebuilds the request's application group with the
 * open task's id and inserts a matching ORIG_APPLICATION_GROUP row. The private query helpers all
 * bind that instance id, so assertions read the database state of this test's instance rather than
 * trusting WorkflowManager's answers.
 */
package com.syvobex.bpm.workflow.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.ulo.workflow.model.WorkflowRequestDataM;
import com.syvobex.bpm.ulo.workflow.model.WorkflowResponseDataM;
import com.syvobex.bpm.workflow.BPMTestSupport;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.service.model.BPMCAAuthorityServiceResp;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorkflowManagerTest {

	/**
	 * Built with the BPM_USER_ID and BPM_PASSWORD properties; tests that need another identity,
	 * such as ia1 or dv1, build their own WorkflowManager.
	 */
	private WorkflowManager admin;
	/**
	 * Shared by setUp and the tests; it carries the instance id, the username and an application
	 * group whose taskId points at the instance's first open task.
	 */
	private WorkflowRequestDataM request;
	/**
	 * The piid string of the instance started in setUp; tests that need a number parse it with
	 * Integer.valueOf.
	 */
	private String instanceId;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is shared by every test method and kept across them, so rows from earlier
		// tests remain; the helpers filter by this test's instance id for that reason.
		BPMTestSupport.start();
	}

	/** An application started in BPM, with its application group in the origination tables. */
	@Before
	public void startApplication() throws Exception {
		admin = new WorkflowManager("localhost", BPMTestSupport.port(), BPMCacheControl.getProperty("BPM_USER_ID"), BPMCacheControl.getProperty("BPM_PASSWORD"));
		// The fixture object is kept because it is put back through applicationGroup once the task
		// id is known.
		JSONObject group = BPMTestSupport.fixture("application-group.json");
		request = new WorkflowRequestDataM();
		request.setApplicationGroup(BPMTestSupport.applicationGroup(group));
		request.setUsername("ia1");
		// The instance must be created before anything else, since the task id, the request's
		// instance id and the database row all come from it.
		WorkflowResponseDataM started = admin.createWorkflowTask(request);
		assertEquals("S", started.getResultCode());
		instanceId = started.getPiid();
		// Later completion, cancellation and reassignment calls find the instance through this id
		// on the request.
		request.setInstantId(instanceId);
		// This must run after instanceId is set, because openTaskId binds it. JSONObject.put
		// returns the same object, so the fixture itself gains the taskId before the group is
		// rebuilt.
		request.setApplicationGroup(BPMTestSupport.applicationGroup(group.put("taskId", String.valueOf(openTaskId()))));
		// The row's APPLICATION_GROUP_ID is "AG" followed by the instance id. Tests that read
		// WORKFLOW_STATE by INSTANT_ID find this row.
		BPMTestSupport.update("INSERT INTO ORIG_APPLICATION_GROUP (APPLICATION_GROUP_ID, INSTANT_ID) VALUES (?, ?)", "AG" + instanceId, instanceId);
	}

	/**
	 * Reads the instance's task whose status is not '32'; cancelsAnApplication expects this to be
	 * null once the instance has completed.
	 */
	private Long openTaskId() throws Exception {
		return (Long) BPMTestSupport.queryValue("SELECT TASK_ID FROM LSW_TASK WHERE BPD_INSTANCE_ID = ? AND STATUS <> '32'", instanceId);
	}

	private Object openTaskGroup() throws Exception {
		return BPMTestSupport.queryValue("SELECT G.GROUP_NAME FROM LSW_TASK T JOIN LSW_USR_GRP_XREF G ON G.GROUP_ID = T.GROUP_ID"
				+ " WHERE T.BPD_INSTANCE_ID = ? AND T.STATUS <> '32'", instanceId);
	}

	/**
	 * The LEFT JOIN keeps a task with no user, so an unassigned task yields a null name instead of
	 * no row.
	 */
	private Object openTaskOwner() throws Exception {
		return BPMTestSupport.queryValue("SELECT U.USER_NAME FROM LSW_TASK T LEFT JOIN LSW_USR_XREF U ON U.USER_ID = T.USER_ID"
				+ " WHERE T.BPD_INSTANCE_ID = ? AND T.STATUS <> '32'", instanceId);
	}

	/**
	 * After deletesAndTerminatesTheProcess removes the instance, the test expects null here.
	 */
	private Object instanceState() throws Exception {
		return BPMTestSupport.queryValue("SELECT EXECUTION_STATUS FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?", instanceId);
	}

	/**
	 * The count is not filtered by instance, so it includes logs from earlier tests; callers only
	 * assert that it is above zero.
	 */
	private long historyLogs(String action) throws Exception {
		return (Long) BPMTestSupport.queryValue("SELECT COUNT(*) FROM ORIG_APPLICATION_LOG WHERE ACTION = ?", action);
	}

	@Test
	public void startsTheProcessAtTheFirstRole() throws Exception {
		// A freshly started instance waits in group IA, and its instance name comes from the
		// fixture.
		assertEquals("IA", openTaskGroup());
		assertEquals("AG-0001", BPMTestSupport.queryValue("SELECT INSTANCE_NAME FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?", instanceId));
	}

	@Test
	public void completesTheTaskAndOpensTheNextRole() throws Exception {
		// Completes as ia1, a member of IA, with no task id passed; the request's group already
		// holds the task id from setUp.
		WorkflowManager ia1 = new WorkflowManager("localhost", BPMTestSupport.port(), "ia1", BPMTestSupport.encrypted("ia1-pw"));
		WorkflowResponseDataM response = ia1.completeWorkflowTask(request, null);
		assertEquals("S", response.getResultCode());
		assertEquals("DE1.1", openTaskGroup());
		// Completing the task writes WORKFLOW_STATE "R" into the row that setUp inserted.
		assertEquals("R", BPMTestSupport.queryValue("SELECT WORKFLOW_STATE FROM ORIG_APPLICATION_GROUP WHERE INSTANT_ID = ?", instanceId));
	}

	@Test
	public void aTaskThatTheUserMayNotWorkOnIsNotCompleted() throws Exception {
		WorkflowManager dv1 = new WorkflowManager("localhost", BPMTestSupport.port(), "dv1", BPMTestSupport.encrypted("dv1-pw"));
		// dv1 names the open task explicitly, yet the call is refused with "E" and nothing moves.
		// The task stays in IA, and WORKFLOW_STATE remains null.
		WorkflowResponseDataM response = dv1.completeWorkflowTask(request, String.valueOf(openTaskId()));
		assertEquals("E", response.getResultCode());
		assertEquals("IA", openTaskGroup());
		assertNull(BPMTestSupport.queryValue("SELECT WORKFLOW_STATE FROM ORIG_APPLICATION_GROUP WHERE INSTANT_ID = ?", instanceId));
	}

	@Test
	public void cancelsAnApplication() throws Exception {
		// With this form action, completion ends the instance instead of passing it to the next
		// role. The first application's final decision on the request's own group object is set to
		// "Cancel".
		request.setFormAction("CANCEL_APPLICATION");
		WorkflowResponseDataM response = admin.completeWorkflowTask(request, null);
		assertEquals("S", response.getResultCode());
		assertEquals("Completed", instanceState());
		assertNull(openTaskId());
		assertEquals("Cancel", request.getApplicationGroup().getApplications().get(0).getFinalAppDecision());
		// Cancelling an instance that has already completed returns "E".
		assertEquals("E", admin.cancelBPMInstance(request).getResultCode());
	}

	@Test
	public void deletesAndTerminatesTheProcess() throws Exception {
		// The terminating delete removes the instance row, so a plain delete of the same id
		// afterwards finds nothing and returns "E".
		assertEquals("S", admin.deleteWorkflowProcessWithTerminate(Integer.valueOf(instanceId)).getResultCode());
		assertNull(instanceState());
		assertEquals("E", admin.deleteWorkflowProcess(Integer.valueOf(instanceId)).getResultCode());
	}

	@Test
	public void reassignsATaskToAUserOfItsGroupOnly() throws Exception {
		request.setUserId("dv1");
		// dv1 is not a user of the task's group, so reassignment is refused with the specific code
		// E-TASK-UNASSIGNABLE rather than plain "E".
		assertEquals("E-TASK-UNASSIGNABLE", admin.reAssignTask(request).getResultCode());
		request.setUserId("ia1");
		request.setActionUser("admin");
		WorkflowResponseDataM response = admin.reAssignTask(request, null, false);
		assertEquals("S", response.getResultCode());
		assertEquals("ia1", openTaskOwner());
		// Reassignment also stamps READ_DATETIME on the task and writes a "Re Assign" history log.
		assertNotNull(BPMTestSupport.queryValue("SELECT READ_DATETIME FROM LSW_TASK WHERE TASK_ID = ?", openTaskId()));
		assertTrue(historyLogs("Re Assign") > 0);
	}

	@Test
	public void reassignmentNeedsTheAdministrator() throws Exception {
		// This constructor takes no user or password, and reassignment through it is refused with
		// "E". The task stays unowned.
		WorkflowManager container = new WorkflowManager("localhost", BPMTestSupport.port());
		request.setUserId("ia1");
		assertEquals("E", container.reAssignTask(request).getResultCode());
		assertNull(openTaskOwner());
	}

	@Test
	public void sendsTasksBackToTheCentralQueue() throws Exception {
		request.setUserId("ia1");
		// The task is given an owner first so that reallocation has one to clear.
		admin.reAssignTask(request);
		assertEquals("S", admin.reAlocateTask(request).getResultCode());
		assertNull(openTaskOwner());
		assertTrue(historyLogs("Re Allocate") > 0);

		admin.reAssignTask(request);
		// reAlocateTaskByUserName needs only the user id, so a fresh request without instance or
		// group is enough.
		WorkflowRequestDataM byUser = new WorkflowRequestDataM();
		byUser.setUserId("ia1");
		assertEquals("S", admin.reAlocateTaskByUserName(byUser).getResultCode());
		assertNull(openTaskOwner());
	}

	@Test
	public void movesTheApplicationToAnActivity() throws Exception {
		// Forcing the application to FRAUD_PROCESS opens a task in group FRAUD and logs the move
		// as "Submit".
		WorkflowResponseDataM response = admin.moveWorkflowActivity(request, BpmProxyConstant.BPMActivity.FRAUD_PROCESS);
		assertEquals("S", response.getResultCode());
		assertEquals("FRAUD", openTaskGroup());
		assertTrue(historyLogs("Submit") > 0);
	}

	@Test
	public void setsThePriorityOfTheApplication() throws Exception {
		WorkflowResponseDataM response = admin.setApplicationPriority(request, String.valueOf(openTaskId()));
		assertEquals("S", response.getResultCode());
		// The priority written to the open task is "High".
		assertEquals("High", BPMTestSupport.queryValue("SELECT PRIORITY FROM LSW_TASK WHERE TASK_ID = ?", openTaskId()));
	}

	@Test
	public void verifiesTheAuthorityOfCA() throws Exception {
		BPMCAAuthorityServiceResp response = admin.verifyCAAuthority(request);
		assertEquals("S", response.getResultCode());
		assertEquals("APPROVE", response.getDecision());
		// For the fixture's application group, the CA authority check approves with a minimum DLA
		// level of 6.
		assertEquals(Integer.valueOf(6), response.getMinDLALevel());
	}

	@Test
	public void updatesTheJobStates() throws Exception {
		Integer instance = Integer.valueOf(instanceId);
		// Job state NM0105 is paired with the status "Require Income Verification"; the DV
		// low-income update gives NM0205.
		WorkflowResponseDataM response = admin.updateDE1_2JobStateCaseRequiredIncomeVer(instance, "de12", "AG0001");
		assertEquals("NM0105", response.getJobState());
		assertEquals("Require Income Verification", response.getStatus());
		assertEquals("NM0205", admin.updateDVJobStateCaseKecLowIncome(instance, "dv1", "AG0001").getJobState());
		// A null instance id, and the single-argument overload with -1, both end in "E" rather
		// than an exception.
		assertEquals("E", admin.updateDVJobStateCaseKecLowIncome(null, "dv1", "AG0001").getResultCode());
		assertEquals("E", admin.updateDE1_2JobStateCaseRequiredIncomeVer(-1).getResultCode());
	}

	@Test
	public void countsTheCustomerAndHRVerificationsAgainstTheSLA() throws Exception {
		assertFalse(admin.isOverSLA(request));
		// verifyDVOverSLA is called twice on purpose: after those two calls and verifyDV, the
		// customer counter reads "3" and OVER_SLA is "CUS". The assertions therefore depend on the
		// number and order of these calls.
		assertNull(admin.verifyDVOverSLA(request));
		assertNull(admin.verifyDVOverSLA(request));
		Map<?, ?> verified = admin.verifyDV(request);
		assertEquals("CUS", verified.get("OVER_SLA"));
		assertEquals("3", verified.get("CUS_VER_COUNTER"));
		JSONObject waitingForHR = BPMTestSupport.fixture("application-group.json");
		// An HR verification result "01" on the first personal info switches the check from
		// customer to HR. There, the third check in a row reports "HR".
		waitingForHR.getJSONArray("personalInfos").getJSONObject(0).put("verificationResult", new JSONObject().put("verHrResultCode", "01"));
		request.setApplicationGroup(BPMTestSupport.applicationGroup(waitingForHR));
		assertNull(admin.verifyDVOverSLA(request));
		assertNull(admin.verifyDV(request).get("OVER_SLA"));
		assertEquals("HR", admin.verifyDVOverSLA(request));
	}

	@Test
	public void managesTheBPMGroupsOfAUser() throws Exception {
		// Both groups become memberships of newstaff, which the count of 2 confirms.
		assertEquals("S", admin.assignGroupsToUser("newstaff", BpmProxyConstant.BPMGroup.DV_SKILLSET_2, BpmProxyConstant.BPMGroup.CA_DLA_3).getResultCode());
		assertEquals(2L, BPMTestSupport.queryValue("SELECT COUNT(*) FROM LSW_GRP_MEM_XREF M JOIN LSW_USR_XREF U ON U.USER_ID = M.USER_ID WHERE U.USER_NAME = 'newstaff'"));
		assertEquals("S", admin.assignGroupsToUser("newstaff", BpmProxyConstant.BPMGroup.FU).getResultCode());
		// After assigning FU alone, the group name read back for newstaff is FU.
		assertEquals("FU", BPMTestSupport.queryValue("SELECT G.GROUP_NAME FROM LSW_GRP_MEM_XREF M JOIN LSW_USR_XREF U ON U.USER_ID = M.USER_ID"
				+ " JOIN LSW_USR_GRP_XREF G ON G.GROUP_ID = M.GROUP_ID WHERE U.USER_NAME = 'newstaff'"));
		assertEquals("S", admin.removeUserInGroup("newstaff").getResultCode());
		assertEquals(0L, BPMTestSupport.queryValue("SELECT COUNT(*) FROM LSW_GRP_MEM_XREF M JOIN LSW_USR_XREF U ON U.USER_ID = M.USER_ID WHERE U.USER_NAME = 'newstaff'"));
		// A user unknown to BPM cannot be given groups, and the call returns "E".
		assertEquals("E", admin.assignGroupsToUser("nobody", BpmProxyConstant.BPMGroup.FU).getResultCode());
	}

	@Test
	public void decidesTheApplicationGroupFromItsApplications() throws Exception {
		ApplicationGroupDataM group = request.getApplicationGroup();
		// With no recommendation on any application the group decision is null. Two "RJ" give
		// "RJ", and one "AP" among them gives "AP". The fixture therefore needs at least two
		// applications.
		assertNull(WorkflowManager.getAppGroupActionDecision(group));
		group.getApplications().get(0).setRecommendDecision("RJ");
		group.getApplications().get(1).setRecommendDecision("RJ");
		assertEquals("RJ", WorkflowManager.getAppGroupActionDecision(group));
		group.getApplications().get(1).setRecommendDecision("AP");
		assertEquals("AP", WorkflowManager.getAppGroupActionDecision(group));
		assertNull(admin.getActionDecisionForAppGroup(group, new CreditApplication()));
	}

	@Test
	public void theIncomeFlowOfAGroupWithoutApplicantNeedsNoVerification() throws Exception {
		// Job state NM0105 with the personalInfos array removed yields NOT_REQUIRE_VERIFY_INCOME
		// instead of a verification action.
		JSONObject group = BPMTestSupport.fixture("application-group.json").put("jobState", "NM0105");
		group.remove("personalInfos");
		assertEquals("NOT_REQUIRE_VERIFY_INCOME", WorkflowAction.getIncomeFlowAction(BPMTestSupport.applicationGroup(group)));
	}
}
