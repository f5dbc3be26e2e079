/*
 * Wraps the array of ID rows; getIdSegmentRow returns that same array, which is null on a fresh
 * instance.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IdSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private IdSegmentRow[] idSegmentRow;

	public IdSegmentRow[] getIdSegmentRow() {
		return idSegmentRow;
	}
}
