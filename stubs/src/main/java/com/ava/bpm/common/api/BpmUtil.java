/*
 * Stand-in for com.ava.bpm.common.api.BpmUtil of the Ava workflow engine's common API, which no registry serves.
 */
package com.ava.bpm.common.api;

import java.util.Collection;

public class BpmUtil {

	public static boolean empty(Collection<?> values) {
		return values == null || values.isEmpty();
	}
}
