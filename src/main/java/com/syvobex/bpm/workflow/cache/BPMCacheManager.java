/*
 * Keeps process-wide static caches in three ConcurrentHashMaps. One holds per-name status entries
 * with a data-available flag and an expiry counted in seconds, one holds per-name claim lists of
 * Long ids with a size limit and an expiry counted in minutes, and one holds claim cache
 * properties loaded on demand. updateCacheState and isDataAvailable write and read the status
 * entries, while updateClaimCache, removeClaimCache and getClaimCache work on the claim lists.
 * getCacheParameter has to run for a name before getClaimCache, or getClaimCache builds that cache
 * with the 15-minute default.
 */
package com.syvobex.bpm.workflow.cache;

import com.syvobex.bpm.ulo.workflow.controller.ClaimTaskController;
import com.syvobex.bpm.ulo.workflow.model.ClaimCacheProperty;
import com.syvobex.bpm.ulo.workflow.model.ClaimTaskCache;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class BPMCacheManager {
	private static transient Logger logger = Logger
			.getLogger(BPMCacheManager.class);
	/**
	 * Keyed by cache name; an entry is created on its first update and dropped by isDataAvailable
	 * once it has expired.
	 */
	private static Map<String,BPMStatusCacheInstance> cacheMap = new ConcurrentHashMap<String,BPMStatusCacheInstance>();
	/**
	 * Lifetimes in seconds, read by getCacheInterval; any name not listed here gets 0.
	 */
	private static Map<String,Integer> cacheInterval = new ConcurrentHashMap<String,Integer>();
	private static Map<String,ClaimTaskCache> claimCacheMap = new ConcurrentHashMap<String,ClaimTaskCache>();
	private static final String DV_INBOX_GET_CLAIM_CACHE = "DV_INBOX_GET_CLAIM_CACHE";

	// cache intervals in seconds
	static{
		cacheInterval.put("IA_INBOX_CACHE",30);
		cacheInterval.put("DE1_1_INBOX_CACHE",30);
		cacheInterval.put("DE1_2_INBOX_CACHE",30);
		cacheInterval.put("DV_INBOX_CACHE",30);
		cacheInterval.put("CA_INBOX_CACHE",30);
		cacheInterval.put("DE2_INBOX_CACHE",30);
		// The claim key uses 60 seconds and serves updateUserClaimCacheState for every user cache
		// name.
		cacheInterval.put(DV_INBOX_GET_CLAIM_CACHE,60);
	}
	
	public static class CACHE{
		public static final String BPM_CLAIMED_CACHE = "BPM_CLAIMED_CACHE";
		public static final String BPM_CLAIMING_CACHE = "BPM_CLAIMING_CACHE";
	}
	

	public static void init(){
		logger.info("############################ Initialize BPM Cache ############################");
		
	}
	
	public static int getCacheInterval(String cacheName){
		Integer interval = cacheInterval.get(cacheName);
		if(interval == null){
			return 0;
		}
		return interval;
	}
	
	public static Date getExpiryDate(String cacheName){
		int interval = getCacheInterval(cacheName);
		// An unknown name or a non-positive interval gives the current time. Otherwise, for 30
		// seconds at 12:00:45, SECOND becomes 75 and the lenient Calendar rolls the time to
		// 12:01:15.
		if(interval <= 0){
			return new Date();
		}else{
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.SECOND,cal.get(Calendar.SECOND) +interval);
			return cal.getTime();
		}		
	}
	
	public static synchronized void updateCacheState(String cacheName,BPMStatusCacheable cacheable){
		if(cacheName == null || cacheable == null){
			return;
		}
		BPMStatusCacheInstance bpmInstance = cacheMap.get(cacheName);
		if(bpmInstance == null){
			bpmInstance = new BPMStatusCacheInstance();
			cacheMap.put(cacheName, bpmInstance);
		}
		
		Date expireDate = getExpiryDate(cacheName);
		
		bpmInstance.setCacheName(cacheName);
		bpmInstance.setExpiryDate(expireDate);
		// The flag is copied at update time and the expiry is pushed forward on each call, so a
		// steady run of updates keeps the entry alive.
		bpmInstance.setDataAvailable(cacheable.isDataAvalable());
	}
	
	public static boolean isExpiredWithEmptyData(String cacheName){
		BPMStatusCacheInstance bpmInstance = cacheMap.get(cacheName);
		if(bpmInstance == null|| bpmInstance.isDataAvailable()){
			return true;
		}
		else if(bpmInstance.isExpired()){
			return true;
		}else if(bpmInstance.isDataAvailable()){
			return true;
		}else{
			return false;
		}
	}
	
	public static synchronized boolean isDataAvailable(String cacheName){
		BPMStatusCacheInstance bpmInstance = cacheMap.get(cacheName);
		if(bpmInstance == null){
			return false;
		}else{
			if(bpmInstance.isExpired()){
				// Removing the expired entry means the next updateCacheState starts from a fresh
				// instance.
				cacheMap.remove(cacheName);
				return false;
			}
			return bpmInstance.isDataAvailable();
			
		}
	}
	
	public static synchronized void updateClaimCache(ClaimCacheProperty prop, Long value) {

		logger.debug("cacheName : "+(prop == null ? null : prop.getCacheName()));
		
		if (prop == null || value == null) {
			return;
		}
		
		ClaimTaskCache claimTaskCache = claimCacheMap.get(prop.getCacheName());
		
		if (claimTaskCache == null) {
			claimTaskCache = new ClaimTaskCache(prop.getCacheName(), prop.getTime());
			claimCacheMap.put(prop.getCacheName(), claimTaskCache);
		}
		
		// Trimming runs before the add, so a list can hold size+1 entries. With size 100, the
		// 101st id is kept, and the next update clears the list before adding.
		manageCache(prop, claimTaskCache);
		
		// The contains check keeps each id in the list only once.
		if (!(claimTaskCache.getCacheValue().contains(value))) {
			claimTaskCache.getCacheValue().add(value);
		}
	}
	
	public static void removeClaimCache(String cacheName, Long value) {
		if (cacheName == null || value == null) {
			return;
		}
		
		ClaimTaskCache claimTaskCache = claimCacheMap.get(cacheName);
		
		if (claimTaskCache == null) {
			return;
		}
		
		try {
			// Vector.remove(Object) drops the first equal element and returns false when there is
			// none, so an unknown id changes nothing.
			claimTaskCache.getCacheValue().remove(value);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
	
	public static synchronized Vector<Long> getClaimCache(String cacheName) {
		
		if (cacheName == null) {
			return new Vector<Long>();
		}
		ClaimTaskCache claimTaskCache = claimCacheMap.get(cacheName);
		
		if (claimTaskCache == null) {
			ClaimCacheProperty prop = claimCachePropMap.get(cacheName);
			// A property that getCacheParameter loaded earlier supplies the minutes; otherwise the
			// cache gets the 15-minute default.
			claimTaskCache = prop == null ? new ClaimTaskCache(cacheName) : new ClaimTaskCache(cacheName, prop.getTime());
			claimCacheMap.put(cacheName, claimTaskCache);
		}
		
		// Returns the live list, so callers see later adds, removes and clears.
		return claimTaskCache.getCacheValue();
	}
	
	private static void manageCache(ClaimCacheProperty prop, ClaimTaskCache claimTaskCache) {
		
		int size = prop.getSize();
		
		if ((claimTaskCache.getCacheValue().size() > size) || claimTaskCache.isExpired()) {
			// for emptied cache 
			claimTaskCache.getCacheValue().clear();
			
			// Only an expired cache gets a new expiry; a cache cleared for size keeps its old one.
			if (claimTaskCache.isExpired()) {
				// for expired cache
				int time = prop.getTime();
				claimTaskCache.setExpiryDate(claimTaskCache.updateExpiredDate(time));
			}
		} 
	}
	
	private static Map<String, ClaimCacheProperty> claimCachePropMap = new ConcurrentHashMap<String, ClaimCacheProperty>();
	
	public static synchronized ClaimCacheProperty getCacheParameter(String cacheName, String role) {
		ClaimCacheProperty claimCacheProp = claimCachePropMap.get(cacheName);
		if (claimCacheProp == null) {
			// Loaded once for each cache name. The role matters only on that first load, so later
			// calls with another role get the stored property.
			claimCacheProp = ClaimTaskController.loadClaimCacheProp(cacheName, role);
			claimCachePropMap.put(cacheName, claimCacheProp);
		}
		return claimCacheProp;
	}
	
	public static synchronized void updateUserClaimCacheState(String cacheName){
		
		if(cacheName == null){
			return;
		}
		
		BPMStatusCacheInstance bpmInstance = cacheMap.get(cacheName);
		if(bpmInstance == null){
			bpmInstance = new BPMStatusCacheInstance();
			cacheMap.put(cacheName, bpmInstance);
		}
		
		// Always uses the fixed 60-second claim interval, whatever cacheName is, and leaves the
		// data-available flag unchanged.
		Date expireDate = getExpiryDate(DV_INBOX_GET_CLAIM_CACHE);
		logger.debug("exprie date of " + cacheName + " is [expireDate] : "
				+ expireDate);
		bpmInstance.setCacheName(cacheName);
		bpmInstance.setExpiryDate(expireDate);
	}
	
	public static boolean isUserClaimCacheExpired(String cacheName){
		logger.debug(" isUserClaimCacheExpired [cacheName] : "+cacheName);
		BPMStatusCacheInstance bpmInstance = cacheMap.get(cacheName);
		// A name that was never updated counts as expired.
		if(bpmInstance == null){
			logger.debug(" cache is null");
			return true;
		}
		else if(bpmInstance.isExpired()){
			logger.debug(" cache is expire");
			return true;
		}else{
			return false;
		}
	}
	
}
