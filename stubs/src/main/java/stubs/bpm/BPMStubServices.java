/*
 * Part of the stand-in for the IBM BPM server (see BPMStubServer): the BPM services behind /service/{id} and the
 * IAS role service. Each answers from its input, by these plain rules (limits in bpm-stub-data.json, "services"):
 * - FICO_DECISION, standing in for the FICO decision engine: returns the CreditApplication it was given
 *   (inputFicoApp) with, on each credit request, productStatus RJ and a rule result RJ_LIMIT when the requested
 *   amount is over ficoMaxRequestedAmount, else AP and the recommended amount; the offer of the same product
 *   (uniqueProductId) recommends the amount decided: the requested one, at most ficoMaxRequestedAmount.
 *   outputAction is the action asked.
 *   The apply type is INC for a request on an existing card (accountNumberINC), else NEW; the debt burden ratio
 *   is the requested amount in percent of ficoMaxRequestedAmount. Each personal applicant gets its bureau data
 *   (KCBSData: a consent reference from its id, one enquiry per credit request). An application without credit
 *   requests gets a service error instead.
 * - CA_OVERRIDE_POLICY: RJ when the application overrides more than orPolicyMaxOverrides policies, else AP.
 * - CA_AUTHORITY: the DLA level whose limit (caDlaLimits) covers the total credit limit of the cards; ESCALATE
 *   when a team lead or head approval is required or no level covers it, else APPROVE.
 * - TASK_PRIORITY: the manual priority when one is set; High for a cover page priority or a first-grade card;
 *   else Normal.
 * - JOB_STATE: the job state and application status of the role and condition (jobStates), kept on the instance.
 * - UCA_TRIGGER: records the trigger on the instance and answers TRIGGERED.
 * - APPLICATION_LOG: writes the history log row (ORIG_APPLICATION_LOG).
 * - DV_VERIFICATION_DETAIL: counts a customer or an HR verification of the instance when the verification type
 *   waits for it; over SLA by customer or by HR when the counter of that verification is over dvMaxVerifications;
 *   isOverSLA also when the first submit date is more than dvSlaDays days ago.
 * - IAS: the roles of the user in the users of the data file.
 */
