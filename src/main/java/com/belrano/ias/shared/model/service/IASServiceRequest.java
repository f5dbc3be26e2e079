/*
 * Serializable request carrying a system name and a user name, with plain getters and setters and
 * no validation; both stay null until set.
 */
package com.belrano.ias.shared.model.service;

import java.io.Serializable;

public class IASServiceRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String systemName;
	private String userName;

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
