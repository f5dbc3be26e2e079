/*
 * Sets the next run date of every row in LSW_SCHEDULER to the date from BPMApplicationDate,
 * because the UPDATE has no WHERE clause. It reports the outcome in a TimeMachineResponse instead
 * of throwing.
 */
package com.syvobex.bpm.workflow.proxy;

import com.ava.bpm.common.api.BPMApplicationDate;
import com.syvobex.bpm.workflow.service.model.TimeMachineResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Moves BPM's scheduler to the application date, so that BPM's timers run on the business date of ULO.
 */
public class BPMTimeMachineProxy {

	private static transient Logger logger = Logger.getLogger(BPMTimeMachineProxy.class);

	/**
	 * The caller owns the connection, which is neither committed nor closed here, so whether the
	 * update lasts depends on its auto-commit setting or on the caller's commit.
	 */
	public TimeMachineResponse resetBPMScheduler(Connection connection) {
		TimeMachineResponse response = new TimeMachineResponse();
		try (PreparedStatement ps = connection.prepareStatement("UPDATE LSW_SCHEDULER SET NEXT_RUN_DATE = ?")) {
			Date applicationDate = BPMApplicationDate.getDate();
			// Recorded before the update runs, so a failed update still reports this date next to
			// code E.
			response.setNextRunDate(applicationDate);
			ps.setTimestamp(1, new Timestamp(applicationDate.getTime()));
			// executeUpdate gives the number of rows changed, so code S with 0 means the table had
			// no rows.
			response.setUpdatedSchedulers(ps.executeUpdate());
			response.setResultCode("S");
			response.setResultDesc("BPM scheduler is reset to the application date");
		} catch (SQLException | IllegalStateException e) {
			logger.error("resetBPMScheduler() error : " + e.getMessage(), e);
			response.setResultCode("E");
			response.setResultDesc(e.getMessage());
		}
		return response;
	}
}
