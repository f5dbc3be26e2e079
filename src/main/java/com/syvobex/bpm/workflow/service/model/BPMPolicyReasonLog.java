/*
 * Pairs the reasons and the reason logs that createPolicyReasonLog writes to ORIG_REASON and
 * ORIG_REASON_LOG; either list may be null, and that method skips it.
 */
package com.syvobex.bpm.workflow.service.model;

import java.io.Serializable;
import java.util.List;

public class BPMPolicyReasonLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ReasonLogDataM> reansonLogs;
	private List<ReasonDataM> reasons;

	public List<ReasonLogDataM> getReansonLogs() {
		return reansonLogs;
	}

	public void setReansonLogs(List<ReasonLogDataM> reansonLogs) {
		this.reansonLogs = reansonLogs;
	}

	public List<ReasonDataM> getReasons() {
		return reasons;
	}

	public void setReasons(List<ReasonDataM> reasons) {
		this.reasons = reasons;
	}
}
