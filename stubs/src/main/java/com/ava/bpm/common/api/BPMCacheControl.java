/*
 * Stand-in for com.ava.bpm.common.api.BPMCacheControl of the Ava workflow engine's common API, which no registry
 * serves. It serves the settings, constants, general parameters and reference-data caches of the application,
 * all read from one data file on the class path, bpm-cache-control.json (src/main/resources). A setting given as
 * a Java system property of the same name takes the place of the file's value. Lookups of unknown names answer
 * null, as a cache miss does.
 */
package com.ava.bpm.common.api;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BPMCacheControl {

	private static final String DATA_FILE = "/bpm-cache-control.json";
	private static final JSONObject DATA = load();

	private static JSONObject load() {
		try (InputStream in = BPMCacheControl.class.getResourceAsStream(DATA_FILE)) {
			if (in == null) {
				throw new IllegalStateException("Data file not found on the class path: " + DATA_FILE);
			}
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + DATA_FILE, e);
		}
	}

	private static String value(String section, String name) {
		return name == null ? null : DATA.getJSONObject(section).optString(name, null);
	}

	public static String getProperty(String name) {
		String override = name == null ? null : System.getProperty(name);
		return override != null ? override : value("properties", name);
	}

	public static String getConstant(String name) {
		return value("constants", name);
	}

	public static String getGeneralParam(String code) {
		return getGeneralParam(code, "PARAM_VALUE");
	}

	public static String getGeneralParam(String code, String field) {
		JSONObject param = code == null ? null : DATA.getJSONObject("generalParams").optJSONObject(code);
		return param == null ? null : param.optString(field, null);
	}

	public static String getName(String cacheName, String code) {
		return getName(cacheName, "CODE", code, "NAME");
	}

	public static String getName(String cacheName, String keyField, String keyValue, String returnField) {
		List<?> records = getCache(cacheName);
		if (records == null) {
			return null;
		}
		for (Object row : records) {
			HashMap<?, ?> record = (HashMap<?, ?>) row;
			Object key = record.get(keyField);
			if (key != null && keyValue != null && keyValue.equals(key.toString())) {
				Object result = record.get(returnField);
				return result == null ? null : result.toString();
			}
		}
		return null;
	}

	public static String getNameListBox(String fieldId, String keyField, String keyValue, String returnField) {
		return getName(fieldId, keyField, keyValue, returnField);
	}

	/**
	 * The records of a cache, each a HashMap, with numbers as BigDecimal, as JDBC gives them; null for an unknown cache.
	 */
	@SuppressWarnings("rawtypes")
	public static List getCache(String cacheName) {
		JSONArray records = cacheName == null ? null : DATA.getJSONObject("caches").optJSONArray(cacheName);
		if (records == null) {
			return null;
		}
		List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			HashMap<String, Object> row = new HashMap<String, Object>();
			for (String field : record.keySet()) {
				Object value = record.get(field);
				row.put(field, value instanceof Number ? new BigDecimal(value.toString()) : value);
			}
			result.add(row);
		}
		return result;
	}
}
