/*
 * Reports a scheduler reset by BPMTimeMachineProxy: the date the schedulers were set to, the
 * number of rows updated, and code S or E with a description.
 */
package com.syvobex.bpm.workflow.service.model;

import java.io.Serializable;
import java.util.Date;

public class TimeMachineResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date nextRunDate;
	private String resultCode;
	private String resultDesc;
	/**
	 * An int, so it stays 0 when the update failed or never ran.
	 */
	private int updatedSchedulers;

	public Date getNextRunDate() {
		return nextRunDate;
	}

	public void setNextRunDate(Date nextRunDate) {
		this.nextRunDate = nextRunDate;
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

	public int getUpdatedSchedulers() {
		return updatedSchedulers;
	}

	public void setUpdatedSchedulers(int updatedSchedulers) {
		this.updatedSchedulers = updatedSchedulers;
	}
}
