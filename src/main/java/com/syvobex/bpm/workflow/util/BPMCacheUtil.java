/*
 * Builds cache names: a fixed inbox cache name for each known workflow role, matched
 * case-insensitively, and a per-user claim-task cache name.
 */
package com.syvobex.bpm.workflow.util;

import com.syvobex.bpm.proxy.BpmProxyConstant;

public class BPMCacheUtil {

	/**
	 * Maps a workflow role to the name of its inbox cache; empty when the role is unknown.
	 */
	public static String getInboxCacheNameByRole(String role) {
		if(BpmProxyConstant.ROLE.IA.equalsIgnoreCase(role)){
			return "IA_INBOX_CACHE";
		}else if(BpmProxyConstant.ROLE.DE1_1.equalsIgnoreCase(role)){
			return "DE1_1_INBOX_CACHE";
		}else if(BpmProxyConstant.ROLE.DE1_2.equalsIgnoreCase(role)){
			return "DE1_2_INBOX_CACHE";
		}else if(BpmProxyConstant.ROLE.DV.equalsIgnoreCase(role)){
			return "DV_INBOX_CACHE";
		}else if(BpmProxyConstant.ROLE.CA.equalsIgnoreCase(role)){
			return "CA_INBOX_CACHE";
		}if(BpmProxyConstant.ROLE.DE2.equalsIgnoreCase(role)){
			return "DE2_INBOX_CACHE";
		}
		return "";
		
	}
	
	/**
	 * A null id gives an empty name; any other id, even an empty one, is appended, so user u1 maps
	 * to DV_GET_CLAIM_TASK_u1.
	 */
	public static String getInboxCacheNameByUserId(String userId){
		if(userId != null){
			return "DV_GET_CLAIM_TASK_"+userId;
		}
		return "";
	}

}
