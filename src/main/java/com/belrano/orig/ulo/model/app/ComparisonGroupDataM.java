/*
 * Groups CompareDataM entries in a map keyed by String. getComparisonFields returns the map
 * itself, so edits made through it change this object.
 */
package com.belrano.orig.ulo.model.app;

import com.belrano.orig.ulo.model.compare.CompareDataM;

import java.io.Serializable;
import java.util.Map;

public class ComparisonGroupDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,CompareDataM> comparisonFields;

	public Map<String,CompareDataM> getComparisonFields() {
		return comparisonFields;
	}
}
