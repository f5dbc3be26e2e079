/*
 * Integration tests of BPMWorkflowDMProxy on the shared BPM server. A borrowed document starts a
 * document-management instance, which stays Active until the document is returned under the same
 * instance id, and then completes. An unknown process id raises an exception, and
 * BPMOrganizationProxy is checked only for construction.
 */
package com.syvobex.bpm.workflow.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ava.bpm.model.response.WorkflowResponse;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.ulo.model.WorkflowDataM;
import com.syvobex.bpm.workflow.BPMTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class BPMWorkflowDMProxyTest {

	@BeforeClass
	public static void startServer() throws Exception {
		BPMTestSupport.start();
	}

	@Test
	public void borrowsAndReturnsADocument() throws Exception {
		// This proxy is built with the user's plain fixture password.
		BPMWorkflowDMProxy proxy = new BPMWorkflowDMProxy("localhost", BPMTestSupport.port(), "de11", "de11-pw");
		WorkflowDataM workflow = new WorkflowDataM();
		workflow.setBpdId(BpmProxyConstant.BPMFlow.DOCUMENT_MANAGEMENT_FLOW.toString());
		workflow.setProcessAppId(BpmProxyConstant.PROCESS_APP_ID);
		int instanceId = proxy.borrowDocument(workflow).getInstantId();
		assertEquals("Active", BPMTestSupport.queryValue("SELECT EXECUTION_STATUS FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?", instanceId));
		// getTaskId returns the id of the single task of the borrowed instance.
		long taskId = proxy.getTaskId(instanceId);
		assertEquals(Long.valueOf(taskId), BPMTestSupport.queryValue("SELECT TASK_ID FROM LSW_TASK WHERE BPD_INSTANCE_ID = ?", instanceId));

		workflow.setInstantId(instanceId);
		WorkflowResponse returned = proxy.returnDocument(workflow);
		assertEquals(instanceId, returned.getInstantId());
		assertEquals("Completed", BPMTestSupport.queryValue("SELECT EXECUTION_STATUS FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?", instanceId));
	}

	@Test(expected = Exception.class)
	public void anUnknownProcessIsAnError() throws Exception {
		WorkflowDataM workflow = new WorkflowDataM();
		workflow.setBpdId("25.unknown");
		// The constructor without credentials is used, and any Exception satisfies the test.
		new BPMWorkflowDMProxy("localhost", BPMTestSupport.port()).borrowDocument(workflow);
	}

	@Test
	public void connectsTheOrganizationProxy() throws Exception {
		assertNotNull(new BPMOrganizationProxy("localhost", Integer.valueOf(BPMTestSupport.port())));
	}
}
