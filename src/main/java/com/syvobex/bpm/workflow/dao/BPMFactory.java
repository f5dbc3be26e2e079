/*
 * Static entry points for workflow data access. Both DAO getters hand out a new BPMWorkFlowDAOimp
 * on each call, and getConnection opens a JDBC connection from settings read through
 * BPMCacheControl.
 */
package com.syvobex.bpm.workflow.dao;

import com.ava.bpm.common.api.BPMCacheControl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class BPMFactory {

	public static BPMWorkFlowDAO getBpmdao() {
		return getBPMWorkFlowDAO();
	}

	public static BPMWorkFlowDAO getBPMWorkFlowDAO() {
		return new BPMWorkFlowDAOimp();
	}

	/**
	 * A connection to the database of the settings DB_URL, DB_USER and DB_PASSWORD.
	 */
	public static Connection getConnection() throws SQLException {
		// Opens a new connection on every call; the caller owns it and must close it, as
		// BPMUtilDAOImp does with try-with-resources.
		return DriverManager.getConnection(BPMCacheControl.getProperty("DB_URL"), BPMCacheControl.getProperty("DB_USER"),
				BPMCacheControl.getProperty("DB_PASSWORD"));
	}
}
