/*
 * Pairs an action string with a Header and an input CreditApplication for a decision call; only
 * action has a getter, while the other two are set-only and stored by reference.
 */
package com.syvobex.bpm.workflow.model;

import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.decision.mock.model.Header;

import java.io.Serializable;

public class BPMFicoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;
	private Header header;
	private CreditApplication inputFicoApp;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public void setInputFicoApp(CreditApplication inputFicoApp) {
		this.inputFicoApp = inputFicoApp;
	}
}
