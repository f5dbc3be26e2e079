/*
 * Serializable holder for a single ccaProduct string, written through its one setter.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class PrivilegeProjectCodeProductCCADataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ccaProduct;

	public void setCcaProduct(String ccaProduct) {
		this.ccaProduct = ccaProduct;
	}
}
