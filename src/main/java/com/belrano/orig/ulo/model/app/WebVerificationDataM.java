/*
 * Serializable result of one web check: a webCode with a getter and a setter, and a verResult
 * string that can only be read here.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class WebVerificationDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String verResult;
	private String webCode;

	public String getVerResult() {
		return verResult;
	}

	public String getWebCode() {
		return webCode;
	}

	public void setWebCode(String webCode) {
		this.webCode = webCode;
	}
}
