/*
 * Serializable set of priority pass values: priorityPassMain, priorityPassMemo and
 * reqPriorityPassSup as Strings, plus one BigDecimal, all read through getters only.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.math.BigDecimal;

public class WisdomDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a BigDecimal object, so an absent value is null, not zero, and callers must check it
	 * before any arithmetic.
	 */
	private BigDecimal noPriorityPassSup;
	private String priorityPassMain;
	private String priorityPassMemo;
	private String reqPriorityPassSup;

	public BigDecimal getNoPriorityPassSup() {
		return noPriorityPassSup;
	}

	public String getPriorityPassMain() {
		return priorityPassMain;
	}

	public String getPriorityPassMemo() {
		return priorityPassMemo;
	}

	public String getReqPriorityPassSup() {
		return reqPriorityPassSup;
	}
}
