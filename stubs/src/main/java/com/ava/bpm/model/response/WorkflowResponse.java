/*
 * Stand-in for com.ava.bpm.model.response.WorkflowResponse of the Ava workflow engine library, which no registry serves:
 * the fields that the project and the stand-in engine set and read.
 */
package com.ava.bpm.model.response;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class WorkflowResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appRecordID;
	private String appStatus;
	private String atid;
	private String claimBy;
	private Timestamp claimDate;
	private int instantId;
	private String jobId;
	private String owner;
	private String ptType;
	private String ptid;
	private String resultCode;
	private String resultDesc;
	private String toAtid;

	public String getAppRecordID() {
		return appRecordID;
	}

	public void setAppRecordID(String appRecordID) {
		this.appRecordID = appRecordID;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getAtid() {
		return atid;
	}

	public void setAtid(String atid) {
		this.atid = atid;
	}

	public String getClaimBy() {
		return claimBy;
	}

	public void setClaimBy(String claimBy) {
		this.claimBy = claimBy;
	}

	public Timestamp getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(Timestamp claimDate) {
		this.claimDate = claimDate;
	}

	public int getInstantId() {
		return instantId;
	}

	public void setInstantId(int instantId) {
		this.instantId = instantId;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPtType() {
		return ptType;
	}

	public void setPtType(String ptType) {
		this.ptType = ptType;
	}

	public String getPtid() {
		return ptid;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getToAtid() {
		return toAtid;
	}

	public void setToAtid(String toAtid) {
		this.toAtid = toAtid;
	}

	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
