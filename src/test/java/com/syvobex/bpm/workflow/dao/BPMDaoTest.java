/*
 * Checks BPMWorkFlowDAO, BPMUtilDAOImp and the factory's BPM DAO against the schema BPMTestSupport
 * loads. All of them work on one application group row that is inserted once for the class, with
 * instance id 990001.
 */
package com.syvobex.bpm.workflow.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvobex.bpm.workflow.BPMTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DAOs on the shipped schema, as the workflow jobs use them.
 */
public class BPMDaoTest {

	@BeforeClass
	public static void createApplicationGroup() throws Exception {
		BPMTestSupport.start();
		// No row is inserted for 990002, so it serves as the not-found case.
		BPMTestSupport.update("INSERT INTO ORIG_APPLICATION_GROUP (APPLICATION_GROUP_ID, INSTANT_ID) VALUES ('AG-DAO', 990001)");
	}

	@Test
	public void findsAndUpdatesTheApplicationGroupOfAnInstance() throws Exception {
		BPMWorkFlowDAO dao = BPMFactory.getBPMWorkFlowDAO();
		assertTrue(dao.foundApplication(990001));
		assertFalse(dao.foundApplication(990002));
		assertEquals("AG-DAO", new BPMUtilDAOImp().getApplicationGroupIdByInstanceId("990001"));
		assertNull(new BPMUtilDAOImp().getApplicationGroupIdByInstanceId("990002"));
		// The state is written through one DAO and cleared through the other. Writing null leaves
		// the column NULL.
		dao.updateWorkflowState(990001, "R");
		assertEquals("R", BPMTestSupport.queryValue("SELECT WORKFLOW_STATE FROM ORIG_APPLICATION_GROUP WHERE INSTANT_ID = 990001"));
		BPMFactory.getBpmdao().updateWorkflowState(990001, null);
		assertNull(BPMTestSupport.queryValue("SELECT WORKFLOW_STATE FROM ORIG_APPLICATION_GROUP WHERE INSTANT_ID = 990001"));
	}
}
