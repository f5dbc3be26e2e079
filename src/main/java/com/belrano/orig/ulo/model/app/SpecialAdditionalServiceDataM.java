/*
 * Serializable pair of a service id and its completeData string, both read through getters only
 * and null unless deserialization fills them.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class SpecialAdditionalServiceDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String completeData;
	private String serviceId;

	public String getCompleteData() {
		return completeData;
	}

	public String getServiceId() {
		return serviceId;
	}
}
