/*
 * Carries one application's details for a workflow call: applicant identity and contact data, card
 * lines, routing and decision fields, and two policy code lists. Nearly every member is a setter
 * that stores its argument as passed, and callerScreen is the only property with a getter.
 * toString renders every instance field through reflection, so a field added later appears in its
 * output without further changes.
 */
package com.syvobex.bpm.workflow.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BPMApplication implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Boolean, so it can be true, false or null when never set, unlike the primitive flags
	 * in this class, which start as false.
	 */
	private Boolean accountNoKPLFlag;
	private String actionType;
	private String appGroupId;
	private String applicationNo;
	/**
	 * Date is mutable and is stored without copying, so changing the caller's Date after calling
	 * the setter also changes this field.
	 */
	private Date birthDate;
	private String callAction;
	private String callerScreen;
	/**
	 * The list is kept by reference, so cards the caller later adds to or removes from its own
	 * list are seen here too.
	 */
	private List<BPMCard> cardDetail;
	private String cardType;
	private String channel;
	private String cisNo;
	private String contactTime;
	private String coverPagePriority;
	private String coverPageType;
	private String customerType;
	private String decision;
	private String decisionLog;
	private String emailAddress;
	private String firstName;
	private String fraudDecision;
	private String idNo;
	private String instanceId;
	/**
	 * Primitive, so it defaults to false; its setter is named setIsEApp, so bean tools name the
	 * property isEApp rather than eApp.
	 */
	private boolean isEApp;
	private boolean kplApproveFlag;
	private String lastName;
	private String lhRefId;
	private String lowIncome;
	private String manualPriority;
	private String nationality;
	/**
	 * Both code lists are stored as passed, so a null argument leaves the field null rather than
	 * empty.
	 */
	private List<String> overridePolicyCodeList;
	private String pegaEventFlag;
	private List<String> policyAndORPolicyCodeList;
	private String privilegeType;
	private String projectCode;
	/**
	 * These three requirement flags are primitives, so an unset flag and an explicit false cannot
	 * be told apart.
	 */
	private boolean requireHeadApproval;
	private boolean requireTeamLead;
	private boolean requireVerification;
	private boolean savingPlusFlag;
	/**
	 * Like birthDate, it keeps the caller's Date instance, not a copy.
	 */
	private Date scanDate;
	private String smsMobileNo;
	private String source;
	private String submitByRole;
	private String template;
	private String title;
	private String username;
	private String verIncomeFlag;
	private String verificationType;

	public void setAccountNoKPLFlag(Boolean accountNoKPLFlag) {
		this.accountNoKPLFlag = accountNoKPLFlag;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setAppGroupId(String appGroupId) {
		this.appGroupId = appGroupId;
	}

	public void setApplicationNo(String applicationNo) {
		this.applicationNo = applicationNo;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public void setCallAction(String callAction) {
		this.callAction = callAction;
	}

	/**
	 * The only getter in the class, so callerScreen is the one field other code can read through
	 * the bean accessors.
	 */
	public String getCallerScreen() {
		return callerScreen;
	}

	public void setCallerScreen(String callerScreen) {
		this.callerScreen = callerScreen;
	}

	public void setCardDetail(List<BPMCard> cardDetail) {
		this.cardDetail = cardDetail;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCisNo(String cisNo) {
		this.cisNo = cisNo;
	}

	public void setContactTime(String contactTime) {
		this.contactTime = contactTime;
	}

	public void setCoverPagePriority(String coverPagePriority) {
		this.coverPagePriority = coverPagePriority;
	}

	public void setCoverPageType(String coverPageType) {
		this.coverPageType = coverPageType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public void setDecision(String decision) {
		this.decision = decision;
	}

	public void setDecisionLog(String decisionLog) {
		this.decisionLog = decisionLog;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFraudDecision(String fraudDecision) {
		this.fraudDecision = fraudDecision;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setIsEApp(boolean isEApp) {
		this.isEApp = isEApp;
	}

	public void setKplApproveFlag(boolean kplApproveFlag) {
		this.kplApproveFlag = kplApproveFlag;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLhRefId(String lhRefId) {
		this.lhRefId = lhRefId;
	}

	public void setLowIncome(String lowIncome) {
		this.lowIncome = lowIncome;
	}

	public void setManualPriority(String manualPriority) {
		this.manualPriority = manualPriority;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setOverridePolicyCodeList(List<String> overridePolicyCodeList) {
		this.overridePolicyCodeList = overridePolicyCodeList;
	}

	public void setPegaEventFlag(String pegaEventFlag) {
		this.pegaEventFlag = pegaEventFlag;
	}

	public void setPolicyAndORPolicyCodeList(List<String> policyAndORPolicyCodeList) {
		this.policyAndORPolicyCodeList = policyAndORPolicyCodeList;
	}

	public void setPrivilegeType(String privilegeType) {
		this.privilegeType = privilegeType;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public void setRequireHeadApproval(boolean requireHeadApproval) {
		this.requireHeadApproval = requireHeadApproval;
	}

	public void setRequireTeamLead(boolean requireTeamLead) {
		this.requireTeamLead = requireTeamLead;
	}

	public void setRequireVerification(boolean requireVerification) {
		this.requireVerification = requireVerification;
	}

	public void setSavingPlusFlag(boolean savingPlusFlag) {
		this.savingPlusFlag = savingPlusFlag;
	}

	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}

	public void setSmsMobileNo(String smsMobileNo) {
		this.smsMobileNo = smsMobileNo;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSubmitByRole(String submitByRole) {
		this.submitByRole = submitByRole;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerIncomeFlag(String verIncomeFlag) {
		this.verIncomeFlag = verIncomeFlag;
	}

	public void setVerificationType(String verificationType) {
		this.verificationType = verificationType;
	}

	/**
	 * ReflectionToStringBuilder reads the fields at call time and by default skips static and
	 * transient ones, so serialVersionUID is left out while every other field is printed, nulls
	 * included.
	 */
	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}
}
