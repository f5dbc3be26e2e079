/*
 * Holds the constants and string-backed enums used when talking to the workflow engine: activity,
 * flow and service identifiers, role and group codes, trigger types, result codes and status
 * strings. Each string-backed enum stores one value, returns it from toString, and adds an
 * equals(String) that compares without regard to case and returns false for null. A static block
 * fills BPMGroupSet with the string of every BPMGroup constant, so a group code can be checked
 * against the known set. getInstance creates one instance on first call and returns it after that.
 */
package com.syvobex.bpm.proxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BpmProxyConstant {
	/**
	 * Instance returned by getInstance; stays null until the first call.
	 */
	private static BpmProxyConstant me;
	
	public static final String PROCESS_APP_ID = "2066.9b43fc93-79d9-4f1d-b2ae-8ca3198049dd";
	public static final String BPD_NAME_APP_NORMAL_PROCESS = "Application Normal Process";
	
	/**
	 * Each constant wraps an activity id, and toString returns that id rather than the constant
	 * name, so string concatenation yields the raw id.
	 */
	public enum BPMActivity {
		IA_PROCESS("bpdid:688dc02a85ecd860:3c7776eb:14c49c9e16c:-7ff9"),
		DE1_1_PROCESS("bpdid:f74e653a05bdf81e:-4bfc037d:14ac2cf4c58:-7f5d"),
		DE1_2_PROCESS("bpdid:f74e653a05bdf81e:-4bfc037d:14ac2cf4c58:-7da4"),
		DE2A_PROCESS("bpdid:f74e653a05bdf81e:-4bfc037d:14ac2cf4c58:-7f07"),
		DE2R_PROCESS("bpdid:f74e653a05bdf81e:-4bfc037d:14ac2cf4c58:-7f0d"),
		DV1_PROCESS("bpdid:f74e653a05bdf81e:-4bfc037d:14ac2cf4c58:-7c67"),
		DV2_PROCESS("bpdid:f74e653a05bdf81e:-4bfc037d:14ac2cf4c58:-7d1b"),
		CA_ESCALATE_PROCESS("bpdid:13340d200bd5f89c:5a4e67c7:14adbdc400c:-7fa9"),
		CA_ALLOCATE_PROCESS("bpdid:2e738e656dc907ef:-4d82fdfe:14ac3fc992e:-7fff"),
		VETO_PROCESS("bpdid:1ed30b3a61b8ccc2:-7f19fea8:14acd03dd3b:-7f76"),
		FRAUD_PROCESS("bpdid:f74e653a05bdf81e:-4bfc037d:14ac2cf4c58:-7cb2"),
		WAIT_DUP_APPLICATION("bpdid:73d95b6034b59d04:7c41c0ed:14eb3c29991:-7ff9"),
		CANCEL_PROCESS("bpdid:6b6d386fd81cc34b:-12c5d6f1:14b7290b340:-7fff");
		
		private final String bpmid;
		
		BPMActivity(String bpmid) { this.bpmid = bpmid; }
	    
	    /**
	     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
	     * static type is String; an argument typed Object goes to Enum.equals, which compares
	     * identity. A copy of the id in upper case still matches here.
	     */
	    public boolean equals(String bpmid) {
	        return bpmid == null ? false : bpmid.equalsIgnoreCase(this.bpmid);
	    }
	    
	    public String toString() { return this.bpmid; }
	}
	
	/**
	 * Same pattern as BPMActivity, for flow ids; equals(String) ignores case and returns false on
	 * null.
	 */
	public enum BPMFlow {
		APPLICATION_NORMAL_FLOW("25.03fb801d-4530-49db-817f-5c0da61fee99"),
		DOCUMENT_MANAGEMENT_FLOW("25.883b1757-b77f-464e-8dc3-d7539d4beaff"),
		FOLLOW_UP_FLOW("25.b99d1328-f544-4203-9ce3-dbe0fbf8d8e4");
		
		private final String bpdid;
		
		BPMFlow(String bpdid) { this.bpdid = bpdid; }
	    
	    public boolean equals(String bpdid) {
	        return bpdid == null ? false : bpdid.equalsIgnoreCase(this.bpdid);
	    }
	    
	    public String toString() { return this.bpdid; }
	}
	
	/**
	 * Values differ from names, for example VETO holds "VT" and DE1_1 holds "DE1.1", so
	 * BPMRole.valueOf("VT") throws IllegalArgumentException; look a role up by value through
	 * equals(String) instead.
	 */
	public enum BPMRole {
		IA("IA"),
		DE1_1("DE1.1"),
		DE1_2("DE1.2"),
		DE2("DE2"),
		FRAUD("FRAUD"),
		DV("DV"),
		CA("CA"),
		VETO("VT");
		
		private final String value;
		
		BPMRole(String value) { this.value = value; }
	    
	    public boolean equals(String value) {
	        return value == null ? false : value.equalsIgnoreCase(this.value);
	    }
	    
	    public String toString() { return this.value; }
	}
	
	/**
	 * Group codes; each manager group adds the suffix "MGR" to its base code, for example DE2 and
	 * DE2MGR.
	 */
	public enum BPMGroup {
		/** IA **/
		IA("IA"),
		
		/** DE **/
		DE1_1("DE1.1"),
		DE1_1_MANAGER("DE1.1MGR"),
		DE1_2("DE1.2"),
		DE1_2_MANAGER("DE1.2MGR"),
		
		DE2("DE2"),
		DE2_MANAGER("DE2MGR"),
		DE_MANAGER("DEMGR"),
		
		/** DV **/
		DV_SKILLSET_1("DVS1"),
		DV_SKILLSET_2("DVS2"),
		DV_SKILLSET_3("DVS3"),
		DV_MANAGER("DVMGR"),
		
		/** FU **/
		FU("FU"),
		FU_MANAGER("FUMGR"),
		
		/** VT **/
		VETO("VT"),
		VETO_MANAGER("VTMGR"),
		
		/** CA **/
		CA_DLA_1("CAL1"),
		CA_DLA_2("CAL2"),
		CA_DLA_3("CAL3"),
		CA_DLA_4("CAL4"),
		CA_DLA_5("CAL5"),
		CA_DLA_6("CAL6"),
		CA_DLA_7("CAL7"),
		CA_DLA_8("CAL8"),
		CA_MANAGER("CAMGR"),
		
		/** Fraud **/
		FRAUD("FRAUD"),
		
		/** SUPPER **/
		SUPVP("SUPVP"),
		MISCELLENEOUS("");
		
		private final String value;
		
		BPMGroup(String value) { this.value = value; }
	    
	    public boolean equals(String value) {
	        return value == null ? false : value.equalsIgnoreCase(this.value);
	    }
	    
	    public String toString() { return this.value; }
	}
	
	/**
	 * Filled by the static block further down; that block must stay below this declaration,
	 * because static initializers run in textual order and the set would still be null otherwise.
	 * Lookups are case-sensitive, unlike BPMGroup.equals: contains("demgr") is false while
	 * DE_MANAGER.equals("demgr") is true.
	 */
	public static final Set<String> BPMGroupSet = new HashSet<String>();
	
	/**
	 * Service ids, compared without regard to case by equals(String).
	 */
	public enum BPMService {
		FICO_DECISION("1.136c9be7-2aa7-4370-8bd0-5336c44c9a02"),
		TEST_FICO_DECISION("1.24a9e49c-f74b-4f79-96bd-04b49411faa5"),
		TASK_PRIORITY("1.442d94e2-d3b8-4dae-bc5b-aaf20e2158a1"),
		SEND_BACK_CENTRAL_QUEUE_TRIGGER("1.f2e16b6d-06af-41fd-97f8-94216510d763"),
		JOB_STATE("1.17e24559-9c3b-42d0-94c1-457a83c50ea6"),
		UCA_TRIGGER("1.57ca0daf-f256-4e46-b3d8-0aaea81d6da8"),
		APPLICATION_LOG("1.58780d06-c4cd-4750-b339-5f5fd0daec91"),
		DV_VERIFICATION_DETAIL("1.52a722f9-40ed-4a34-aa37-46cc7869d5d4"),
		CA_AUTHORITY("1.26b32788-27a6-4682-aa96-b9fcf872efca"),
		CA_OVERRIDE_POLICY("1.0b012f95-90d0-4580-875c-776f0f70bd6a");
		
		private final String value;

		BPMService(String value) { this.value = value; }

		public boolean equals(String value) {
			return value == null ? false : value.equalsIgnoreCase(this.value);
		}

		public String toString() { return this.value; }
	}
	
	/**
	 * The lone semicolon ends the constant list, so new constants can be added above it after a
	 * trailing comma.
	 */
	public enum BPMTriggerType {
		/** WAIT DUP PROCESS **/
		RELEASE_WAIT_DUP_APP("RELEASE_DUP"),
		SEND_TO_WAIT_DUP("WAIT_DUP"),
		/** FRAUD PROCESS **/
		SEND_TO_FRAUD("FRAUD"),
		;
		
		private final String value;
		
		BPMTriggerType(String value) {
			this.value = value;
		}
		
		public boolean equals(String value) {
			return value == null ? false : value.equalsIgnoreCase(this.value);
		}
		
		public String toString() { return this.value; }
	}
	
	/**
	 * Result codes: "S" for success and "F"-prefixed codes for failures, each with a text in
	 * DESCRIPTION.
	 */
	public static class BPMServiceResult {
		public static final String SUCCESS = "S";
		
		public static final String FAIL_INVALID_DECISION = "F001";
		
		public static final String FAIL_SERVICE_EXECUTION_ERROR = "F002";
		public static final String FAIL_SERVICE_COMMUNICATION_ERROR = "F003";
		
		public static final Map<String, String> DESCRIPTION;
		static {
			// Maps each of the four codes to its message; get on any other code returns null.
			DESCRIPTION = new HashMap<String, String>();
			DESCRIPTION.put(SUCCESS, "Calling BPM service successfully!");
			DESCRIPTION.put(FAIL_INVALID_DECISION, "Only Approve decision can proceed Authority Verification!");
			DESCRIPTION.put(FAIL_SERVICE_EXECUTION_ERROR, "Execute service error, either the communication is fail or runtime error!");
			DESCRIPTION.put(FAIL_SERVICE_COMMUNICATION_ERROR, "Communication error!");
		}
	}
	
	/**
	 * Plain enum with no wrapped value, so toString returns the constant name.
	 */
	public enum CAAuthorityDecision {
		ESCALATE, APPROVE, ERROR;
	}
	
	static {
		// Copies each group's value, not its name, into BPMGroupSet; for example DE1_1_MANAGER
		// adds "DE1.1MGR".
		for (BPMGroup group : BPMGroup.values()) {
			BPMGroupSet.add(group.toString());
		}
	}
	
	/**
	 * The two instance prefixes differ only in their leading digits.
	 */
	public static final String DV_PUSH_INSTANCE_PREFIX = "01-";
	public static final String EAPP_INSTANCE_PREFIX = "00-";
	public static final String CACHE_PARAMETER_NAME = "CACHE_PARAMETER";
	
	/**
	 * Plain enum naming the two workflow systems; toString returns the constant name.
	 */
	public enum BPM_SYSTEM {
		IBM_BPM, ULO_BPM
	}
	
	public static final class RestAPIResult {
		public static final String SUCCESS = "S";
		public static final String ERROR = "E";
		public static final String FICO_ERROR = "E-FICO";
		public static final String ERROR_TASK_UNASSIGNABLE = "E-TASK-UNASSIGNABLE";
	}
	
	public static final class WorkflowSlaType {
		public static final String SLA_CALCULATE_TYPE_IN_STATE = "IN_STATE";
		public static final String SLA_CALCULATE_TYPE_OUT_STATE = "OUT_STATE";
		public static final String SLA_CALCULATE_TYPE_CLAIM_STATE = "CLAIM_STATE";
		public static final String SLA_CALCULATE_TYPE_CANCLE_CLAIM_STATE = "CANCEL_CLAIM_STATE";
	}

	public static final class WorkflowReassignJobType {
		public static final String REASSIGN_JOB_TYPE_CQ = "CQ";
		public static final String REASSIGN_JOB_TYPE_IQ = "IQ";
		public static final String REASSIGN_JOB_TYPE_AQ = "AQ";
		public static final String REASSIGN_JOB_TYPE_PUSHQ = "PUSHQ";
	}

	public static final class WorkflowProcessType {
		public static final String PROCESS_TYPE_MAINPROCESS = "MAINPROCESS";
		public static final String PROCESS_TYPE_PARALLEL = "PARALLEL";
	}

	public enum SavedSearchName {
		DV_INBOX("DV_INBOX"),
		NON_DV_INBOX("NON_DV_INBOX");
		
		private final String value;
		
		SavedSearchName(String value) {
			this.value = value;
		}

		public boolean equals(String value) {
			return value == null ? false : value.equalsIgnoreCase(this.value);
		}

		public String toString() {
			return this.value;
		}
	}

	/**
	 * Each value joins a field name and a value with a pipe, for example taskStatus and New.
	 */
	public static class InboxCondition {
		public static final String STATUS_NEW = "taskStatus|New";
		public static final String STATUS_RECEIVED = "taskStatus|Received";
		public static final String STATUS_NEW_OR_RECEIVED = "taskStatus|New_or_Received";
		public static final String STATUS_FAIL = "instanceStatus|Failed";
		public static final String STATUS_COMPLETED = "instanceStatus|Completed";
	}

	public static final class WorkflowProcessTemplate {
		public static final String WF_PROCESS_TEMPLATE_ID_ALO0909 = "ALO0909";
		public static final String WF_PROCESS_TEMPLATE_ID_ULO0001 = "ULO0001";
		public static final String WF_PROCESS_TEMPLATE_ID_ULO0001_NCB = "ULO0001_NCB";

		public static final String WF_PROCESS_TEMPLATE_ID_KLOP001 = "KLOP001";
		public static final String WF_PROCESS_TEMPLATE_ID_KLOP001_NCB = "KLOP001_NCB";
		public static final String WF_PROCESS_TEMPLATE_ID_KLOP001_VC = "KLOP001_VC";
	}

	public static class ROLE {
		public static final String DE1_1 = "DE1.1";
		public static final String DE1_2 = "DE1.2";
		public static final String DV = "DV";
		@Deprecated
		public static final String DV1 = "DV1";
		@Deprecated
		public static final String DV2 = "DV2";
		public static final String CA = "CA";
		public static final String FU = "FU";
		public static final String IA = "IA";
		public static final String DE2 = "DE2";
		public static final String VT = "VT";

		/**
		 * Uses an underscore where DE1_2 uses a dot, so the two strings are not equal.
		 */
		public static final String ULODE1_2 = "DE1_2";
	}

	public static class InstanceStatus {
		public static final String SUSPENDED = "Suspended";
		public static final String ACTIVE = "Active";
	}

	public static class VerificationType {
		public static final String WAIT_CUSTOMER = "CUS";
		public static final String WAIT_HR = "HR";
		public static final String WAIT_WEB_VER = "WEB";

		@Deprecated
		public static final String[] WAIT_LIST_BOX_IDS = new String[] { "04","05" };
		@Deprecated
		public static final List<String> WAIT_LIST_BOX_ID_LIST = Arrays.asList(WAIT_LIST_BOX_IDS);
	}

	public static class PrivilegeType {
		public static final String PRIVILEGE = "PRI";
		public static final String GENERIC = "GEN";
	}

	@Deprecated
	public static class FICODecision {
		public static final String REFER = "RF";
		public static final String REJECT = "RJ";
		public static final String APPROVE = "AP";
		public static final String PROCEED = "PR";
	}

	/**
	 * State, StateAction and RoleCache are inner (non-static) classes, but their fields are
	 * compile-time String constants, so they are read through the class name without an enclosing
	 * instance.
	 */
	public class State {
		public static final String RUNNING = "R";
	}

	public class StateAction {
		public class Fraud {
			public static final String FRAUD_JOBSTATE = "NM1001";
			public static final String FRAUD_STATUS = "Fraud Checking";
		}
	}

	public class RoleCache {
		public static final String FOUND_EAPP_DV_CENTRAL_QUEUE = "FOUND_EAPP_DV_CENTRAL_QUEUE";
		public static final String FOUND_EAPP_DE1_2_CENTRAL_QUEUE = "FOUND_EAPP_DE1_2_CENTRAL_QUEUE";
		public static final String FOUND_EAPP_VT_CENTRAL_QUEUE = "FOUND_EAPP_VT_CENTRAL_QUEUE";
		public static final String FOUND_EAPP_CA_CENTRAL_QUEUE = "FOUND_EAPP_CA_CENTRAL_QUEUE";
	}

	public static class WorkflowAction {
		public static final String SAVE = "Save";
		public static final String REASSIGN = "Re Assign";
		public static final String REALLOCATE = "Re Allocate";
		public static final String MANUAL_SET_PRIORITY = "Manual Set Priority";
		public static final String FRAUD_CHECKING = "Fraud Checking";
		public static final String SUBMIT = "Submit";
		public static final String REPROCESS = "Reprocess";
	}

	/*
	 * Singleton pattern
	 */
	public static BpmProxyConstant getInstance() {
		// Creates the instance only on the first call; later calls return the same object.
		if(me==null){
			me = new BpmProxyConstant();
		}
		return me;
	}
	
	/**
	 * Wraps job state condition codes; equals(String) ignores case and returns false on null.
	 */
	public enum BPMJobstateCondition {
		REQUIRE_INCOME_VERIFICATION("REQ_INC_VER"),
		KEC_LOW_INCOME("LOW_INC");

		private final String value;

		BPMJobstateCondition(String value) {
			this.value = value;
		}

		public boolean equals(String value) {
			return (value == null) ? false : value.equalsIgnoreCase(this.value);
		}

		public String toString() {
			return this.value;
		}
	}
}
