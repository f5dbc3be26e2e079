/*
 * A serializable list of a user's memberships that only deserialization or reflection can fill;
 * the getter returns the stored list itself, and toString shows every field by reflection.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BPMUserDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> memberships;

	public List<String> getMemberships() {
		return memberships;
	}

	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
