/*
 * Mutable, serializable name and value pair with plain getters and setters; neither field is
 * checked, so either may be null.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class GuidelineDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
