/*
 * Carries the criteria for one task search: user id, current role, transaction id, paging offset
 * and size, and an active-inbox flag.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;

public class BPMSearchTask implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it is false unless set; its getter uses the boolean form isActiveInbox.
	 */
	private boolean activeInbox;
	private String currentRole;
	/**
	 * offset and size are boxed, so a search can leave either one null, and callers must
	 * null-check before unboxing.
	 */
	private Integer offset;
	private Integer size;
	private String transactionId;
	private String userId;

	public boolean isActiveInbox() {
		return activeInbox;
	}

	public void setActiveInbox(boolean activeInbox) {
		this.activeInbox = activeInbox;
	}

	public String getCurrentRole() {
		return currentRole;
	}

	public void setCurrentRole(String currentRole) {
		this.currentRole = currentRole;
	}

	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
