/*
 * Holds a named list of Long ids with an expiry time set a number of minutes after construction.
 * isExpired compares that time against the clock. Callers read and change the list in place
 * through getCacheValue, since the getter returns the field itself.
 */
package com.syvobex.bpm.ulo.workflow.model;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class ClaimTaskCache  {
	private String cacheName;
	private Vector<Long> cacheValue;
	private Date expiryDate;
	
	public ClaimTaskCache(String cacheName) {
		this.cacheName = cacheName;
		this.cacheValue = new Vector<Long>();
		// With no time given, the expiry defaults to 15 minutes ahead.
		this.expiryDate = getDefaultExpiredDate();
	}
	
	public ClaimTaskCache(String cacheName, int cacheTime) {
		this.cacheName = cacheName;
		this.cacheValue = new Vector<Long>();
		this.expiryDate = updateExpiredDate(cacheTime);
	}
	
	public String getCacheName() {
		return cacheName;
	}
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	public Vector<Long> getCacheValue() {
		return cacheValue;
	}
	public void setCacheValue(Vector<Long> cacheValue) {
		this.cacheValue = cacheValue;
	}
	
	public Date getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	
	public boolean isExpired() {
		if (expiryDate == null) {
			// A null expiry, which setExpiryDate can set, counts as expired.
			return true;
		}
		
		Date now = new Date();
		
		if (now.getTime() > expiryDate.getTime()) {
			return true;
		}
		return false;
	}
	
	public Date getDefaultExpiredDate() {
		Calendar cal = Calendar.getInstance();
		// Calendar is lenient by default, so extra minutes roll into the hour: at 10:50, MINUTE
		// becomes 65 and the result reads 11:05.
		cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + 15);
		return cal.getTime();
	}
	
	public Date updateExpiredDate(int claimCacheTime) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + claimCacheTime);
		return cal.getTime();
	}
}
