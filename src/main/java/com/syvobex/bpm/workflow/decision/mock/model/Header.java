/*
 * Request header values, such as correlation, user, terminal, application and request time
 * identifiers, each assigned through its own setter; the class exposes no getters.
 */
package com.syvobex.bpm.workflow.decision.mock.model;

import java.io.Serializable;
import java.util.Calendar;

public class Header implements Serializable {

	private static final long serialVersionUID = 1L;

	private String authLevel;
	private String authUserID;
	private String corrID;
	private String functionName;
	private String reqAppID;
	/**
	 * setReqDateTime stores the caller's Calendar by reference, so later changes the caller makes
	 * to that Calendar show up in this header.
	 */
	private Calendar reqDateTime;
	private String rqUID;
	private String terminalID;
	private String userID;
	private String userLangPref;

	public void setAuthLevel(String authLevel) {
		this.authLevel = authLevel;
	}

	public void setAuthUserID(String authUserID) {
		this.authUserID = authUserID;
	}

	public void setCorrID(String corrID) {
		this.corrID = corrID;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setReqAppID(String reqAppID) {
		this.reqAppID = reqAppID;
	}

	public void setReqDateTime(Calendar reqDateTime) {
		this.reqDateTime = reqDateTime;
	}

	public void setRqUID(String rqUID) {
		this.rqUID = rqUID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserLangPref(String userLangPref) {
		this.userLangPref = userLangPref;
	}
}
