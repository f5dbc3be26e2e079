/*
 * Serializable group of required documents: a document group code, a scenario type and a list of
 * RequiredDocDetailDataM entries, each field with a getter and a setter.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;

public class RequiredDocDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String documentGroupCode;
	/**
	 * Stays null until setRequiredDocDetails is called, because no empty list is created by
	 * default.
	 */
	private ArrayList<RequiredDocDetailDataM> requiredDocDetails;
	private String scenarioType;

	public String getDocumentGroupCode() {
		return documentGroupCode;
	}

	public void setDocumentGroupCode(String documentGroupCode) {
		this.documentGroupCode = documentGroupCode;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes to it show here.
	 */
	public ArrayList<RequiredDocDetailDataM> getRequiredDocDetails() {
		return requiredDocDetails;
	}

	public void setRequiredDocDetails(ArrayList<RequiredDocDetailDataM> requiredDocDetails) {
		this.requiredDocDetails = requiredDocDetails;
	}

	public String getScenarioType() {
		return scenarioType;
	}

	public void setScenarioType(String scenarioType) {
		this.scenarioType = scenarioType;
	}
}
