/*
 * Standalone program that configures log4j from a classpath properties file, then opens a JDBC
 * connection with the driver, URL and credentials read through BPMCacheControl. It passes that
 * connection to BPMTimeMachineProxy.resetBPMScheduler and prints the response as JSON. Any
 * exception from loading the driver, connecting or resetting is caught and printed as a stack
 * trace.
 */
package com.syvobex.bpm.workflow.proxy.test;

import com.ava.bpm.common.api.BPMCacheControl;
import com.syvobex.bpm.workflow.proxy.BPMTimeMachineProxy;
import com.syvobex.bpm.workflow.service.model.TimeMachineResponse;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.log4j.PropertyConfigurator;

public class DBTest {

	public DBTest() {

	}

	public static void main(String[] args) {
		URL path = DBTest.class.getResource("/log4j.properties");
		PropertyConfigurator.configure(path);
		
		String clazz = BPMCacheControl.getProperty("DB_DRIVER");
		String url = BPMCacheControl.getProperty("DB_URL");
		String username = BPMCacheControl.getProperty("DB_USER");
		String password = BPMCacheControl.getProperty("DB_PASSWORD");
		try {
			// Loads the named driver class so that DriverManager can find it before connecting.
			Class.forName(clazz);
			Connection connection = DriverManager.getConnection(url, username, password);

			
			BPMTimeMachineProxy proxy = new BPMTimeMachineProxy();
			TimeMachineResponse result = proxy.resetBPMScheduler(connection);
			System.out.println(JSONUtil.parseJavaModelToJSON(result));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
