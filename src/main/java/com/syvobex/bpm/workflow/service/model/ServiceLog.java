/*
 * Holds the identifiers and outcome of one FICO call that createServiceLog copies into an
 * INF_SERVICE_LOG row, one field per column. The service id, activity type, JSON content and
 * creation date come from the writer instead.
 */
package com.syvobex.bpm.workflow.service.model;

import java.io.Serializable;

public class ServiceLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String ficoAction;
	private String refId;
	private String reqRespId;
	/**
	 * Stored as given; the writer does not check the code or description against any list.
	 */
	private String resultCode;
	private String resultDesc;
	/**
	 * Also named in the error log line when a row cannot be written, which ties the failure to its
	 * transaction.
	 */
	private String tranId;
	private String userId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getFicoAction() {
		return ficoAction;
	}

	public void setFicoAction(String ficoAction) {
		this.ficoAction = ficoAction;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getReqRespId() {
		return reqRespId;
	}

	public void setReqRespId(String reqRespId) {
		this.reqRespId = reqRespId;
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

	public String getTranId() {
		return tranId;
	}

	public void setTranId(String tranId) {
		this.tranId = tranId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
