/*
 * Builds a Gson whose Date adapters write and read the format of BPMDateUtil, turning a bad date
 * into a JsonParseException; every other type keeps Gson's default handling.
 */
package com.syvobex.bpm.workflow.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.text.ParseException;
import java.util.Date;

public class GsonHelper {

	/**
	 * A Gson that reads and writes dates as BPM's JSON carries them (BPMDateUtil).
	 */
	public static Gson createBPMCompatibleGSON() {
		// A new Gson on each call. Gson wraps these adapters null-safely, so a null Date is
		// written as JSON null and a JSON null is read as null without reaching the lambdas.
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) ->
						new JsonPrimitive(BPMDateUtil.getBPMDateFormat().format(date)))
				.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
					try {
						// An empty string gives a null Date here, not an error.
						return BPMDateUtil.JSONDateToJava(json.getAsString());
					} catch (ParseException e) {
						throw new JsonParseException(e);
					}
				})
				.create();
	}
}
