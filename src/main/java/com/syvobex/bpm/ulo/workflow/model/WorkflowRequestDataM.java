/*
 * Carries one workflow request between the caller and the process layer as a serializable bean. It
 * holds the acting user and roles, the decision and form actions, fraud details, the application
 * group and the screen the request came from. Every setter stores the value it is given with no
 * checks, so any field may be null unless the caller sets it. Nothing in this class links one
 * field to another; each getter simply returns what the matching setter last stored.
 */
package com.syvobex.bpm.ulo.workflow.model;

import com.belrano.orig.ulo.model.app.ApplicationGroupDataM;
import com.syvobex.bpm.proxy.BpmProxyConstant;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class WorkflowRequestDataM implements Serializable,Cloneable{

	/**
	 * Keeping this value fixed lets serialized instances still deserialize after compatible field
	 * changes, because Java otherwise derives a new id from the class shape.
	 */
	private static final long serialVersionUID = 7680344040038944225L;
	
	/**
	 * Screens a request can come from, stored in callerScreen; a request with no screen set leaves
	 * that field null.
	 */
	public enum CallerScreen
	{
		SME_POPUP,
		HR_VER_POPUP,
		CUST_VER_POPUP,
		WEB_VER_POPUP,
		OCCUPATION,
		INCOME,
		CA_SUMMARY_UPDATE_OR;
	}
	
	private String userId;
	private String username;
	private String uniqueId;
	private String currentRole;
	private String instantId;
	private String priority;
	private BpmProxyConstant.BPMActivity activity;
	/**
	 * Holds a reference to the group object passed in, so later changes to that object show
	 * through this request.
	 */
	private ApplicationGroupDataM applicationGroup;
	private String decisionAction;
	private String formAction;
	private String decisionStation;
	/**
	 * Typed as the nested enum, so only the listed screens or null can be stored.
	 */
	private CallerScreen callerScreen;
	private String fraudActionType;
	private String fraudDecision;
	private String fromRole;
	private String decisionLog;
	private String actionUser;
	private String actionRole;
	private String transactionId; 
	private String requireVerify;
	private String callAction;
	/**
	 * Starts false, so a request counts as not e-app until setEApp(true) is called; the accessors
	 * are named isEApp and setEApp, so bean tools see the property as EApp.
	 */
	private boolean isEApp = false;
	
	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public ApplicationGroupDataM getApplicationGroup() {
		return applicationGroup;
	}

	public void setApplicationGroup(ApplicationGroupDataM applicationGroup) {
		this.applicationGroup = applicationGroup;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCurrentRole() {
		return currentRole;
	}

	public void setCurrentRole(String currentRole) {
		this.currentRole = currentRole;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getInstantId() {
		return instantId;
	}

	public void setInstantId(String instantId) {
		this.instantId = instantId;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public BpmProxyConstant.BPMActivity getActivity() {
		return activity;
	}

	public void setActivity(BpmProxyConstant.BPMActivity activity) {
		this.activity = activity;
	}
	
	public String getDecisionAction() {
		return decisionAction;
	}

	public void setDecisionAction(String decisionAction) {
		this.decisionAction = decisionAction;
	}
	
	public String getFormAction() {
		return formAction;
	}

	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}
	
	public String getDecisionStation() {
		return decisionStation;
	}

	public void setDecisionStation(String decisionStation) {
		this.decisionStation = decisionStation;
	}
	
	public CallerScreen getCallerScreen() {
		return callerScreen;
	}

	public void setCallerScreen(CallerScreen callerScreen) {
		this.callerScreen = callerScreen;
	}

	public String getFraudActionType() {
		return fraudActionType;
	}

	public void setFraudActionType(String fraudActionType) {
		this.fraudActionType = fraudActionType;
	}

	public String getFraudDecision() {
		return fraudDecision;
	}

	public void setFraudDecision(String fraudDecision) {
		this.fraudDecision = fraudDecision;
	}

	public String getFromRole() {
		return fromRole;
	}

	public void setFromRole(String fromRole) {
		this.fromRole = fromRole;
	}

	public String getDecisionLog() {
		return decisionLog;
	}

	public void setDecisionLog(String decisionLog) {
		this.decisionLog = decisionLog;
	}

	public String getActionUser() {
		return actionUser;
	}

	public void setActionUser(String actionUser) {
		this.actionUser = actionUser;
	}

	public String getActionRole() {
		return actionRole;
	}

	public void setActionRole(String actionRole) {
		this.actionRole = actionRole;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getRequireVerify() {
		return requireVerify;
	}

	public void setRequireVerify(String requireVerify) {
		this.requireVerify = requireVerify;
	}

	public String getCallAction() {
		return callAction;
	}

	public void setCallAction(String callAction) {
		this.callAction = callAction;
	}

	public boolean isEApp() {
		return isEApp;
	}

	public void setEApp(boolean isEApp) {
		this.isEApp = isEApp;
	}

	@Override
	public String toString(){
		// Reads every field by reflection, including serialVersionUID-free instance fields and the
		// nested application group, which prints through its own toString. New fields appear in
		// the output with no change here.
		ReflectionToStringBuilder rts = new ReflectionToStringBuilder(this);
		return rts.toString();
	}
}
