/*
 * Serializable response carrying a result code and a result description as Strings, each with a
 * getter and a setter and no validation.
 */
package com.gallaren.api.role.model;

import java.io.Serializable;

public class BPMResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resultCode;
	private String resultDesc;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
}
