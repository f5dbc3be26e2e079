/*
 * Serializable, read-only wrapper around an array of scenario lists, returned without copying.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class DocumentSuggestionList implements Serializable {

	private static final long serialVersionUID = 1L;

	private ScenarioList[] scenarioList;

	public ScenarioList[] getScenarioList() {
		return scenarioList;
	}
}
