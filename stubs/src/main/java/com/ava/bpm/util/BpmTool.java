/*
 * Stand-in for com.ava.bpm.util.BpmTool of the Ava workflow engine library, which no registry serves.
 */
package com.ava.bpm.util;

public class BpmTool {

	public static boolean isEmptyString(String value) {
		return value == null || value.trim().isEmpty();
	}

	public static String IntToString(int value) {
		return String.valueOf(value);
	}
}
