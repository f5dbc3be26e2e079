/*
 * Holds one source text, read through getSource; it is null when never assigned.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncomeSource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String source;

	public String getSource() {
		return source;
	}
}
