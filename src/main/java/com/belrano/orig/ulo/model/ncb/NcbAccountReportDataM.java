/*
 * Serializable account report holding a restructureGT1Yr string and a list of
 * NcbAccountReportRuleDataM rule results, both filled through setters.
 */
package com.belrano.orig.ulo.model.ncb;

import java.io.Serializable;
import java.util.ArrayList;

public class NcbAccountReportDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String restructureGT1Yr;
	/**
	 * Kept as the given list, with no copy or default, so it is null until setRules runs.
	 */
	private ArrayList<NcbAccountReportRuleDataM> rules;

	public void setRestructureGT1Yr(String restructureGT1Yr) {
		this.restructureGT1Yr = restructureGT1Yr;
	}

	public void setRules(ArrayList<NcbAccountReportRuleDataM> rules) {
		this.rules = rules;
	}
}
