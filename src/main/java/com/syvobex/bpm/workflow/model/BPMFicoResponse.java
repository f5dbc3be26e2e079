/*
 * Holds an output action and an output CreditApplication; only the application has a getter, the
 * action is set-only, and both setters store values as passed.
 */
package com.syvobex.bpm.workflow.model;

import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;

import java.io.Serializable;

public class BPMFicoResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outputAction;
	private CreditApplication outputFicoApp;

	public void setOutputAction(String outputAction) {
		this.outputAction = outputAction;
	}

	public CreditApplication getOutputFicoApp() {
		return outputFicoApp;
	}

	public void setOutputFicoApp(CreditApplication outputFicoApp) {
		this.outputFicoApp = outputFicoApp;
	}
}
