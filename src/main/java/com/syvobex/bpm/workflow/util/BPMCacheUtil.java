package com.syvobex.bpm.workflow.util;

public class BPMCacheUtil {

	/**
	 * Maps a workflow role to the name of its inbox cache; empty when the role is unknown.
	 */
	public static String getInboxCacheNameByRole(String role) {
		if("IA".equalsIgnoreCase(role)){
			return "IA_INBOX_CACHE";
		}else if("DE1.1".equalsIgnoreCase(role)){
			return "DE1_1_INBOX_CACHE";
		}else if("DE1.2".equalsIgnoreCase(role)){
			return "DE1_2_INBOX_CACHE";
		}else if("DV".equalsIgnoreCase(role)){
			return "DV_INBOX_CACHE";
		}else if("CA".equalsIgnoreCase(role)){
			return "CA_INBOX_CACHE";
		}if("DE2".equalsIgnoreCase(role)){
			return "DE2_INBOX_CACHE";
		}
		return "";
		
	}
	
	public static String getInboxCacheNameByUserId(String userId){
		if(userId != null){
			return "DV_GET_CLAIM_TASK_"+userId;
		}
		return "";
	}

}
