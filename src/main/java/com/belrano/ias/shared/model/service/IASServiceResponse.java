/*
 * Serializable response holding a list of RoleM entries; the list is stored and returned as given,
 * possibly null.
 */
package com.belrano.ias.shared.model.service;

import com.belrano.ias.shared.model.RoleM;

import java.io.Serializable;
import java.util.List;

public class IASServiceResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RoleM> roles;

	public List<RoleM> getRoles() {
		return roles;
	}

	public void setRoles(List<RoleM> roles) {
		this.roles = roles;
	}
}
