package com.syvobex.bpm.workflow.model;

import java.io.Serializable;

public class BPMSearchTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean activeInbox;
	private String currentRole;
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

	public Integer getOffset() {
		return offset;
	}

	public Integer getSize() {
		return size;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
