/*
 * Maps role names to sets of BPM workflow groups through a fixed lookup table built once when the
 * class loads. Plain roles use their name as the key. Skill-set and level roles use composite keys
 * joined with a separator, such as "DV|01" and "CA|L3". Callers either look up one exact key built
 * from a role plus conditions, or try progressively shorter keys, from the most specific down to
 * the bare role, and take the first match.
 */
package com.gallaren.api.role;

import com.ava.bpm.common.api.BpmUtil;
import com.syvobex.bpm.proxy.BpmProxyConstant.BPMGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BPMRoleResolver {
	/**
	 * Joins a base role and its condition parts, both in the table keys below and in the lookup
	 * keys built at runtime, so the two must use the same separator to match.
	 */
	private static final String SEPARATOR = "|";
 
 	//IAS Role for BPM 
	private static final String ROLE_IA = "IA";
	private static final String ROLE_DE1_1 = "DE1_1";
	private static final String ROLE_DE1_2 = "DE1_2";
	private static final String ROLE_DE2 = "DE2";
	/**
	 * Skill-set roles are only reachable through a composite key, so a bare "DV" lookup finds
	 * nothing unless a skill-set condition is supplied.
	 */
	private static final String ROLE_DV_SKILLSET_1  = "DV"+SEPARATOR+"01";
	private static final String ROLE_DV_SKILLSET_2  = "DV"+SEPARATOR+"02";
	private static final String ROLE_DV_SKILLSET_3  = "DV"+SEPARATOR+"03";
	private static final String ROLE_FU = "FU";
	private static final String ROLE_VETO = "VT";
	/**
	 * Level roles are composite keys in the same way; the CA manager lookup relies on these when
	 * it swaps its base key for "CA".
	 */
	private static final String ROLE_CA_LEVEL_1 = "CA"+SEPARATOR+"L1";
	private static final String ROLE_CA_LEVEL_2 = "CA"+SEPARATOR+"L2";
	private static final String ROLE_CA_LEVEL_3 = "CA"+SEPARATOR+"L3";
	private static final String ROLE_CA_LEVEL_4 = "CA"+SEPARATOR+"L4";
	private static final String ROLE_CA_LEVEL_5 = "CA"+SEPARATOR+"L5";
	private static final String ROLE_CA_LEVEL_6 = "CA"+SEPARATOR+"L6";
	private static final String ROLE_CA_LEVEL_7 = "CA"+SEPARATOR+"L7";
	private static final String ROLE_CA_LEVEL_8 = "CA"+SEPARATOR+"L8";
	
	private static final String ROLE_FRAUD = "FRAUD";
	
	private static final String ROLE_DEMGR = "DEMGR";
	private static final String ROLE_FUMGR = "FUMGR";
	private static final String ROLE_DVMGR = "DVMGR";
	private static final String ROLE_VTMGR = "VTMGR";
	private static final String ROLE_CAMGR = "CAMGR";
	
	
    /**
     * Each entry holds a one-element set. The map is filled only by the static block and has no
     * other writers, but lookups return the stored set itself, so a caller that modifies the
     * result changes the mapping for everyone.
     */
    private static final Map<String, Set<BPMGroup>> IAS_BPM_ROLE_MAP = new HashMap<String, Set<BPMGroup>>();
    static{
    	
    	// The set is put into the map before its element is added; this still works because the
    	// map keeps a reference to the same set that is filled afterwards.
    	Set<BPMGroup> bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_IA, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.IA);
   	 	
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DE1_1, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DE1_1);
   	 	
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DE1_2, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DE1_2);
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DE2, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DE2);
   	 	
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DV_SKILLSET_1, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DV_SKILLSET_1);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DV_SKILLSET_2, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DV_SKILLSET_2);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DV_SKILLSET_3, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DV_SKILLSET_3);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_FU, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.FU);
   	 	
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_VETO, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.VETO);
   	 	
   	 	
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_1, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_1);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_2, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_2);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_3, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_3);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_4, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_4);
   	 	
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_5, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_5);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_6, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_6);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_7, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_7);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CA_LEVEL_8, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_DLA_8);
   	 	
   	 	
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_FRAUD, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.FRAUD);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DEMGR, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DE_MANAGER);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_DVMGR, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.DV_MANAGER);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_FUMGR, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.FU_MANAGER);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_VTMGR, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.VETO_MANAGER);
   	 		
   	 	bpmRoleSet = new HashSet<BPMGroup>();
   	 	IAS_BPM_ROLE_MAP.put(ROLE_CAMGR, bpmRoleSet);
   	 	bpmRoleSet.add(BPMGroup.CA_MANAGER);
   	 	
     }
    
    
    /**
     * Builds a single exact key by uppercasing the base key and appending each non-null, non-empty
     * condition after the separator. For example, ("ca", "l2") gives "CA|L2" and ("dv", null,
     * "01") gives "DV|01". A null or empty base key gives null.
     */
    private static String getKeyByConditionalData(String baseKey, String... conditionKeys){
		if(baseKey == null || baseKey.isEmpty()){
			return null;
		}
    	baseKey = baseKey.toUpperCase();
		
		if(conditionKeys == null || conditionKeys.length < 1){
			return baseKey.toUpperCase();
		}
		
		StringBuilder result = new StringBuilder(baseKey);
		for(String condition : conditionKeys){
			if(condition != null && !condition.isEmpty()){
				result.append(SEPARATOR).append(condition.toUpperCase());
			}
		}
		return result.toString();
		
    }
    
    // Builds keys from the base key plus each further condition, most specific key first
    private static List<String> getKeyListByConditionalData(String baseKey, String... conditionKeys){
    	// Returns null rather than this empty list when the base key is null or empty.
    	List<String> keys = new ArrayList<String>();
		if(baseKey == null || baseKey.isEmpty()){
			return null;
		}
		baseKey = baseKey.toUpperCase();
		if(conditionKeys == null || conditionKeys.length < 1){
			keys.add(baseKey.toUpperCase());
			return keys;
		}
		
		StringBuilder result = new StringBuilder(baseKey);
		// The bare base key goes in first, so after the reversal it becomes the last fallback.
		keys.add(baseKey.toUpperCase());
		for(String condition : conditionKeys){
			if(condition != null && !condition.isEmpty()){
				result.append(SEPARATOR).append(condition.toUpperCase());
				keys.add(result.toString());
			}
		}
		// For ("ca", "L3", "x") the list is built as ["CA", "CA|L3", "CA|L3|X"] and reversed to
		// ["CA|L3|X", "CA|L3", "CA"]. Null and empty conditions add no entry.
		Collections.reverse(keys);
		return keys;
		
    }
    
    /**
     * Performs one exact lookup with no fallback, so a key built with an extra or unknown
     * condition returns null.
     */
    public static Set<BPMGroup> getBPMGroupByRole(String role, String... conditionKeys){
    	if(role == null || role.isEmpty()){
			return null;
		}
    	String key = getKeyByConditionalData(role,conditionKeys);
    	return IAS_BPM_ROLE_MAP.get(key);
    	
    }
    
    public static Set<BPMGroup> getBPMGroupByOptionalRole(String baseKey, String... conditionKeys){
    	if(baseKey == null || baseKey.isEmpty()){
			return null;
		}
    	// Only the exact uppercase string "CAMGR" is rewritten, because the comparison runs before
    	// any uppercasing. The rewrite sends the manager to the level keys: ("CAMGR", "L5") tries
    	// "CA|L5" and then "CA", and resolves to CA_DLA_5.
    	if(baseKey.equals(ROLE_CAMGR)){
    		baseKey = "CA";
    	}
    	List<String> keys = getKeyListByConditionalData(baseKey,conditionKeys);
		for(String optionalKey : keys){
			Set<BPMGroup> bpmGroup = IAS_BPM_ROLE_MAP.get(optionalKey);
			// Moves on to the next, shorter key whenever BpmUtil.empty reports the lookup result
			// as empty. For example, ("IA", "01") misses on "IA|01" and then matches "IA".
			if(!BpmUtil.empty(bpmGroup)){
				return bpmGroup;
			}
		}
		// Reached when no key matches. This includes "CAMGR" with no conditions, since a bare "CA"
		// is not a key in the table.
		return null;

    }
}
