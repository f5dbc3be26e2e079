/*
 * Wraps the array of name rows; getNameSegmentRow returns that same array, which may be null.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class NameSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private NameSegmentRow[] nameSegmentRow;

	public NameSegmentRow[] getNameSegmentRow() {
		return nameSegmentRow;
	}
}
