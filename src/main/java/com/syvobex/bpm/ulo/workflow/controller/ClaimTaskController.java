/*
 * Drives claim handling from BPMCacheControl properties and two named claim caches in
 * BPMCacheManager, one for tasks being claimed and one for claimed tasks. afterClaimTask moves a
 * task ID from the claiming cache to the claimed cache, and validateTaskValid and isTaskClaim
 * query them.
 */
package com.syvobex.bpm.ulo.workflow.controller;

import com.ava.bpm.common.api.BPMCacheControl;
import com.syvobex.bpm.ulo.workflow.model.ClaimCacheProperty;
import com.syvobex.bpm.workflow.cache.BPMCacheManager;

import java.util.Vector;

import org.apache.log4j.Logger;

public class ClaimTaskController {
	
	/**
	 * Read once at class load; a missing or non-numeric property makes parseInt throw and class
	 * initialisation fail.
	 */
	private static final int BPM_LIMIT_WAIT_CLAIM_TASK = Integer.parseInt(BPMCacheControl.getProperty("BPM_LIMIT_WAIT_CLAIM_TASK"));
	private static Logger logger = Logger.getLogger(ClaimTaskController.class);
	
	/**
	 * Role keys win when cacheName_role exists: cacheName CLAIM and role R read CLAIM_R,
	 * CLAIM_SIZE_R and CLAIM_TIME_R, otherwise CLAIM, CLAIM_SIZE and CLAIM_TIME.
	 */
	public static ClaimCacheProperty loadClaimCacheProp(String cacheName,String role){
		String cacheRoleName = BPMCacheControl.getProperty(cacheName+"_"+role);
		if(cacheRoleName==null)
			return new ClaimCacheProperty(role,BPMCacheControl.getProperty(cacheName)
					,Integer.parseInt(BPMCacheControl.getProperty(cacheName+"_SIZE"))
					,Integer.parseInt(BPMCacheControl.getProperty(cacheName+"_TIME")));
		else
			return new ClaimCacheProperty(role,BPMCacheControl.getProperty(cacheName+"_"+role)
					,Integer.parseInt(BPMCacheControl.getProperty(cacheName+"_SIZE_"+role))
					,Integer.parseInt(BPMCacheControl.getProperty(cacheName+"_TIME_"+role)));
	}
	
	public static boolean validateWaitClaimTask(int waitClaimCount){
		// Strictly greater: with a limit of 5, a count of 5 gives false and 6 gives true.
		if(waitClaimCount > BPM_LIMIT_WAIT_CLAIM_TASK)
			return true;
		
		
		return false;
	}
	
	
	public static boolean validateTaskValid(String claimingName,String claimedName,Long taskId){
		
		Vector<Long> claimingTask = BPMCacheManager.getClaimCache(claimingName);
		Vector<Long> claimedTask = BPMCacheManager.getClaimCache(claimedName);
		
		if(!claimingTask.contains(taskId) && !claimedTask.contains(taskId))
			return false;	
		
		return true;
	}
	
	/**
	 * Adding before removing keeps the task in at least one of the caches validateTaskValid
	 * checks.
	 */
	public static void afterClaimTask(ClaimCacheProperty claimedProp,String claimingName,Long taskId){
		BPMCacheManager.updateClaimCache(claimedProp, taskId);
		BPMCacheManager.removeClaimCache(claimingName, taskId);
	}
	
	public static boolean isTaskClaim(String claimedName,Long taskId){
		logger.debug("claimedName : "+claimedName);
		Vector<Long> task = BPMCacheManager.getClaimCache(claimedName);
		if(task.contains(taskId))
			return true;
		
		return false;
	}
	
}
