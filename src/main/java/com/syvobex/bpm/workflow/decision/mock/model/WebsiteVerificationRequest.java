/*
 * Read-only request with a website code and a required flag held as text, so callers compare
 * strings rather than test a boolean.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class WebsiteVerificationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String isWebsiteVerificationRequired;
	private String websiteCode;

	public String getIsWebsiteVerificationRequired() {
		return isWebsiteVerificationRequired;
	}

	public String getWebsiteCode() {
		return websiteCode;
	}
}
