/*
 * Serializable, read-only wrapper around an array of address rows; the getter returns the array
 * itself, or null when unset.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class AddressSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private AddressSegmentRow[] addressSegmentRow;

	public AddressSegmentRow[] getAddressSegmentRow() {
		return addressSegmentRow;
	}
}
