/*
 * Sends application groups built from the application-group.json fixture through
 * WorkflowManager.callBPMDecisionService. It then checks the decisions written back onto the same
 * request, the service and reason log rows, and the card fields. Two further tests call the
 * request mapper and the response mapper directly. setUp gives each test a new manager and a fresh
 * copy of the fixture with a group id made unique by System.nanoTime, so any log row counted by
 * that id belongs to the current test. Tests edit the group JSON before calling request, because
 * request converts the JSON into the model at that moment.
 */
package com.syvobex.bpm.workflow.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ava.bpm.common.api.BPMCacheControl;
import com.belrano.core.ulo.security.encryptor.EncryptorFactory;
import com.belrano.core.ulo.security.hash.HashingFactory;
import com.belrano.orig.bpm.mock.mapper.BPMFicoRequestMapper;
import com.belrano.orig.bpm.mock.mapper.BPMFicoResponseMapper;
import com.belrano.orig.ulo.model.app.ApplicationDataM;
import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.syvobex.bpm.ulo.workflow.model.WorkflowRequestDataM;
import com.syvobex.bpm.ulo.workflow.model.WorkflowResponseDataM;
import com.syvobex.bpm.workflow.BPMTestSupport;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The FICO decision of WorkflowManager: the request mapping, the decision engine behind BPM, the response mapper
 * of each decision station and the decision logs.
 */
public class FicoDecisionTest {

	private static final String CARD_NO = "4111111111111111";

	/**
	 * Both fields are rebuilt before every test, so edits made to the fixture in one test do not
	 * carry over.
	 */
	private WorkflowManager manager;
	private JSONObject group;

	@BeforeClass
	public static void startServer() throws Exception {
		BPMTestSupport.start();
	}

	@Before
	public void setUp() throws Exception {
		manager = new WorkflowManager("localhost", BPMTestSupport.port(), BPMCacheControl.getProperty("BPM_USER_ID"), BPMCacheControl.getProperty("BPM_PASSWORD"));
		group = BPMTestSupport.fixture("application-group.json").put("applicationGroupId", "AG" + System.nanoTime());
	}

	/**
	 * Every request comes from the same user, de12, on DE1.2. Only the decision station and the
	 * caller screen vary.
	 */
	private WorkflowRequestDataM request(String station, WorkflowRequestDataM.CallerScreen screen) {
		WorkflowRequestDataM request = new WorkflowRequestDataM();
		request.setApplicationGroup(BPMTestSupport.applicationGroup(group));
		request.setDecisionStation(station);
		request.setCallerScreen(screen);
		request.setFromRole("DE1_2");
		request.setCurrentRole("DE1.2");
		request.setUsername("de12");
		return request;
	}

	/**
	 * The table and column names are joined into the SQL text, and only the value is bound as a
	 * parameter.
	 */
	private long logs(String table, String column, String value) throws Exception {
		return (Long) BPMTestSupport.queryValue("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", value);
	}

	@Test
	public void decidesEachApplicationAndLogsTheDecision() throws Exception {
		WorkflowRequestDataM request = request("DE1", null);
		WorkflowResponseDataM response = manager.callBPMDecisionService(request);
		assertEquals("S", response.getResultCode());
		ApplicationGroupDataM decided = request.getApplicationGroup();
		ApplicationDataM approved = decided.getApplications().get(0);
		ApplicationDataM rejected = decided.getApplications().get(1);
		// In the fixture, the first application is expected to be approved and the second
		// rejected. The group's lastDecision then reads AP.
		assertEquals("AP", approved.getRecommendDecision());
		assertEquals("Approve", approved.getFinalAppDecision());
		assertEquals("RJ", rejected.getRecommendDecision());
		assertEquals("Reject", rejected.getFinalAppDecision());
		assertEquals(200000, approved.getLoan().getLoanAmt().intValue());
		assertEquals(1000000, rejected.getLoan().getLoanAmt().intValue());
		assertEquals("AP", new JSONObject(JSONUtil.parseJavaModelToJSON(decided)).getString("lastDecision"));
		String groupId = decided.getApplicationGroupId();
		// Each decision call is expected to log exactly one outgoing row and one incoming row with
		// result code 00 under the group id.
		assertEquals(1L, BPMTestSupport.queryValue("SELECT COUNT(*) FROM INF_SERVICE_LOG WHERE APP_ID = ? AND ACTIVITY_TYPE = 'OUTGOING'", groupId));
		assertEquals(1L, BPMTestSupport.queryValue("SELECT COUNT(*) FROM INF_SERVICE_LOG WHERE APP_ID = ? AND ACTIVITY_TYPE = 'INCOMING' AND RESULT_CODE = '00'", groupId));
		// The reason tables are not counted by group, so only the presence of the RJ_LIMIT code is
		// checked.
		assertTrue(logs("ORIG_REASON", "REASON_CODE", "RJ_LIMIT") > 0);
		assertTrue(logs("ORIG_REASON_LOG", "REASON_CODE", "RJ_LIMIT") > 0);
	}

