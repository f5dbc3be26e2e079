/*
 * Reads typed values out of org.json objects without throwing, and converts between JSON and Java
 * models. Most getters accept a dotted key such as "a.b.c". They resolve it by walking nested
 * objects through getJson and then read the last segment. A null argument, missing key or wrong
 * type gives null (false for getBoolean) instead of an exception. mapJSONToJavaModel fills an
 * object's fields by matching field names and reuses those getters, while the Gson-based methods
 * serialise and parse whole models with one shared Gson instance.
 */
package com.syvobex.bpm.workflow.util;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtil {

	/**
	 * Lookup and mapping failures are logged at debug level, so missing keys stay quiet unless
	 * debug logging is on.
	 */
	private static transient Logger log = Logger.getLogger(JSONUtil.class);
	
	/**
	 * Built once from GsonHelper and shared by parseJavaModelToJSON and both toJavaModel
	 * overloads, so they all use the same serialisation settings.
	 */
	private static final Gson gson = GsonHelper.createBPMCompatibleGSON();
	
	/**
	 * Field names that setFieldValueByType never writes, filled once in the static block below.
	 */
	private static final Set<String> SKIP_MAPPING_FIELD_SET;
	
	static {
		SKIP_MAPPING_FIELD_SET = new HashSet<String>();
		SKIP_MAPPING_FIELD_SET.add("resultCode");
		SKIP_MAPPING_FIELD_SET.add("resultDesc");
	}
	
	/**
	 * Passes the raw string at key to BPMDateUtil.JSONDateToJava. A missing key or a failed
	 * conversion is swallowed and gives null. Dots in key are not treated as a path.
	 */
	public static Date getDate(JSONObject json , String key) {
		Date result = null;
		if(json == null || key == null) {
			return null;
		}
		try { result = BPMDateUtil.JSONDateToJava(json.getString(key) ); } catch(Exception ex) { }
		return result;
	}

	public static String getString(JSONObject json , String key) {
		String result = null;
		if(json == null || key == null) {
			return null;
		}
		
		// Example: key "a.b.c" resolves the object at "a.b" through getJson and then reads "c"
		// from it. If any step of "a.b" is missing or is not an object, the method returns null.
		if(key.contains(".")) {
			// Support Nested Json Object as well
			String deepestJsonName = key.substring(0 , key.lastIndexOf("."));
			json = getJson(json, deepestJsonName);
			key = key.substring(key.lastIndexOf(".") + 1, key.length());
			
			if(json == null){
				return null;
			}
		}
		
		// Any exception from the lookup leaves result null.
		try { result = json.getString(key); } catch(Exception ex) { }
		return result;
	}
	
	/**
	 * Works like getString but uses the key literally, so a top-level key that itself contains a
	 * dot, such as "x.y", can still be read.
	 */
	public static String getStringIgnoreDot(JSONObject json , String key) {
		String result = null;
		if(json == null || key == null) {
			return null;
		}
		
		try { result = json.getString(key); } catch(Exception ex) { }
		return result;
	}
	

	/**
	 * Returns primitive false for null arguments, a missing path or an unreadable value, so a
	 * caller cannot tell an absent value from a stored false.
	 */
	public static boolean getBoolean(JSONObject json , String key) {
		boolean result = false;
		if(json == null || key == null) {
			return result;
		}
		
		if(key.contains(".")) {
			// Support Nested Json Object as well
			String deepestJsonName = key.substring(0 , key.lastIndexOf("."));
			json = getJson(json, deepestJsonName);
			key = key.substring(key.lastIndexOf(".") + 1, key.length());
			
			if(json == null){
				return false;
			}
		}
		
		try { result = json.getBoolean(key); } catch(Exception ex) { 
			log.debug("getBoolean() cannot get value by key : " + key + ", detail : " + ex.getMessage());
		}
		return result;
	}
	
	public static Integer getInteger(JSONObject json , String key) {
		Integer result = null;
		if(json == null || key == null) {
			return result;
		}
		
		if(key.contains(".")) {
			// Support Nested Json Object as well
			String deepestJsonName = key.substring(0 , key.lastIndexOf("."));
			json = getJson(json, deepestJsonName);
			key = key.substring(key.lastIndexOf(".") + 1, key.length());
			
			if(json == null){
				return null;
			}
		}
		
		try { result = json.getInt(key); } catch(Exception ex) { 
			log.debug("getInteger() cannot get value by key : " + key + ", detail : " + ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Unlike getString, the key is read as-is at this level only; dots are not split. getLong and
	 * getBigDecimal follow the same rule.
	 */
	public static Double getDouble(JSONObject json , String key) {
		Double result = null;
		if(json == null || key == null) {
			return result;
		}
		
		try { result = json.getDouble(key); } catch(Exception ex) { 
			log.debug("getInteger() cannot get value by key : " + key + ", detail : " + ex.getMessage());
		}
		return result;
	}
	
	public static BigDecimal getBigDecimal(JSONObject json , String key) {
		BigDecimal result = null;
		if(json == null || key == null) {
			return result;
		}
		
		// Goes through double; BigDecimal.valueOf uses the double's shortest string form, so 0.1
		// stays 0.1, but digits beyond double precision are lost.
		try { result = BigDecimal.valueOf(json.getDouble(key)); } catch(Exception ex) { 
			log.debug("getInteger() cannot get value by key : " + key + ", detail : " + ex.getMessage());
		}
		return result;
	}
	
	public static Long getLong(JSONObject json , String key) {
		Long result = null;
		if(json == null || key == null) {
			return result;
		}
		
		try { result = json.getLong(key); } catch(Exception ex) { 
			log.debug("getInteger() cannot get value by key : " + key + ", detail : " + ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns the child object at key, or null when it is absent or not an object, which lets
	 * getJson stop walking early.
	 */
	private static JSONObject getNullSafeJson(JSONObject json , String key) {
		JSONObject result = null;
		if(json == null || key == null) {
			return null;
		}
		try { result = json.getJSONObject(key); } catch(Exception ex) { }
		return result;
	}
	
	/**
	 * Walks a dotted path one segment at a time: "a.b" returns json.a.b. The loop breaks at the
	 * first null, so a missing "a" yields null without looking up "b". A path without a dot is a
	 * single lookup.
	 */
	public static JSONObject getJson(JSONObject json, String path) {
		JSONObject result = null;
		if(json == null || path == null) {
			return null;
		}
		
		if(! path.contains(".")) {
			return getNullSafeJson(json, path);
		}
		
		// split takes a regular expression, so the dot must be escaped.
		String[] nodes = path.split("\\.");
		int loops = nodes.length;
		result = json;
		for(int i = 0; i < loops; i ++) {
			String currentNode = nodes[i];
			result = getNullSafeJson(result, currentNode);
			if(result == null) {
				break;
			}
		}
		return result;
	}

	/**
	 * Uses the same dotted-key resolution as getString and ends with an array lookup at the last
	 * segment.
	 */
	public static JSONArray getArray(JSONObject json , String key) {
		JSONArray result = null;
		if(json == null || key == null) {
			return result;
		}
		
		if(key.contains(".")) {
			// Support Nested Json Object as well
			String deepestJsonName = key.substring(0 , key.lastIndexOf("."));
			json = getJson(json, deepestJsonName);
			key = key.substring(key.lastIndexOf(".") + 1, key.length());
			if(json == null){
				return null;
			}
		}
		try {
			result = json.getJSONArray(key);
		} catch(Exception ex) { 
			log.debug("getJson() cannot get value by key : " + key + ", detail : " + ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Visits only fields declared on the object's own class, not inherited ones. Each field is
	 * handled separately, so one failing field does not stop the rest.
	 */
	public static void mapJSONToJavaModel(JSONObject json , Object obj) {
		if(obj == null || json == null) {
			return;
		}
			
		Field[] fields = obj.getClass().getDeclaredFields();
		if(fields == null || fields.length < 1) {
			return;
		}
		
		// Matching the field name
		int size = fields.length;
		for(int i = 0; i < size; i++) {
			Field field = fields[i];
			if(field != null) {
				// Required for reflection to write private fields.
				field.setAccessible(true);
				String fieldName = field.getName();
				try {
					setFieldValueByType(obj, field , json);
				} catch(Exception ex) {
					log.debug("mapJSONToJavaModel() cannot map field : " + fieldName + ", reason : " + ex.getMessage());
				}
			}
		}
	}
	
	/**
	 * The JSON key is the Java field name, which can't contain a dot, so nested paths never apply
	 * here.
	 */
	private static void setFieldValueByType(Object originalObj , Field field , JSONObject json) {
		if(originalObj == null || field == null || json == null) {
			return ;
		}
		
		String fieldName = field.getName();
		
		if(SKIP_MAPPING_FIELD_SET.contains(fieldName)) {
			return;
		}
		
		// Only String, Date, Integer, Long and Boolean fields (or subtypes) are written. Primitive
		// fields such as int fail isAssignableFrom against the wrapper and are left unchanged, as
		// are other types. A matched field whose key is missing is set to null (false for
		// Boolean), overwriting its previous value.
		Class<?> type = field.getType();
		try {
			if(String.class.isAssignableFrom(type)) {
				field.set(originalObj, getString(json , fieldName));
			}
			else if(Date.class.isAssignableFrom(type)) {
				field.set(originalObj, getDate(json , fieldName));
			}
			else if(Integer.class.isAssignableFrom(type)) {
				field.set(originalObj, getInteger(json , fieldName));
			}
			else if(Long.class.isAssignableFrom(type)) {
				field.set(originalObj, getLong(json , fieldName));
			}
			else if(Boolean.class.isAssignableFrom(type)) {
				field.set(originalObj, getBoolean(json , fieldName));
			}
		} catch (IllegalArgumentException | IllegalAccessException e) {
			log.debug("Unable to parse field name : " + fieldName + ", type : " + type);
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads response.Data.errorMessage and returns null when Data or errorMessage is absent.
	 */
	public static String getErrorDescriptionFromRESTResponse(JSONObject response) {
		String error = null;
		if(response == null) {
			return null;
		}
		JSONObject data = getJson(response , "Data");
		error = getString(data, "errorMessage");
		return error;
	}
	
	/**
	 * Returns null for null input, or when Gson throws, after logging the error.
	 */
	public static String parseJavaModelToJSON(Object obj) {
		if(obj == null) {
			return null;
		}
		String result = null;
		try {
			result = gson.toJson(obj);
		} catch(Exception ex) {
			log.error("parseJavaModelToJSON() error : " + ex.getMessage());
		}
		return result;
	}
	
	/**
	 * Writes the JSONObject back to text and parses it with Gson. Parse failures are logged and
	 * give null.
	 */
	public static <T> T toJavaModel(JSONObject json, Class<T> clazz) {
		if(json == null) {
			return null;
		}
		T t = null;
		try {
			t = gson.fromJson(json.toString(), clazz);
		} catch(Exception ex) {
			log.error("toJavaModel() Error! " + ex.getLocalizedMessage());
		}
		return t;
	}
	
	public static <T> T toJavaModel(String json, Class<T> clazz) {
		if(json == null) {
			return null;
		}
		T t = null;
		try {
			t = gson.fromJson(json, clazz);
		} catch(Exception ex) {
			log.error("toJavaModel() Error! " + ex.getLocalizedMessage());
		}
		return t;
	}
	
	
}
