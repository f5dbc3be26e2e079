/*
 * Serializable, write-only envelope joining an action string, a header and the credit application
 * it wraps; the setters store references without copying, and no getters are declared.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Application implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;
	private CreditApplication creditApplication;
	private Header header;

	public void setAction(String action) {
		this.action = action;
	}

	public void setCreditApplication(CreditApplication creditApplication) {
		this.creditApplication = creditApplication;
	}

	public void setHeader(Header header) {
		this.header = header;
	}
}
