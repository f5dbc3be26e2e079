/*
 * Pairs a project code with an ArrayList of PrivilegeProjectCodeProductCCADataM entries, both with
 * plain getters and setters.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;

public class PrivilegeProjectCodeDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<PrivilegeProjectCodeProductCCADataM> privilegeProjectCodeProductCCAs;
	private String projectCode;

	/**
	 * The getter returns the stored list and the setter keeps the caller's list, so both sides
	 * share one list and edits on either are visible to the other.
	 */
	public ArrayList<PrivilegeProjectCodeProductCCADataM> getPrivilegeProjectCodeProductCCAs() {
		return privilegeProjectCodeProductCCAs;
	}

	public void setPrivilegeProjectCodeProductCCAs(ArrayList<PrivilegeProjectCodeProductCCADataM> privilegeProjectCodeProductCCAs) {
		this.privilegeProjectCodeProductCCAs = privilegeProjectCodeProductCCAs;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
}
