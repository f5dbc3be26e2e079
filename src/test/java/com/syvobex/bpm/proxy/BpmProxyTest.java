/*
 * Drives one application record, BP-1, through the deprecated BpmProxyModule obtained from
 * BpmProxyService: start, claim, release, reassign, completion through two activities, reopen and
 * a parallel flow. The steps depend on their order because each one acts on the engine state left
 * by the step before it. The job id returned by StartFlow must be set on the application before
 * any later call. A separate test expects a claim on a record that never started to throw
 * WorkflowProcessException.
 */
package com.syvobex.bpm.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.model.response.WorkflowResponse;
import com.belrano.orig.shared.model.ApplicationDataM;

import org.junit.Test;

/**
 * The deprecated BpmProxyModule on the Ava workflow engine (its stand-in), as BpmProxyService hands it out.
 */
@SuppressWarnings("deprecation")
public class BpmProxyTest {

	private final BpmProxyModule proxy = BpmProxyService.getBpmProxyModule();

	/**
	 * Builds the minimal application the proxy needs. The job id is null for a start and is filled
	 * in from the start response afterwards.
	 */
	private static ApplicationDataM application(String appRecordId, String jobId) {
		ApplicationDataM app = new ApplicationDataM();
		app.setAppRecordID(appRecordId);
		app.setJobID(jobId);
		return app;
	}

	@Test
	public void runsAJobOfTheOlderApplicationModel() throws Exception {
		WorkflowResponse started = proxy.StartFlow(application("BP-1", null), "de11", "DE1.1", "SUBMIT", null, "KLOP001", null);
		// The activity passed as DE1.1 comes back as the activity id DE1_1.
		assertEquals("DE1_1", started.getToAtid());
		assertTrue(proxy.isExistingInMainApplicationFlow("BP-1", "DE1.1", null));
		// Every later call carries the job id the start returned.
		ApplicationDataM app = application("BP-1", started.getJobId());
		assertEquals("de11", proxy.ClaimFlow(app, "DE1.1", "de11", null, null).getClaimBy());
		assertEquals("00", proxy.CancleClaimFlow(app, "de11", null, null).getResultCode());
		assertEquals("ca1", proxy.ReassignJob(app, "admin", "DE1.1", "REASSIGN", "ca1", null, "IQ", null).getOwner());
		assertEquals("CA", proxy.ComplateJob(app, "ca1", "DE1.1", "SUBMIT", null, "KLOP001", null).getToAtid());
		proxy.SetPriorityWorkQueue("BP-1", 1, "ca1", null);
		// The priority set on the line above is expected to show as an attribute of the queue XML.
		assertTrue(proxy.SearchworkQueue("ca1", "CA", "TD_CA", "CQ", "1", "10", null, false, null).contains("priority=\"1\""));
		proxy.ComplateJob(app, "ca1", "CA", "SUBMIT", null, "KLOP001", null);
		// After the CA activity completes, the record is no longer reported as being in the main
		// flow at CA.
		assertFalse(proxy.isExistingInMainApplicationFlow("BP-1", "CA", null));
		assertEquals("DE1_1", proxy.ReopenFlow(app, "de11", "DE1.1", "REOPEN", null, "KLOP001", null).getToAtid());
		assertEquals("00", proxy.StartParallelFlow(app, "de11", "DE1.1", "NCB", null, "ULO0001_NCB", null).getResultCode());
		assertEquals("00", proxy.CancleClaimByUserId("de11", null).getResultCode());
	}

	@Test(expected = WorkflowProcessException.class)
	public void aCallThatTheEngineRefusesIsAnError() throws Exception {
		// No flow was started for BP-UNKNOWN, so the engine refuses the claim.
		proxy.ClaimFlow(application("BP-UNKNOWN", null), "DE1.1", "de11", null, null);
	}
}
