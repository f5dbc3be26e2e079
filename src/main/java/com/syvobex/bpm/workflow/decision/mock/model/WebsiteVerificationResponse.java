/*
 * Holds a website code and its verification result as Strings through setters only; each setter
 * stores its value unchanged.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class WebsiteVerificationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String websiteCode;
	private String websiteVerificationResult;

	public void setWebsiteCode(String websiteCode) {
		this.websiteCode = websiteCode;
	}

	public void setWebsiteVerificationResult(String websiteVerificationResult) {
		this.websiteVerificationResult = websiteVerificationResult;
	}
}