package stubs.bpm;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BPMStubServices {

	private static final String FICO_DECISION = "1.136c9be7-2aa7-4370-8bd0-5336c44c9a02";
	private static final String TASK_PRIORITY = "1.442d94e2-d3b8-4dae-bc5b-aaf20e2158a1";
	private static final String JOB_STATE = "1.17e24559-9c3b-42d0-94c1-457a83c50ea6";
	private static final String UCA_TRIGGER = "1.57ca0daf-f256-4e46-b3d8-0aaea81d6da8";
	private static final String APPLICATION_LOG = "1.58780d06-c4cd-4750-b339-5f5fd0daec91";
	private static final String DV_VERIFICATION_DETAIL = "1.52a722f9-40ed-4a34-aa37-46cc7869d5d4";
	private static final String CA_AUTHORITY = "1.26b32788-27a6-4682-aa96-b9fcf872efca";
	private static final String CA_OVERRIDE_POLICY = "1.0b012f95-90d0-4580-875c-776f0f70bd6a";

	private final JSONObject stubData;
	private final JSONObject rules;
	private final BPMStubStore store;

	public BPMStubServices(JSONObject stubData, BPMStubStore store) {
		this.stubData = stubData;
		this.rules = stubData.getJSONObject("services");
		this.store = store;
	}

	/** Runs the service; its result is the answer's data.data. */
	public JSONObject call(String serviceId, JSONObject params) throws Exception {
		JSONObject result;
		switch (serviceId) {
		case FICO_DECISION:
			result = ficoDecision(params);
			break;
		case CA_OVERRIDE_POLICY:
			result = overridePolicy(params.optJSONObject("applicationDetail"));
			break;
		case CA_AUTHORITY:
			result = authority(params.optJSONObject("applicationDetail"));
			break;
		case TASK_PRIORITY:
			result = new JSONObject().put("priority", priority(params.optJSONObject("applicationDetail")));
			break;
		case JOB_STATE:
			result = jobState(params);
			break;
		case UCA_TRIGGER:
			result = trigger(params);
			break;
		case APPLICATION_LOG:
			store.log("INSERT INTO ORIG_APPLICATION_LOG (APPLICATION_GROUP_ID, ACTION, USERNAME, TO_ROLE, JOB_STATE, APP_STATUS, SUBMIT_BY_ROLE, CREATE_DATE)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", params.optString("appGroupId", null), params.optString("action", null),
					params.optString("username", null), params.optString("toRole", null), params.optString("jobState", null),
					params.optString("appStatus", null), params.optString("submitByRole", null), new Timestamp(System.currentTimeMillis()));
			result = new JSONObject().put("result", "LOGGED");
			break;
		case DV_VERIFICATION_DETAIL:
			result = verification(params);
			break;
		default:
			throw new BPMStubServer.StubError(404, "No service " + serviceId);
		}
		return new JSONObject().put("data", result);
	}

	private JSONObject ficoDecision(JSONObject request) {
		JSONObject ficoApp = request.optJSONObject("inputFicoApp");
		if (ficoApp == null) {
			ficoApp = new JSONObject();
		}
		JSONArray creditRequests = ficoApp.optJSONArray("creditRequests");
		if (creditRequests == null || creditRequests.length() == 0) {
			ficoApp.put("serviceError", new JSONArray().put(new JSONObject().put("codeFromSource", "FICO-001").put("message", "No credit request")
					.put("description", "The credit application has no credit request to decide on")));
		}
		JSONArray offers = ficoApp.optJSONArray("offer");
		double max = rules.getDouble("ficoMaxRequestedAmount");
		JSONArray people = ficoApp.optJSONArray("personalApplicant");
		for (int i = 0; people != null && i < people.length(); i++) {
			JSONObject person = people.getJSONObject(i);
			if (!person.has("KCBSData")) {
				person.put("KCBSData", new JSONObject().put("consentRefNo", "NCB-" + person.optString("personalApplicantId"))
						.put("numTimesOfEnquiry", creditRequests == null ? 0 : creditRequests.length()));
			}
		}
		for (int i = 0; creditRequests != null && i < creditRequests.length(); i++) {
			JSONObject detail = creditRequests.getJSONObject(i).optJSONObject("creditDetails");
			if (detail == null) {
				continue;
			}
			detail.put("applyType", detail.has("accountNumberINC") ? "INC" : "NEW");
			double requested = detail.optDouble("requestedAmount", 0);
			detail.put("debtBurdenRatio", Math.round(requested * 10000 / max) / 100.0);
			if (requested > max) {
				detail.put("productStatus", "RJ");
				detail.put("ruleResults", new JSONArray().put(new JSONObject().put("ruleID", "RJ_LIMIT").put("reasonCode", "RJ_LIMIT").put("reasonRank", 1).put("ruleResult", "FAIL")));
			} else {
				detail.put("productStatus", "AP");
				detail.put("recommendedAmount", requested);
			}
			for (int j = 0; offers != null && j < offers.length(); j++) {
				JSONObject offer = offers.getJSONObject(j).optJSONObject("creditDetails");
				if (offer != null && offer.optString("uniqueProductId").equals(detail.optString("uniqueProductId"))) {
					offer.put("recommendedAmount", Math.min(requested, max));
				}
			}
		}
		return new JSONObject().put("jsonString", ficoApp.toString()).put("outputAction", request.optString("action", ""));
	}

	private JSONObject overridePolicy(JSONObject app) {
		JSONArray overrides = app == null ? null : app.optJSONArray("overridePolicyCodeList");
		boolean overAll = overrides != null && overrides.length() > rules.getInt("orPolicyMaxOverrides");
		return new JSONObject().put("decision", overAll ? "RJ" : "AP").put("overAllPolicy", overAll).put("overAppFicoScore", false)
				.put("overDebtBurden", false);
	}

	private JSONObject authority(JSONObject app) {
		double total = 0;
		JSONArray cards = app == null ? null : app.optJSONArray("cardDetail");
		for (int i = 0; cards != null && i < cards.length(); i++) {
			total += cards.getJSONObject(i).optDouble("creditLimit", 0);
		}
		JSONArray limits = rules.getJSONArray("caDlaLimits");
		int level = 0;
		for (int i = 0; i < limits.length() && level == 0; i++) {
			if (total <= limits.getDouble(i)) {
				level = i + 1;
			}
		}
		boolean escalate = level == 0 || (app != null && (app.optBoolean("requireTeamLead") || app.optBoolean("requireHeadApproval")));
		return new JSONObject().put("decision", escalate ? "ESCALATE" : "APPROVE").put("minDLALevel", level == 0 ? limits.length() + 1 : level);
	}

	private String priority(JSONObject app) {
		if (app == null) {
			return "Normal";
		}
		String manual = app.optString("manualPriority", "");
		if (!manual.isEmpty()) {
			return manual;
		}
		boolean firstGrade = false;
		JSONArray cards = app.optJSONArray("cardDetail");
		for (int i = 0; cards != null && i < cards.length(); i++) {
			firstGrade |= cards.getJSONObject(i).optInt("cardGrade") == 1;
		}
		return firstGrade || !app.optString("coverPagePriority", "").isEmpty() ? "High" : "Normal";
	}

	private BPMStubStore.Instance instance(JSONObject params) throws Exception {
		return BPMStubServer.instance(store, params.optString("instanceId", ""));
	}

	private JSONObject jobState(JSONObject params) throws Exception {
		BPMStubStore.Instance instance = instance(params);
		JSONArray jobStates = rules.getJSONArray("jobStates");
		for (int i = 0; i < jobStates.length(); i++) {
			JSONObject rule = jobStates.getJSONObject(i);
			if (rule.getString("role").equals(params.optString("currentRole")) && rule.getString("condition").equals(params.optString("condition"))) {
				JSONObject variables = instance.data.getJSONObject("variables");
				variables.put("jobState", rule.getString("jobState"));
				variables.put("appStatus", rule.getString("appStatus"));
				store.saveInstance(instance);
				return new JSONObject().put("jobState", rule.getString("jobState")).put("appStatus", rule.getString("appStatus"));
			}
		}
		throw new BPMStubServer.StubError(400, "No job state for role " + params.optString("currentRole") + " and condition " + params.optString("condition"));
	}

	private JSONObject trigger(JSONObject params) throws Exception {
		BPMStubStore.Instance instance = instance(params);
		instance.data.getJSONObject("variables").put("ucaTrigger", params.optString("type"));
		store.saveInstance(instance);
		return new JSONObject().put("result", "TRIGGERED");
	}

	private JSONObject verification(JSONObject params) throws Exception {
		String type = params.optString("verificationType", "");
		int max = rules.getInt("dvMaxVerifications");
		JSONObject result = new JSONObject();
		if (params.has("instanceId")) {
			BPMStubStore.Instance instance = instance(params);
			JSONObject variables = instance.data.getJSONObject("variables");
			int cusCounter = variables.optInt("cusVerCounter", 0) + (type.contains("CUS") ? 1 : 0);
			int hrCounter = variables.optInt("hrVerCounter", 0) + (type.contains("HR") ? 1 : 0);
			variables.put("cusVerCounter", cusCounter);
			variables.put("hrVerCounter", hrCounter);
			store.saveInstance(instance);
			result.put("overSLAByCus", type.contains("CUS") && cusCounter > max);
			result.put("overSLAByHR", type.contains("HR") && hrCounter > max);
			result.put("cusVerCounterOut", String.valueOf(cusCounter));
		} else {
			boolean overSla = params.optInt("cusVerCounter") > max || params.optInt("hrVerCounter") > max || params.optInt("webVerCounter") > max;
			String firstSubmit = params.optString("firstSubmitDate", "");
			if (!firstSubmit.isEmpty()) {
				Date first = new SimpleDateFormat("yyyy-MM-dd").parse(firstSubmit);
				overSla |= System.currentTimeMillis() - first.getTime() > rules.getLong("dvSlaDays") * 24 * 3600 * 1000;
			}
			result.put("isOverSLA", overSla);
		}
		return result;
	}

	/** The IAS roles of a user: {"roles":[{"roleName":...}]}. */
	public JSONObject iasRoles(JSONObject request) {
		JSONArray roles = new JSONArray();
		JSONArray users = stubData.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("userName").equalsIgnoreCase(request.optString("userName"))) {
				JSONArray userRoles = user.getJSONArray("roles");
				for (int j = 0; j < userRoles.length(); j++) {
					roles.put(new JSONObject().put("roleName", userRoles.getString(j)));
				}
			}
		}
		return new JSONObject().put("roles", roles);
	}
}
