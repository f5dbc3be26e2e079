/*
 * Stand-in for com.ava.bpm.util.StringUtil of the Ava workflow engine library, which no registry serves.
 */
package com.ava.bpm.util;

public class StringUtil {

	/**
	 * Joins the ids given into the comma list that the BPM REST API takes (for example for taskIDs),
	 * each id behind the prefix given.
	 */
	public static String toURLEncodedString(String prefix, Long... ids) {
		StringBuilder result = new StringBuilder();
		for (Long id : ids) {
			if (id == null) {
				continue;
			}
			if (result.length() > 0) {
				result.append(',');
			}
			result.append(prefix).append(id);
		}
		return result.toString();
	}
}
