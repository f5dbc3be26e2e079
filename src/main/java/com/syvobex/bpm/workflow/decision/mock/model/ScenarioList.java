/*
 * Groups a Scenario array under a type string; both are read-only, and getScenario returns the
 * stored array without copying it.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class ScenarioList implements Serializable {

	private static final long serialVersionUID = 1L;

	private Scenario[] scenario;
	private String type;

	public Scenario[] getScenario() {
		return scenario;
	}

	public String getType() {
		return type;
	}
}
