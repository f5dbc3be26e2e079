/*
 * Holds a single BPMApplication, stored and returned by reference, so edits made through
 * getApplicationDetail change the same object.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;

public class BPMRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private BPMApplication applicationDetail;

	public BPMApplication getApplicationDetail() {
		return applicationDetail;
	}

	public void setApplicationDetail(BPMApplication applicationDetail) {
		this.applicationDetail = applicationDetail;
	}
}
