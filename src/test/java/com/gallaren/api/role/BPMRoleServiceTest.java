/*
 * Integration tests of BPMRoleService.addBPMGroup against a database started once for the class by
 * BPMTestSupport. Each test checks the returned result code and the user's group membership read
 * back with SQL. Some tests change that shared data, so their effects persist across tests.
 */
package com.gallaren.api.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gallaren.api.role.model.BPMResponse;
import com.syvobex.bpm.workflow.BPMTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class BPMRoleServiceTest {

	@BeforeClass
	public static void startServer() throws Exception {
		BPMTestSupport.start();
	}

	/**
	 * Returns the user's group names joined by commas in name order. LISTAGG over no rows yields
	 * null, which the removal test asserts.
	 */
	private static Object groupsOf(String user) throws Exception {
		return BPMTestSupport.queryValue("SELECT LISTAGG(G.GROUP_NAME, ',') WITHIN GROUP (ORDER BY G.GROUP_NAME) FROM LSW_GRP_MEM_XREF M"
				+ " JOIN LSW_USR_XREF U ON U.USER_ID = M.USER_ID JOIN LSW_USR_GRP_XREF G ON G.GROUP_ID = M.GROUP_ID WHERE U.USER_NAME = ?", user);
	}

	@Test
	public void givesTheUserTheBPMGroupsOfItsIASRolesAndOptions() throws Exception {
		BPMRoleService service = new BPMRoleService();
		BPMResponse response = service.addBPMGroup("newstaff", "L2");
		assertEquals("S", response.getResultCode());
		assertEquals("CAL2", groupsOf("newstaff"));
		// A second call replaces the group set rather than adding to it: after option 01 the user
		// holds only DVS1, no longer CAL2.
		assertEquals("S", service.addBPMGroup("newstaff", "01").getResultCode());
		assertEquals("DVS1", groupsOf("newstaff"));
	}

	@Test
	public void aUserWithoutIASRolesLeavesItsBPMGroups() throws Exception {
		// Adds bpmadmin to group FU directly, so the following call has a membership to remove.
		BPMTestSupport.update("INSERT INTO LSW_GRP_MEM_XREF (GROUP_ID, USER_ID) SELECT G.GROUP_ID, U.USER_ID FROM LSW_USR_GRP_XREF G, LSW_USR_XREF U"
				+ " WHERE G.GROUP_NAME = 'FU' AND U.USER_NAME = 'bpmadmin'");
		assertEquals("S", new BPMRoleService().addBPMGroup("bpmadmin").getResultCode());
		assertNull(groupsOf("bpmadmin"));
	}

	@Test
	public void aMissingUserIsAnError() throws Exception {
		// A null user name is reported through result code E rather than thrown as an exception.
		assertEquals("E", new BPMRoleService().addBPMGroup(null).getResultCode());
	}
}
