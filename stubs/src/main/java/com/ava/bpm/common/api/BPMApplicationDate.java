/*
 * Stand-in for com.ava.bpm.common.api.BPMApplicationDate of the Ava workflow engine's common API, which no
 * registry serves: the application's business date is today, unless the setting APPLICATION_DATE (yyyy-MM-dd)
 * sets one.
 */
package com.ava.bpm.common.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BPMApplicationDate {

	public static Date getDate() {
		String date = BPMCacheControl.getProperty("APPLICATION_DATE");
		if (date == null || date.isEmpty()) {
			return new Date();
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			throw new IllegalStateException("Setting APPLICATION_DATE is not a yyyy-MM-dd date: " + date, e);
		}
	}
}
