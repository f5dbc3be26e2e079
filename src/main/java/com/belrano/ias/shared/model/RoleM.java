/*
 * Serializable holder of a single role name, carried in lists inside the service response.
 */
package com.belrano.ias.shared.model;

import java.io.Serializable;

public class RoleM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roleName;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
