/*
 * Pairs a Document array with a String num; with no setters, both stay null unless the private
 * fields are written directly.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Scenario implements Serializable {

	private static final long serialVersionUID = 1L;

	private Document[] document;
	private String num;

	public Document[] getDocument() {
		return document;
	}

	public String getNum() {
		return num;
	}
}
