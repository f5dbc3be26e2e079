/*
 * Serializable aggregate for an application group: identifiers, dates, flags, and the lists of
 * applications, personal infos, payment methods, images and other records that belong to it. Most
 * members are plain accessors; the rest are lookups that scan those lists in order, skip null
 * elements and answer null or a new empty list instead of throwing. Applications link to people
 * through the PersonalRelationDataM entries held by each PersonalInfoDataM, whose ref id is
 * matched against an application's record id and optionally narrowed by relation level. The
 * person-based application queries chain getPersonalById, getPersonalApplication and
 * filterApplicationPersonal in that order.
 */
package com.belrano.orig.ulo.model.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ApplicationGroupDataM implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date applicationDate;
	private String applicationGroupId;
	private String applicationGroupNo;
	private ArrayList<ApplicationImageDataM> applicationImages;
	private String applicationTemplate;
	private String applicationType;
	private List<ApplicationDataM> applications;
	private String applyChannel;
	private Date applyDate;
	/**
	 * Keyed by source of data; read only through getComparisonGroups, which returns null both for
	 * an unset map and for a missing key.
	 */
	private HashMap<String,ComparisonGroupDataM> comparisonGroups;
	private String coverpagePriority;
	private String coverpageType;
	private Date createDate;
	private String decisionAction;
	private String docCompletedFlag;
	private List<DocumentCheckListDataM> documentCheckLists;
	private String documentSLAType;
	private List<FinalVerifyResultDataM> finalVerifys;
	private String fraudApplicantFlag;
	private String fraudCompanyFlag;
	private String instantId;
	private String isVetoEligible;
	private String jobState;
	private String lastDecision;
	private Date lastDecisionDate;
	private String lhRefId;
	private ArrayList<PaymentMethodDataM> paymentMethods;
	private String pegaEventFlag;
	private List<PersonalInfoDataM> personalInfos;
	private Date policyExSignOffDate;
	private String priorityMode;
	private String randomNo1;
	private String randomNo2;
	private String randomNo3;
	/**
	 * Only queried by foundReExecuteKeyProgramFlag; it has no setter here.
	 */
	private List<String> reExecuteKeyPrograms;
	private ArrayList<ReferencePersonDataM> referencePersons;
	private String source;
	private List<SpecialAdditionalServiceDataM> specialAdditionalServices;
	private String taskId;
	private String userId;

	public Date getApplicationDate() {
		return applicationDate;
	}

	public String getApplicationGroupId() {
		return applicationGroupId;
	}

	public String getApplicationGroupNo() {
		return applicationGroupNo;
	}

	public ArrayList<ApplicationImageDataM> getApplicationImages() {
		return applicationImages;
	}

	public void setApplicationImages(ArrayList<ApplicationImageDataM> applicationImages) {
		this.applicationImages = applicationImages;
	}

	public String getApplicationTemplate() {
		return applicationTemplate;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public List<ApplicationDataM> getApplications() {
		return applications;
	}

	public String getApplyChannel() {
		return applyChannel;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public String getCoverpagePriority() {
		return coverpagePriority;
	}

	public String getCoverpageType() {
		return coverpageType;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getDecisionAction() {
		return decisionAction;
	}

	public void setDecisionAction(String decisionAction) {
		this.decisionAction = decisionAction;
	}

	public String getDocCompletedFlag() {
		return docCompletedFlag;
	}

	public List<DocumentCheckListDataM> getDocumentCheckLists() {
		return documentCheckLists;
	}

	public String getDocumentSLAType() {
		return documentSLAType;
	}

	public List<FinalVerifyResultDataM> getFinalVerifys() {
		return finalVerifys;
	}

	public String getFraudApplicantFlag() {
		return fraudApplicantFlag;
	}

	public String getFraudCompanyFlag() {
		return fraudCompanyFlag;
	}

	public String getInstantId() {
		return instantId;
	}

	public void setIsVetoEligible(String isVetoEligible) {
		this.isVetoEligible = isVetoEligible;
	}

	public String getJobState() {
		return jobState;
	}

	public void setLastDecision(String lastDecision) {
		this.lastDecision = lastDecision;
	}

	public void setLastDecisionDate(Date lastDecisionDate) {
		this.lastDecisionDate = lastDecisionDate;
	}

	public String getLhRefId() {
		return lhRefId;
	}

	public ArrayList<PaymentMethodDataM> getPaymentMethods() {
		return paymentMethods;
	}

	public void setPaymentMethods(ArrayList<PaymentMethodDataM> paymentMethods) {
		this.paymentMethods = paymentMethods;
	}

	public String getPegaEventFlag() {
		return pegaEventFlag;
	}

	public List<PersonalInfoDataM> getPersonalInfos() {
		return personalInfos;
	}

	public Date getPolicyExSignOffDate() {
		return policyExSignOffDate;
	}

	public String getPriorityMode() {
		return priorityMode;
	}

	public String getRandomNo1() {
		return randomNo1;
	}

	public String getRandomNo2() {
		return randomNo2;
	}

	public String getRandomNo3() {
		return randomNo3;
	}

	public ArrayList<ReferencePersonDataM> getReferencePersons() {
		return referencePersons;
	}

	public String getSource() {
		return source;
	}

	public List<SpecialAdditionalServiceDataM> getSpecialAdditionalServices() {
		return specialAdditionalServices;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The applications of the latest life cycle of the group.
	 */
	public List<ApplicationDataM> getActiveApplications() {
		// A new list is built on every call, so adding to or removing from it does not change the
		// group's applications.
		List<ApplicationDataM> result = new ArrayList<ApplicationDataM>();
		if (applications == null) {
			return result;
		}
		// Computed once before the loop: with life cycles 1, 2 and 2, the two applications at 2
		// are returned, and if none was ever set, all sit at 0 and all are active.
		int maxLifeCycle = getMaxLifeCycle();
		for (ApplicationDataM application : applications) {
			if (application != null && application.getLifeCycle() == maxLifeCycle) {
				result.add(application);
			}
		}
		return result;
	}

	public int getMaxLifeCycle() {
		// Starts at 0: a null or empty list gives 0, and values below 0 never lower it.
		int result = 0;
		if (applications != null) {
			for (ApplicationDataM application : applications) {
				if (application != null) {
					result = Math.max(result, application.getLifeCycle());
				}
			}
		}
		return result;
	}

	public ApplicationDataM getApplication(int index) {
		// Out-of-range or negative indexes give null instead of an exception.
		if (applications == null || index < 0 || index >= applications.size()) {
			return null;
		}
		return applications.get(index);
	}

	public PersonalInfoDataM getPersonalInfo(String personalType) {
		// The first person of that type in list order, or null when none match or the type is
		// null.
		List<PersonalInfoDataM> people = getPersonalInfos(personalType);
		return people.isEmpty() ? null : people.get(0);
	}

	public List<PersonalInfoDataM> getPersonalInfos(String personalType) {
		List<PersonalInfoDataM> result = new ArrayList<PersonalInfoDataM>();
		// Never returns null: a missing list or type gives an empty list, which getPersonalInfo
		// relies on for its isEmpty check.
		if (personalInfos == null || personalType == null) {
			return result;
		}
		for (PersonalInfoDataM person : personalInfos) {
			// Exact, case-sensitive match on personal type.
			if (person != null && personalType.equals(person.getPersonalType())) {
				result.add(person);
			}
		}
		return result;
	}

	public PersonalInfoDataM getPersonalById(String personalId) {
		if (personalInfos == null || personalId == null) {
			return null;
		}
		for (PersonalInfoDataM person : personalInfos) {
			// The first match wins if two people share an id.
			if (person != null && personalId.equals(person.getPersonalId())) {
				return person;
			}
		}
		return null;
	}

	/**
	 * The relation of the given level between an application and the personal it belongs to.
	 */
	public PersonalRelationDataM getPersonalRefApplication(String applicationRecordId, String relationLevel) {
		// Only the application id is required; a null relation level matches any level.
		if (personalInfos == null || applicationRecordId == null) {
			return null;
		}
		// People are scanned in list order and each one's relations in order, so the first
		// matching relation across all people is returned, without saying which person holds it.
		for (PersonalInfoDataM person : personalInfos) {
			if (person == null || person.getPersonalRelations() == null) {
				continue;
			}
			for (PersonalRelationDataM relation : person.getPersonalRelations()) {
				if (relation != null && applicationRecordId.equals(relation.getRefId())
						&& (relationLevel == null || relationLevel.equals(relation.getRelationLevel()))) {
					return relation;
				}
			}
		}
		return null;
	}

	/**
	 * Delegates unchanged to getPersonalRefApplication; both names give the same result.
	 */
	public PersonalRelationDataM getPersonalReation(String applicationRecordId, String relationLevel) {
		return getPersonalRefApplication(applicationRecordId, relationLevel);
	}

	/**
	 * The record ids of the applications related to the personal at the given level.
	 */
	public List<String> getPersonalApplication(String personalId, String relationLevel) {
		List<String> result = new ArrayList<String>();
		// An unknown or null personal id yields an empty list rather than null.
		PersonalInfoDataM person = getPersonalById(personalId);
		if (person == null || person.getPersonalRelations() == null) {
			return result;
		}
		for (PersonalRelationDataM relation : person.getPersonalRelations()) {
			// A null level collects the ref ids of all the person's relations; duplicates are
			// kept, and null ref ids can appear.
			if (relation != null && (relationLevel == null || relationLevel.equals(relation.getRelationLevel()))) {
				result.add(relation.getRefId());
			}
		}
		return result;
	}

	public List<ApplicationDataM> filterApplicationPersonal(String personalId, String relationLevel) {
		List<ApplicationDataM> result = new ArrayList<ApplicationDataM>();
		// The result follows the order of applications, not of the relations, and each application
		// appears at most once even when several relations point at it.
		List<String> applicationRecordIds = getPersonalApplication(personalId, relationLevel);
		if (applications == null) {
			return result;
		}
		for (ApplicationDataM application : applications) {
			if (application != null && applicationRecordIds.contains(application.getApplicationRecordId())) {
				result.add(application);
			}
		}
		return result;
	}

	public List<ApplicationDataM> getApplications(String personalId, String personalType, String relationLevel) {
		PersonalInfoDataM person = getPersonalById(personalId);
		// The person must exist and have exactly the given personal type; otherwise the result is
		// an empty list, even when relations exist.
		if (person == null || personalType == null || !personalType.equals(person.getPersonalType())) {
			return new ArrayList<ApplicationDataM>();
		}
		return filterApplicationPersonal(personalId, relationLevel);
	}

	public PaymentMethodDataM getPaymentMethodById(String paymentMethodId) {
		if (paymentMethods == null || paymentMethodId == null) {
			return null;
		}
		for (PaymentMethodDataM paymentMethod : paymentMethods) {
			// The first payment method with an equal id wins; a null list or id gives null.
			if (paymentMethod != null && paymentMethodId.equals(paymentMethod.getPaymentMethodId())) {
				return paymentMethod;
			}
		}
		return null;
	}

	public PaymentMethodDataM getPaymentMethodLifeCycleByPersonalId(String personalId, String productType) {
		if (paymentMethods == null || personalId == null) {
			return null;
		}
		for (PaymentMethodDataM paymentMethod : paymentMethods) {
			// Matches on personal id, and on product type only when one is given: with a null
			// product type, the person's first method is returned whatever its product.
			if (paymentMethod != null && personalId.equals(paymentMethod.getPersonalId())
					&& (productType == null || productType.equals(paymentMethod.getProductType()))) {
				return paymentMethod;
			}
		}
		return null;
	}

	public boolean foundReExecuteKeyProgramFlag(String keyProgram) {
		// An unset list means false; a null key program is looked up like any other value.
		return reExecuteKeyPrograms != null && reExecuteKeyPrograms.contains(keyProgram);
	}

	public ComparisonGroupDataM getComparisonGroups(String sourceOfData) {
		// Null both when the map is unset and when no entry exists for the source; a null source
		// is a valid HashMap key.
		return comparisonGroups == null ? null : comparisonGroups.get(sourceOfData);
	}
}
