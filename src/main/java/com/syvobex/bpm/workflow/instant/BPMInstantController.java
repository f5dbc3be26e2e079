/*
 * Deletes BPM process instances that no longer have an application, and records deleted ids in a
 * shared synchronized list so each is removed only once. validate skips known ids, keeps instances
 * that still have an application, and otherwise calls removeInstant.
 */
package com.syvobex.bpm.workflow.instant;

import com.ava.bpm.common.api.BPMCacheControl;
import com.syvobex.bpm.workflow.dao.BPMFactory;
import com.syvobex.bpm.workflow.proxy.BPMMainFlowProxy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class BPMInstantController {

	private static transient Logger logger = Logger.getLogger(BPMInstantController.class);
	
	/**
	 * Holds ids already deleted and is shared across threads. It is cleared once it exceeds 5000
	 * entries, after which an old id can be deleted again.
	 */
	static List<Integer> bpmInstantIds = Collections.synchronizedList(new ArrayList<>());
	
	public static boolean validate(Integer instantId) throws Exception {
		
		if(bpmInstantIds.contains(instantId)) {
			return false;
		}
		
		if(foundApplication(instantId)) {
			return true;
		}

		logger.debug("remove instantId : "+instantId);
		removeInstant(instantId);
		
		return false;
	}
	
	public static synchronized void removeInstant(Integer instantId) {
		
		if(!bpmInstantIds.contains(instantId)) {
			
			String BPM_HOST = BPMCacheControl.getProperty("BPM_HOST");
			String BPM_PORT = BPMCacheControl.getProperty("BPM_PORT");
			String BPM_USER_ID = BPMCacheControl.getProperty("BPM_USER_ID");
			String BPM_PASSWORD = BPMCacheControl.getProperty("BPM_PASSWORD");
			
			try {
				BPMMainFlowProxy proxy = new BPMMainFlowProxy(BPM_HOST, Integer.parseInt(BPM_PORT), BPM_USER_ID, BPM_PASSWORD);
				proxy.deleteProcess(instantId);
				// The id is recorded only after deleteProcess succeeds, so a failed delete is
				// retried on a later call.
				bpmInstantIds.add(instantId);
			
			} catch (Exception e) {
	            logger.fatal("ERROR",e);
	        }
		}
		
		if(bpmInstantIds.size() > 5000) {
			bpmInstantIds.clear();
		}
		
	}

	public static boolean foundApplication(Integer instantId) throws SQLException {
		return  BPMFactory.getBPMWorkFlowDAO().foundApplication(instantId);
	}
}
