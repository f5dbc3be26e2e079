/*
 * Serializable status of one named cache: an expiry time and a data-available flag, with expiry
 * checked against the clock on each call.
 */
package com.syvobex.bpm.workflow.cache;

import java.io.Serializable;
import java.util.Date;

public class BPMStatusCacheInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cacheName;
	private Date expiryDate;
	private boolean dataAvailable;

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public boolean isDataAvailable() {
		return dataAvailable;
	}

	public void setDataAvailable(boolean dataAvailable) {
		this.dataAvailable = dataAvailable;
	}

	public boolean isExpired() {
		// A null expiry counts as expired. Date.after is strict, so with an expiryDate of
		// 10:00:00.000 the instance is still valid at exactly that instant and expired one
		// millisecond later.
		return expiryDate == null || new Date().after(expiryDate);
	}
}
