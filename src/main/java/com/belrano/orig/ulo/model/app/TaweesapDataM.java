/*
 * IncomeCategoryDataM subtype carrying one BigDecimal aum value, read through its getter only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class TaweesapDataM extends IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal aum;

	public BigDecimal getAum() {
		return aum;
	}
}
