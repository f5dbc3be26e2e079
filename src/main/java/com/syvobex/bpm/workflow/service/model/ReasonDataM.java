/*
 * Holds one ORIG_REASON row as createPolicyReasonLog writes it: each field goes into the column of
 * the same name, and the creation date comes from the writer, not from this bean.
 */
package com.syvobex.bpm.workflow.service.model;

import java.io.Serializable;

public class ReasonDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String like every other field here, so the id is bound to its column as text.
	 */
	private String applicationRecordId;
	private String createBy;
	private String reasonCode;
	private String reasonType;
	private String role;
	/**
	 * Written only to ORIG_REASON; the reason log table has no update column.
	 */
	private String updateBy;

	public String getApplicationRecordId() {
		return applicationRecordId;
	}

	public void setApplicationRecordId(String applicationRecordId) {
		this.applicationRecordId = applicationRecordId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonType() {
		return reasonType;
	}

	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}
}
