/*
 * Exercises BpmWorkflow from BpmProxyService one job at a time, with each test on its own record
 * id (WF-1 to WF-5) so that engine state left by one test does not affect another. The job helper
 * builds a WorkflowDataM from a record, a user and a role, with a fixed business class and status.
 * start begins a flow and requires result code 00. A refused call, such as a second start, a claim
 * by another user or a release by someone who is not the owner, is expected to return result code
 * 02 rather than throw. Only the unknown business class test expects an exception.
 */
package com.syvobex.bpm.ulo.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ava.bpm.model.response.WorkflowResponse;
import com.syvobex.bpm.proxy.BpmProxyService;
import com.syvobex.bpm.ulo.model.WorkflowDataM;

import org.junit.Test;

/**
 * The jobs of BpmWorkflow on the Ava workflow engine (its stand-in), as BpmProxyService hands it out.
 */
public class BpmWorkflowProxyTest {

	private final BpmWorkflow workflow = BpmProxyService.getBpmWorkflow();

	/**
	 * Any of the three arguments may be null when the call under test does not read it, as in the
	 * searches and existence checks.
	 */
	private static WorkflowDataM job(String appRecordId, String user, String role) {
		WorkflowDataM job = new WorkflowDataM();
		job.setAppRecordID(appRecordId);
		job.setBusClass("CC_NEW_01");
		job.setUserID(user);
		job.setUserRole(role);
		job.setAppStatus("New");
		return job;
	}

	private WorkflowResponse start(String appRecordId) throws Exception {
		WorkflowResponse started = workflow.StartFlow(job(appRecordId, "de11", "DE1.1"), null);
		assertEquals("00", started.getResultCode());
		return started;
	}

	@Test
	public void runsAJobThroughItsActivities() throws Exception {
		WorkflowResponse started = start("WF-1");
		assertEquals("ULO0001", started.getPtid());
		assertEquals("DE1_1", started.getToAtid());
		assertTrue(workflow.ValidateExistMainWorkflow(job("WF-1", null, null), null));
		// A second start for a record that already has a main flow is refused with 02.
		assertEquals("02", workflow.StartFlow(job("WF-1", "de11", "DE1.1"), null).getResultCode());

		assertEquals("de11", workflow.ClaimFlow(job("WF-1", "de11", "DE1.1"), null).getClaimBy());
		// de11 already holds the claim, so de12's claim from the inbox is refused.
		assertEquals("02", workflow.ClaimFlowInbox(job("WF-1", "de12", "DE1.1"), null).getResultCode());
		WorkflowResponse completed = workflow.ComplateJob(job("WF-1", "de11", "DE1.1"), null);
		assertEquals("DE1_1", completed.getAtid());
		assertEquals("DV", completed.getToAtid());
		// Completing the job clears the claim, and the job moves from DE1_1 to DV.
		assertNull(completed.getClaimBy());
		// The last owner of the completed block is de11, the user who completed DE1_1.
		assertEquals("de11", workflow.GetLastBlockOwner(job("WF-1", null, null), null));
		assertNotNull(workflow.getStartQueueInRole("DV", job("WF-1", null, null), null));

		workflow.ComplateJob(job("WF-1", "dv1", "DV"), null);
		// DE1_1 to DV to CA to COMPLETED. After that, the record is no longer in the main
		// workflow.
		assertEquals("COMPLETED", workflow.ComplateJob(job("WF-1", "ca1", "CA"), null).getToAtid());
		assertFalse(workflow.ValidateExistMainWorkflow(job("WF-1", null, null), null));
		WorkflowDataM reopen = job("WF-1", "de11", "DE1.1");
		assertEquals("DE1_1", workflow.ReopenFlow(reopen, null).getToAtid());
		// ReopenFlow writes the new job id back onto the object that was passed in.
		assertNotNull(reopen.getJobID());
	}

	@Test
	public void claimsReleasesAndReassignsAJob() throws Exception {
		start("WF-2");
		workflow.ClaimFlow(job("WF-2", "de11", "DE1.1"), null);
		// Only the claimant may release a claim, so de12 is refused and de11 then succeeds,
		// leaving no owner.
		assertEquals("02", workflow.CancleClaimFlow(job("WF-2", "de12", null), null).getResultCode());
		assertNull(workflow.CancleClaimFlow(job("WF-2", "de11", null), null).getOwner());
		WorkflowDataM reassign = job("WF-2", "admin", null);
		reassign.setReassignType("IQ");
		reassign.setReassignTo("de12");
		// A reassign with type IQ makes de12 the owner. de11's claim through the work queue is
		// then refused.
		assertEquals("de12", workflow.ReassignJob(reassign, null).getOwner());
		assertEquals("02", workflow.ClaimFlowWorkQueue(job("WF-2", "de11", "DE1.1"), null).getResultCode());
		workflow.ClaimFlow(job("WF-2", "de12", "DE1.1"), null);
		// Release by user id reports how many jobs it released. Here that is the single WF-2 job
		// de12 claimed.
		assertEquals("1 job(s) released by de12", workflow.CancleClaimByUserId("de12", null).getResultDesc());
	}

