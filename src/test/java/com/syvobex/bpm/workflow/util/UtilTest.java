/*
 * Unit tests, with no BPM server, of the helpers named in the class comment, mostly fed with the
 * RESPONSE JSON. They fix how dotted paths read nested keys and what missing or mistyped values
 * give. They also cover mapper error codes, the date format of a JSON round trip, FICO value
 * conversion, queue bounds and cache names.
 */
package com.syvobex.bpm.workflow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrano.orig.bpm.mock.mapper.Converter;
import com.syvobex.bpm.workflow.model.BPMInbox;
import com.syvobex.bpm.workflow.model.BPMTask;
import com.syvobex.bpm.workflow.service.model.BPMCAAuthorityServiceResp;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The helpers that the jobs rest on: JSONUtil, BPMModelMapper, Converter, WFQueue and BPMCacheUtil.
 */
public class UtilTest {

	/**
	 * data.data holds scalar fields, data.totalCount and data.dueTime sit one level up, and
	 * data.items has one inbox row whose keys contain dots.
	 */
	private static final JSONObject RESPONSE = new JSONObject("{\"status\":\"200\",\"data\":{\"data\":{\"priority\":\"High\",\"count\":3,"
			+ "\"overSLA\":true,\"decision\":\"AP\",\"minDLALevel\":2},\"totalCount\":1,\"dueTime\":\"2026-12-10T01:02:03Z\","
			+ "\"items\":[{\"TASK.TKIID\":\"7\",\"PROCESS_INSTANCE.PIID\":\"5\",\"PI_NAME\":\"AG-1\",\"PI_DUE\":\"2026-12-11T00:00:00Z\"}]}}");

	@Test
	public void readsNestedKeysOfBPMsJson() throws Exception {
		// Each dot in the path steps into a nested object.
		assertEquals("High", JSONUtil.getString(RESPONSE, "data.data.priority"));
		assertEquals(Integer.valueOf(3), JSONUtil.getInteger(RESPONSE, "data.data.count"));
		assertTrue(JSONUtil.getBoolean(RESPONSE, "data.data.overSLA"));
		// A missing object on the path yields null rather than an exception, and a non-boolean
		// value read as boolean yields false.
		assertNull(JSONUtil.getString(RESPONSE, "data.missing.priority"));
		assertFalse(JSONUtil.getBoolean(RESPONSE, "data.data.priority"));
		assertEquals(BPMDateUtil.JSONDateToJava("2026-12-10T01:02:03Z"), JSONUtil.getDate(JSONUtil.getJson(RESPONSE, "data"), "dueTime"));
		// The fixed epoch-millisecond value pins the parse to UTC.
		assertEquals(1577836800000L, BPMDateUtil.JSONDateToJava("2020-01-01T00:00:00Z").getTime());
	}

	@Test
	public void mapsBPMsJsonToTheModels() throws Exception {
		BPMTask task = new BPMTask();
		task.setResultCode("S");
		// mapTask copies the task fields from data, but the resultCode "S" already set on the task
		// survives the "X" in the JSON.
		BPMModelMapper.mapTask(new JSONObject("{\"data\":{\"tkiid\":\"9\",\"priority\":20,\"resultCode\":\"X\",\"dueTime\":\"2026-12-10T01:02:03Z\"}}"), task);
		assertEquals("9", task.getTkiid());
		assertEquals(Integer.valueOf(20), task.getPriority());
		assertEquals("S", task.getResultCode());
		assertEquals(BPMDateUtil.JSONDateToJava("2026-12-10T01:02:03Z"), task.getDueTime());

		// From the items row, TASK.TKIID becomes a Long task id 7 and PROCESS_INSTANCE.PIID an
		// Integer instance id 5. mapInboxResponse on the same JSON reports no data.
		BPMInbox inbox = BPMModelMapper.mapTaskAPIInboxResponse(RESPONSE);
		assertEquals(Long.valueOf(7), inbox.getInboxInstanceList().get(0).getTaskId());
		assertEquals(Integer.valueOf(5), inbox.getInboxInstanceList().get(0).getInstanceId());
		assertTrue(inbox.isDataAvalable());
		assertFalse(BPMModelMapper.mapInboxResponse(RESPONSE).isDataAvalable());

		BPMCAAuthorityServiceResp resp = new BPMCAAuthorityServiceResp();
		BPMModelMapper.mapCAORPolicyServiceResponse(RESPONSE, resp);
		assertEquals("AP", resp.getDecision());
		assertEquals(Integer.valueOf(2), BPMModelMapper.getCAAuthorityServiceResponse(RESPONSE, resp).getMinDLALevel());
		// A null response gives result code F002, and a data object without fields gives F003.
		assertEquals("F002", BPMModelMapper.getCAAuthorityServiceResponse(null, null).getResultCode());
		assertEquals("F003", BPMModelMapper.getCAAuthorityServiceResponse(new JSONObject("{\"data\":{}}"), null).getResultCode());
	}

