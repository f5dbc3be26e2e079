/*
 * Wraps one Address, which setAddress stores as the given reference.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class MailingAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private Address address;

	public void setAddress(Address address) {
		this.address = address;
	}
}
