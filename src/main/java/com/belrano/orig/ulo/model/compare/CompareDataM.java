/*
 * Serializable triple of a compare flag, a field name type and a unique id, each a plain String
 * read through a getter.
 */
package com.belrano.orig.ulo.model.compare;

import java.io.Serializable;

public class CompareDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String compareFlag;
	private String fieldNameType;
	private String uniqueId;

	public String getCompareFlag() {
		return compareFlag;
	}

	public String getFieldNameType() {
		return fieldNameType;
	}

	public String getUniqueId() {
		return uniqueId;
	}
}
