/*
 * Serializable guideline entry with a code, an array of Data, a rank and a result, each with a
 * getter and a setter.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;

public class Guidelines implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private Data[] data;
	/**
	 * rank is a String, so sorting by it compares text: "10" orders before "9".
	 */
	private String rank;
	private String result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Data[] getData() {
		return data;
	}

	public void setData(Data[] data) {
		this.data = data;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
