/*
 * One ID row holding issue country, ID number, ID type and segment tag, all text read through
 * getters, so each may be null.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IdSegmentRow implements Serializable {

	private static final long serialVersionUID = 1L;

	private String idIssueCountry;
	private String idNumber;
	private String idType;
	private String segmentTag;

	public String getIdIssueCountry() {
		return idIssueCountry;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public String getIdType() {
		return idType;
	}

	public String getSegmentTag() {
		return segmentTag;
	}
}
