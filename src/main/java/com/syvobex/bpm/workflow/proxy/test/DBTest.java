package com.syvobex.bpm.workflow.proxy.test;

import com.syvobex.bpm.workflow.proxy.BPMTimeMachineProxy;
import com.syvobex.bpm.workflow.service.model.TimeMachineResponse;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.log4j.PropertyConfigurator;

public class DBTest {

	public DBTest() {

	}

	public static void main(String[] args) {
		String path = "C:/WorkSpace/FLP_WorkSpace/ORIGWeb/WebContent/WEB-INF/log4j.properties";
		PropertyConfigurator.configure(path);
		
		String clazz = "oracle.jdbc.driver.OracleDriver";
		String url = "jdbc:oracle:thin:@db.example:1521:ULODB";
		String username = "app_user";
		String password = "<password>";
		try {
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
