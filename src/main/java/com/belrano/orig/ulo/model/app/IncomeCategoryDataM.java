/*
 * Common supertype with no fields or methods, letting the varied income records share one list
 * type in IncomeInfoDataM.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;

public class IncomeCategoryDataM implements Serializable {

	private static final long serialVersionUID = 1L;


}
