/*
 * Manual harness run as a main program. It configures log4j from the classpath, builds a
 * BPMMainFlowProxy from cached connection settings and prints the result of one task query. The
 * private helpers build sample request, application, card and search models.
 */
package com.syvobex.bpm.workflow.util;

import com.ava.bpm.common.api.BPMCacheControl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvobex.bpm.workflow.model.BPMApplication;
import com.syvobex.bpm.workflow.model.BPMCard;
import com.syvobex.bpm.workflow.model.BPMRequest;
import com.syvobex.bpm.workflow.model.BPMSearchTask;
import com.syvobex.bpm.workflow.proxy.BPMMainFlowProxy;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.PropertyConfigurator;

public class Test {

	
	public enum VerifyId {
		VERIFY_CUSTOMER,
		VERIFY_HR,
		VERIFY_INCOME,
		VERIFY_WEB,
		VERIFY_PROJECT_CODE,
	}
	
	/**
	 * Three Gson setups side by side: library defaults, the project configuration from GsonHelper,
	 * and a date pattern below in which 'Z' is a literal character, not a zone offset.
	 */
	private static final Gson gson = new Gson();
	private static final Gson gsonD = GsonHelper.createBPMCompatibleGSON();
	private static final Gson gson2 = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss'Z'").create();
	 
	
	public static void main(String[] args) {
		
		try {
			URL path = Test.class.getResource("/log4j.properties");
			PropertyConfigurator.configure(path);
			
			
			// Host, port, user and password come from BPMCacheControl properties. If BPM_PORT is
			// missing or not numeric, Integer.valueOf throws NumberFormatException, and the catch
			// below prints it.
			BPMMainFlowProxy proxy = new BPMMainFlowProxy(BPMCacheControl.getProperty("BPM_HOST"), Integer.valueOf(BPMCacheControl.getProperty("BPM_PORT")), BPMCacheControl.getProperty("BPM_USER_ID"), BPMCacheControl.getProperty("BPM_PASSWORD")); 
			System.out.println(proxy.queryTasks(false, true, 20));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	private static void dot() {
		String path = "thai.land.me.acceptTime";
		
	
		// The dot is escaped because split takes a regex; this prints "thai".
		String[] arr = path.split("\\.");
		
		System.out.println(arr[0]);
	}
	
	
	private static void startFlow(BPMMainFlowProxy proxy) {
		BPMApplication app = new BPMApplication();
		app.setBirthDate(new Date());
	}
	
	
	
	private static void finishTask(long taskId , BPMMainFlowProxy proxy ) {
		BPMRequest req = new BPMRequest();
	}
	private static void sendTaskToCentralQueue(long taskId , BPMMainFlowProxy proxy ) {
		BPMRequest req = new BPMRequest();
	}
	
	private static void forceSendToDE1_1(int instanceId , BPMMainFlowProxy proxy) {
		BPMRequest req = new BPMRequest();
	}
	
	private static void assignTaskToUser(long taskId , String username , BPMMainFlowProxy proxy) {
		BPMRequest req = new BPMRequest();
	}
	
	
	private static void verifyCAAuth(BPMMainFlowProxy proxy) {
		BPMRequest req = new BPMRequest();
		BPMApplication app = new BPMApplication();
		String[] cType = new String[]{"NEW" , "UPG" , "KECN" , "KECI"};
		
		req.setApplicationDetail(app);
		
		List<BPMCard> list = new ArrayList<BPMCard>();
		app.setCardDetail(list);
		
		app.setUsername("ca6");
		
		for(int i = 0; i < 4; i ++) {
			BPMCard card = new BPMCard();
			// Math.random() * 50 cast to int gives 0 to 49, so limits range from 0 to 4,900,000 in
			// steps of 100,000.
			card.setCreditLimit(BigDecimal.valueOf(((int)(Math.random() * 50)) * 100000));
			list.add(card);
		}
	}
	
	/**
	 * Builds a search for the active inbox of "demo_user".
	 */
	private static BPMSearchTask getSearchRequest() {
		BPMSearchTask req = new BPMSearchTask();
		req.setActiveInbox(true);
		req.setUserId("demo_user");
		return req;
	}
	
}
