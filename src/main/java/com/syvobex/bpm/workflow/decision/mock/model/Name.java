/*
 * A name split into prefix, first, middle and last parts. Each part is plain text set separately,
 * and the class exposes no getters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Name implements Serializable {

	private static final long serialVersionUID = 1L;

	private String first;
	private String last;
	private String middle;
	private String prefix;

	public void setFirst(String first) {
		this.first = first;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