	@Test
	public void eachStationMapsTheDecision() throws Exception {
		// Every station is expected to give the same outcome for the fixture, including card type
		// INF1 on the first application.
		for (String station : new String[] { "IA", "PB1", "DV1", "DV2", "FI", "DC", "CA" }) {
			WorkflowRequestDataM request = request(station, null);
			assertEquals(station, "S", manager.callBPMDecisionService(request).getResultCode());
			assertEquals(station, "AP", request.getApplicationGroup().getApplications().get(0).getRecommendDecision());
			assertEquals(station, "RJ", request.getApplicationGroup().getApplications().get(1).getRecommendDecision());
			assertEquals(station, "INF1", request.getApplicationGroup().getApplications().get(0).getLoan().getCard().getCardType());
		}
		// DE2 is called from two caller screens and must succeed from both.
		for (WorkflowRequestDataM.CallerScreen screen : new WorkflowRequestDataM.CallerScreen[] { WorkflowRequestDataM.CallerScreen.SME_POPUP,
				WorkflowRequestDataM.CallerScreen.CA_SUMMARY_UPDATE_OR }) {
			assertEquals(screen.name(), "S", manager.callBPMDecisionService(request("DE2", screen)).getResultCode());
		}
	}

	@Test
	public void keepsTheCardNumberOfAnIncreaseEncryptedHashedAndMasked() throws Exception {
		// The card number goes in already encrypted with the DIH encryptor.
		String dihEncrypted = EncryptorFactory.getDIHEncryptor().encrypt(CARD_NO);
		group.getJSONArray("applications").getJSONObject(0).getJSONArray("loans").getJSONObject(0).getJSONObject("card").put("cardNo", dihEncrypted);
		WorkflowRequestDataM request = request("CA", null);
		assertEquals("S", manager.callBPMDecisionService(request).getResultCode());
		JSONObject card = new JSONObject(JSONUtil.parseJavaModelToJSON(request.getApplicationGroup().getApplications().get(0).getLoan().getCard()));
		// cardNo is left as it was sent. cardNoEncrypted is expected to decrypt back to the plain
		// number with the KM alert encryptor, and hashingCardNo to equal its SHA-256 hash.
		assertEquals(dihEncrypted, card.getString("cardNo"));
		assertEquals(CARD_NO, EncryptorFactory.getKmAlertEncryptor().decrypt(card.getString("cardNoEncrypted")));
		assertEquals(HashingFactory.getSHA256Hasher().getHashCode(CARD_NO), card.getString("hashingCardNo"));
		// The mask keeps the first six and last four digits and replaces the six digits between
		// them with X.
		assertEquals("411111XXXXXX1111", card.getString("cardNoMark"));
	}

	@Test
	public void anErrorOfTheDecisionEngineIsLoggedAndAnswered() throws Exception {
		// Without applications, the decision engine answers with an error. That error is expected
		// back as E-FICO and FICO-001, and it is logged as an ERROR row with result code 10.
		group.remove("applications");
		WorkflowRequestDataM request = request("DE1", null);
		WorkflowResponseDataM response = manager.callBPMDecisionService(request);
		assertEquals("E-FICO", response.getResultCode());
		assertEquals("FICO-001", response.getErrorCode());
		assertEquals(1L, BPMTestSupport.queryValue("SELECT COUNT(*) FROM INF_SERVICE_LOG WHERE APP_ID = ? AND ACTIVITY_TYPE = 'ERROR' AND RESULT_CODE = '10'",
				request.getApplicationGroup().getApplicationGroupId()));
		// A request with no application group fails before the engine is reached and gives only E.
		assertEquals("E", manager.callBPMDecisionService(new WorkflowRequestDataM()).getResultCode());
	}

