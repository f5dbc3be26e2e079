/*
 * Each call to getBPMDateFormat builds a fresh UTC formatter, so no SimpleDateFormat, which is not
 * thread-safe, is shared between threads. JSONDateToJava turns null or empty text into null.
 */
package com.syvobex.bpm.workflow.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The dates that BPM's JSON carries: ISO 8601 in UTC, such as 2015-04-21T09:45:30Z.
 */
public class BPMDateUtil {

	/**
	 * The Z is a quoted literal, not a zone, so text is read as UTC only because the formatter's
	 * zone is set; 2015-04-21T09:45:30.123Z fails, because the dot does not match the literal Z.
	 */
	public static final String BPM_JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	public static SimpleDateFormat getBPMDateFormat() {
		SimpleDateFormat format = new SimpleDateFormat(BPM_JSON_DATE_FORMAT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	public static Date JSONDateToJava(String jsonDate) throws ParseException {
		if (jsonDate == null || jsonDate.isEmpty()) {
			return null;
		}
		return getBPMDateFormat().parse(jsonDate);
	}
}
