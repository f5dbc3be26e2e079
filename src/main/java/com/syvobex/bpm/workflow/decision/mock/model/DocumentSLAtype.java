/*
 * Serializable, write-only holder for a single code String.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class DocumentSLAtype implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	public void setCode(String code) {
		this.code = code;
	}
}