	@Test
	public void servesTheWorkQueue() throws Exception {
		start("WF-3");
		WorkflowDataM priority = job("WF-3", "de11", null);
		// A negative priority is accepted and is expected to appear unchanged in the queue XML.
		priority.setPriority(-1);
		workflow.SetPriorityWorkQueue(priority, null);
		// The search leaves the record null and pages one item at a time.
		WorkflowDataM search = job(null, "de11", "DE1.1");
		search.setTdID("TD_DE1_1");
		search.setQueueType("CQ");
		search.setAtPage("1");
		search.setItemPerPage("1");
		String xml = workflow.SearchworkQueue(search, null);
		assertTrue(xml, xml.contains("appRecordId=\"WF-3\"") && xml.contains("priority=\"-1\""));
		// Pulling from TD_DE1_1 for de11 reports a count of 1 in the result description, and so
		// does the work queue box.
		assertEquals("1", workflow.PullJob("TD_DE1_1", "de11", 1, null).getResultDesc());
		assertEquals("1", workflow.WorkQueueBox("TD_DE1_1", "de11", null).getResultDesc());
		// After the pull, an IQ search for de11 is expected to list WF-3.
		assertTrue(workflow.SearchworkQueue("de11", "DE1.1", "TD_DE1_1", "IQ", "1", "10", null, false, null).contains("WF-3"));
	}

	@Test
	public void changesAndReadsTheJob() throws Exception {
		String jobId = start("WF-4").getJobId();
		WorkflowDataM status = job("WF-4", "de11", null);
		status.setAppStatus("Pending");
		// The status change is read back through getWorkQueueDataM.
		workflow.ChangeStatusWorkflow(status, null);
		assertEquals("Pending", workflow.getWorkQueueDataM(job("WF-4", null, null), null).getAppStatus());
		assertEquals("00", workflow.SetToDoListOnJob("WF-4", jobId, "TD_SPECIAL", null).getResultCode());
		assertEquals("00", workflow.SetAppInfo(job("WF-4", null, null), null).getResultCode());

		WorkflowDataM parallel = job("WF-4", "de11", null);
		parallel.setAtid("DE1_1");
		parallel.setPtID("ULO0001");
		parallel.setAction("NCB");
		// A parallel flow on the NCB action started from DE1_1 is typed PARALLEL and targets NCB.
		WorkflowResponse parallelJob = workflow.StartParallelFlow(parallel, null);
		assertEquals("PARALLEL", parallelJob.getPtType());
		assertEquals("NCB", parallelJob.getToAtid());

		WorkflowDataM force = job("WF-4", "de11", null);
		force.setAtid("CA");
		// Forcing the state to CA moves the job there directly. Completing it as ca4 then gives
		// ca4 one job done for the current date.
		assertEquals("CA", workflow.ForceChangeProcessState(force, null).getToAtid());
		workflow.ComplateJob(job("WF-4", "ca4", "CA"), null);
		assertEquals("1", workflow.GetTotalJobDoneCurrentDate(job(null, "ca4", null), null).getResultDesc());
	}

	@Test
	public void authorizesByToDoList() throws Exception {
		// ca1 on TD_CA is expected to be allowed 400000 but not 600000, so the limit lies between
		// the two.
		assertTrue(workflow.isCreditLimitAuthorize("ca1", "TD_CA", 400000, "CC", null));
		assertFalse(workflow.isCreditLimitAuthorize("ca1", "TD_CA", 600000, "CC", null));
		// Every code in the comma-separated list must be allowed, so adding OR03 makes the check
		// fail.
		assertTrue(workflow.isOverrideAuthorize("ca1", "TD_CA", "OR01,OR02", null));
		assertFalse(workflow.isOverrideAuthorize("ca1", "TD_CA", "OR01,OR03", null));
	}

	/**
	 * Only Exception is expected, so any failure of the start passes this test.
	 */
	@Test(expected = Exception.class)
	public void aJobOfAnUnknownBusinessClassDoesNotStart() throws Exception {
		WorkflowDataM unknown = job("WF-5", "de11", null);
		unknown.setBusClass("UNKNOWN");
		workflow.StartFlow(unknown, null);
	}
}
