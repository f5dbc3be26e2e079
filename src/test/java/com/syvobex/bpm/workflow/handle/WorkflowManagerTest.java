package com.syvobex.bpm.workflow.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syvobex.bpm.ulo.workflow.model.WorkflowRequestDataM;
import com.syvobex.bpm.ulo.workflow.model.WorkflowResponseDataM;
import com.syvobex.bpm.workflow.BPMTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorkflowManagerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		BPMTestSupport.start();
	}

	private static WorkflowRequestDataM request() throws Exception {
		WorkflowRequestDataM request = new WorkflowRequestDataM();
		request.setApplicationGroup(BPMTestSupport.applicationGroup("application-group.json"));
		request.setUsername("ia1");
		return request;
	}

	@Test
	public void startsTheProcessOfAnApplication() throws Exception {
		WorkflowManager manager = new WorkflowManager("localhost", BPMTestSupport.port(), "ia1", BPMTestSupport.encrypted("ia1-pw"));
		WorkflowResponseDataM response = manager.createWorkflowTask(request());
		assertEquals("S", response.getResultCode());
		assertNotNull(response.getPiid());
	}
}
