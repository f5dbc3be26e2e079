/*
 * Holds one authority text that can be read and written; nothing restricts which values may be
 * stored.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class MinApprovalAuthority implements Serializable {

	private static final long serialVersionUID = 1L;

	private String authority;

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}
}
