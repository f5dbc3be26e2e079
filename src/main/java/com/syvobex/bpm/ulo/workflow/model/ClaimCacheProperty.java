/*
 * Settings for a claim cache: a role, a cache name, a size and a time, all fixed in the
 * constructor with no setters, and read through getters for name, size and time.
 */
package com.syvobex.bpm.ulo.workflow.model;

import java.io.Serializable;

public class ClaimCacheProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String role;
	private String cacheName;
	private int size;
	private int time;

	public ClaimCacheProperty(String role, String cacheName, int size, int time) {
		this.role = role;
		this.cacheName = cacheName;
		this.size = size;
		this.time = time;
	}

	public String getCacheName() {
		return cacheName;
	}

	public int getSize() {
		return size;
	}

	public int getTime() {
		return time;
	}
}
