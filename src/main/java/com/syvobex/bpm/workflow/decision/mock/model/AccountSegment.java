/*
 * Serializable holder for an array of account rows; the getter returns the stored array itself,
 * and there is no setter.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class AccountSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private AccountSegmentRow[] accountSegmentRow;

	public AccountSegmentRow[] getAccountSegmentRow() {
		return accountSegmentRow;
	}
}
