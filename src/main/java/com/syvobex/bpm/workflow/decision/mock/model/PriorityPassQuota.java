/*
 * Holds quota details through setters only, and each setter stores its argument directly.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class PriorityPassQuota implements Serializable {

	private static final long serialVersionUID = 1L;

	private String foundMemo;
	/**
	 * Primitive int, so it reads 0 when never set, whereas totalExsSup, an Integer, stays null
	 * until assigned.
	 */
	private int ppOfMainCard;
	private String ppTypeOfSupCard;
	private Integer totalExsSup;

	public void setFoundMemo(String foundMemo) {
		this.foundMemo = foundMemo;
	}

	public void setPpOfMainCard(int ppOfMainCard) {
		this.ppOfMainCard = ppOfMainCard;
	}

	public void setPpTypeOfSupCard(String ppTypeOfSupCard) {
		this.ppTypeOfSupCard = ppTypeOfSupCard;
	}

	public void setTotalExsSup(Integer totalExsSup) {
		this.totalExsSup = totalExsSup;
	}
}