	@Test
	public void writesAndReadsDatesAsBPMDoes() throws Exception {
		BPMTask task = new BPMTask();
		Date due = BPMDateUtil.JSONDateToJava("2026-12-10T01:02:03Z");
		task.setDueTime(due);
		// dueTime is written in the same ISO form it was parsed from and reads back to the same
		// Date.
		String json = JSONUtil.parseJavaModelToJSON(task);
		assertTrue(json, json.contains("\"dueTime\":\"2026-12-10T01:02:03Z\""));
		assertEquals(due, JSONUtil.toJavaModel(json, BPMTask.class).getDueTime());
	}

	@Test
	public void convertsTheValuesOfFICO() {
		// A string that is not a number gives 0; the value -9999, as double or integer, is treated
		// as no value and gives null.
		assertEquals(0, Converter.parseInt("12a"));
		assertEquals(12, Converter.parseInt("12"));
		assertNull(Converter.parseBigDecimalIgnoreDefault(-9999D));
		assertEquals(BigDecimal.valueOf(1.5), Converter.parseBigDecimalIgnoreDefault(1.5D));
		assertNull(Converter.parseBigDecimalIgnoreDefault(Integer.valueOf(-9999)));
		assertNull(Converter.parseBigDecimal("n/a"));
		assertEquals(0D, Converter.parseDouble((String) null), 0D);
		assertEquals("true", Converter.parseBooleanString(true));
	}

	@Test
	public void aQueueKeepsItsNewestItemsUpToItsBound() {
		// With a bound of 2, the third enqueue drops the oldest item, so 2 comes out first.
		WFQueue<Integer> queue = new WFQueue<Integer>(2);
		queue.enqueue(1);
		queue.enqueue(2);
		queue.enqueue(3);
		assertEquals(2, queue.size());
		assertEquals(Integer.valueOf(2), queue.dequeue());
		WFQueue<Integer> unbounded = new WFQueue<Integer>(0);
		// A bound of 0 sets no limit; addAll moves the one remaining item and empties the source
		// queue.
		assertEquals(1, unbounded.addAll(queue));
		assertFalse(queue.hasItems());
		assertEquals(Integer.valueOf(3), unbounded.dequeue());
	}

	@Test
	public void namesTheCachesOfTheInboxes() {
		// The role is upper-cased with its dot replaced by an underscore. FU has no inbox cache
		// and gives an empty name, and the per-user DV cache name ends with the user id.
		assertEquals("DE1_2_INBOX_CACHE", BPMCacheUtil.getInboxCacheNameByRole("de1.2"));
		assertEquals("DE2_INBOX_CACHE", BPMCacheUtil.getInboxCacheNameByRole("DE2"));
		assertEquals("", BPMCacheUtil.getInboxCacheNameByRole("FU"));
		assertEquals("DV_GET_CLAIM_TASK_dv1", BPMCacheUtil.getInboxCacheNameByUserId("dv1"));
	}
}
