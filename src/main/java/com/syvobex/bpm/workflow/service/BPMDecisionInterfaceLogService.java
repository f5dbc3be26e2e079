/*
 * Writes rows over connections from BPMFactory. Each outgoing request, incoming response or error
 * of the FICO service becomes one INF_SERVICE_LOG row, with its model serialized to JSON as the
 * content. A policy reason log becomes rows in ORIG_REASON and ORIG_REASON_LOG. Each write opens
 * and closes its own connection, does nothing when given null, and logs an SQLException instead of
 * rethrowing it, so callers never learn of a failed write.
 */
package com.syvobex.bpm.workflow.service;

import com.syvobex.bpm.ulo.workflow.model.WorkflowRequestDataM;
import com.syvobex.bpm.workflow.dao.BPMFactory;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.model.BPMFicoRequest;
import com.syvobex.bpm.workflow.model.BPMFicoResponse;
import com.syvobex.bpm.workflow.service.model.BPMPolicyReasonLog;
import com.syvobex.bpm.workflow.service.model.ReasonDataM;
import com.syvobex.bpm.workflow.service.model.ReasonLogDataM;
import com.syvobex.bpm.workflow.service.model.ServiceLog;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * Writes the interface log of the FICO decision service (INF_SERVICE_LOG) and the policy reasons that FICO
 * rejected applications by (ORIG_REASON, ORIG_REASON_LOG). A log that cannot be written is logged, and the
 * decision goes on.
 */
public class BPMDecisionInterfaceLogService {

	private static transient Logger logger = Logger.getLogger(BPMDecisionInterfaceLogService.class);

	/**
	 * Written into the SERVICE_ID column of every INF_SERVICE_LOG row.
	 */
	private static final String SERVICE_ID = "FICO";

	/**
	 * The action of the decision call, as the log names it: the decision station, and the caller screen
	 * when a screen other than the station's calls.
	 */
	public static String getFicoAction(WorkflowRequestDataM request) {
		if (request == null) {
			return null;
		}
		// Without a caller screen the action is the station alone; otherwise the enum constant's
		// name follows an underscore, so station DV1 and screen REVIEW give DV1_REVIEW.
		if (request.getCallerScreen() == null) {
			return request.getDecisionStation();
		}
		return request.getDecisionStation() + "_" + request.getCallerScreen().name();
	}

	public static void createDecisionOutGoingLog(BPMFicoRequest request, ServiceLog serviceLog) {
		// The content is serialized before createServiceLog checks serviceLog, so a null
		// serviceLog still costs the JSON conversion but writes nothing.
		createServiceLog("OUTGOING", serviceLog, JSONUtil.parseJavaModelToJSON(request));
	}

	public static void createDecisionIncomeingLog(BPMFicoResponse response, ServiceLog serviceLog) {
		createServiceLog("INCOMING", serviceLog, JSONUtil.parseJavaModelToJSON(response));
	}

	/**
	 * An error row stores the credit application as its content, not a FICO response.
	 */
	public static void createDecisionErrorLog(CreditApplication ficoApp, ServiceLog serviceLog) {
		createServiceLog("ERROR", serviceLog, JSONUtil.parseJavaModelToJSON(ficoApp));
	}

	private static void createServiceLog(String activityType, ServiceLog serviceLog, String content) {
		// A null log means no row; a log whose fields are null still writes a row.
		if (serviceLog == null) {
			return;
		}
		String sql = "INSERT INTO INF_SERVICE_LOG (SERVICE_ID, ACTIVITY_TYPE, TRAN_ID, REQ_RESP_ID, APP_ID, REF_ID, USER_ID,"
				+ " FICO_ACTION, RESULT_CODE, RESULT_DESC, CONTENT, CREATE_DATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// Both resources close when the block ends, even on failure; no commit is issued here.
		try (Connection conn = BPMFactory.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, SERVICE_ID);
			ps.setString(2, activityType);
			ps.setString(3, serviceLog.getTranId());
			ps.setString(4, serviceLog.getReqRespId());
			ps.setString(5, serviceLog.getAppId());
			ps.setString(6, serviceLog.getRefId());
			ps.setString(7, serviceLog.getUserId());
			ps.setString(8, serviceLog.getFicoAction());
			ps.setString(9, serviceLog.getResultCode());
			ps.setString(10, serviceLog.getResultDesc());
			ps.setString(11, content);
			// CREATE_DATE is the JVM clock at writing time, not the time of the FICO call.
			ps.setTimestamp(12, new Timestamp(System.currentTimeMillis()));
			ps.executeUpdate();
		} catch (SQLException e) {
			// The transaction id in the message is the only link from a failed write back to its
			// call.
			logger.error("createServiceLog() " + activityType + " log of transaction " + serviceLog.getTranId() + " is not written : " + e.getMessage(), e);
		}
	}

	public static void createPolicyReasonLog(BPMPolicyReasonLog policyReasonLog) {
		if (policyReasonLog == null) {
			return;
		}
		// One timestamp for the whole call, so the reasons and reason logs written together share
		// the same CREATE_DATE.
		Timestamp now = new Timestamp(System.currentTimeMillis());
		try (Connection conn = BPMFactory.getConnection();
				PreparedStatement reasonPs = conn.prepareStatement("INSERT INTO ORIG_REASON (APPLICATION_RECORD_ID, REASON_CODE, REASON_TYPE, ROLE,"
						+ " CREATE_BY, UPDATE_BY, CREATE_DATE) VALUES (?, ?, ?, ?, ?, ?, ?)");
				PreparedStatement logPs = conn.prepareStatement("INSERT INTO ORIG_REASON_LOG (APPLICATION_RECORD_ID, REASON_CODE, REASON_TYPE, ROLE,"
						+ " CREATE_BY, CREATE_DATE) VALUES (?, ?, ?, ?, ?, ?)")) {
			// A null list is skipped and an empty one writes nothing; each list is handled on its
			// own.
			if (policyReasonLog.getReasons() != null) {
				for (ReasonDataM reason : policyReasonLog.getReasons()) {
					reasonPs.setString(1, reason.getApplicationRecordId());
					reasonPs.setString(2, reason.getReasonCode());
					reasonPs.setString(3, reason.getReasonType());
					reasonPs.setString(4, reason.getRole());
					reasonPs.setString(5, reason.getCreateBy());
					reasonPs.setString(6, reason.getUpdateBy());
					reasonPs.setTimestamp(7, now);
					// Each row runs as its own statement. The first SQLException stops the
					// writing, so later reasons and every reason log are left out, and no rollback
					// of rows already written is issued here.
					reasonPs.executeUpdate();
				}
			}
			if (policyReasonLog.getReansonLogs() != null) {
				for (ReasonLogDataM reasonLog : policyReasonLog.getReansonLogs()) {
					// ORIG_REASON_LOG has no UPDATE_BY column, so a reason log binds six values
					// where a reason binds seven.
					logPs.setString(1, reasonLog.getApplicationRecordId());
					logPs.setString(2, reasonLog.getReasonCode());
					logPs.setString(3, reasonLog.getReasonType());
					logPs.setString(4, reasonLog.getRole());
					logPs.setString(5, reasonLog.getCreateBy());
					logPs.setTimestamp(6, now);
					logPs.executeUpdate();
				}
			}
		} catch (SQLException e) {
			logger.error("createPolicyReasonLog() policy reasons are not written : " + e.getMessage(), e);
		}
	}
}
