/*
 * Holds a single aum amount, a primitive double that stays 0.0 until set.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class IncTaweesap implements Serializable {

	private static final long serialVersionUID = 1L;

	private double aum;

	public void setAum(double aum) {
		this.aum = aum;
	}
}