	@Test
	public void theRequestKeepsThePriorityPassQuotaOfTheCard() throws Exception {
		// The card's priority pass memo and supplementary count are expected to appear as
		// foundMemo and totalExsSup in the quota of the mapped request.
		group.getJSONArray("applications").getJSONObject(0).getJSONArray("loans").getJSONObject(0).getJSONObject("card")
				.put("wisdom", new JSONObject().put("priorityPassMemo", "lounge").put("noPriorityPassSup", 2));
		CreditApplication ficoApp = new CreditApplication();
		BPMFicoRequestMapper.mapFiCOApplication(ficoApp, BPMTestSupport.applicationGroup(group));
		JSONObject quota = new JSONObject(JSONUtil.parseJavaModelToJSON(ficoApp)).getJSONObject("priorityPassQuota");
		assertEquals("lounge", quota.getString("foundMemo"));
		assertEquals(2, quota.getInt("totalExsSup"));
	}

	@Test
	public void theResponseMapsRulesCardLinksAndBureauDataAsFICOGivesThem() throws Exception {
		// The application starts with rule R1 and reason OLD, and the person starts with one card
		// link.
		group.getJSONArray("applications").getJSONObject(0).put("verificationResult",
				new JSONObject().put("policyRules", new JSONArray().put(new JSONObject().put("policyCode", "R1").put("reason", "OLD"))));
		group.getJSONArray("personalInfos").getJSONObject(0).put("cardLinkCustomers",
				new JSONArray().put(new JSONObject().put("orgId", "O1").put("cardlinkCustNo", "C1")));
		ApplicationGroupDataM uloGroup = BPMTestSupport.applicationGroup(group);
		JSONObject credit = new JSONObject().put("uniqueProductId", "APP1").put("productStatus", "AP")
				.put("ruleResults", new JSONArray().put(new JSONObject().put("ruleID", "R1").put("reasonCode", "NEW").put("ruleResult", "FAIL")));
		JSONObject person = new JSONObject().put("personalApplicantId", "P1");
		JSONObject ficoApp = new JSONObject().put("creditRequests", new JSONArray().put(new JSONObject().put("creditDetails", credit)))
				.put("personalApplicant", new JSONArray().put(person));

		BPMFicoResponseMapper.mapULOApplicationGroup(uloGroup, JSONUtil.toJavaModel(ficoApp, CreditApplication.class));
		JSONObject mapped = new JSONObject(JSONUtil.parseJavaModelToJSON(uloGroup));
		JSONArray rules = mapped.getJSONArray("applications").getJSONObject(0).getJSONObject("verificationResult").getJSONArray("policyRules");
		// The rule result for R1 replaces the existing rule instead of being added to it, leaving
		// one rule with reason NEW. The card links are cleared because the response has none.
		assertEquals(1, rules.length());
		assertEquals("NEW", rules.getJSONObject(0).getString("reason"));
		assertTrue(mapped.getJSONArray("personalInfos").getJSONObject(0).isNull("cardLinkCustomers"));

		// The same person P1 is mapped a second time, now with bureau data. The account flag
		// "true" is expected to become Y.
		person.put("KCBSData", new JSONObject().put("consentRefNo", "NCB-1").put("accountSegment", new JSONObject().put("accountSegmentRow",
				new JSONArray().put(new JSONObject().put("accountNumber", "A1").put("accountSegmentReport", new JSONObject().put("isRestructureGreaterThan1Year", "true"))))));
		BPMFicoResponseMapper.mapULOApplicationGroup(uloGroup, JSONUtil.toJavaModel(ficoApp, CreditApplication.class));
		JSONObject account = new JSONObject(JSONUtil.parseJavaModelToJSON(uloGroup)).getJSONArray("personalInfos").getJSONObject(0)
				.getJSONArray("ncbInfos").getJSONObject(0).getJSONArray("ncbAccounts").getJSONObject(0);
		assertEquals("Y", account.getJSONObject("ncbAccountReport").getString("restructureGT1Yr"));
	}
}
