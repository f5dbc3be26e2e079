package com.syvobex.bpm.workflow.cache;

/**
 * A result that BPMCacheManager keeps the state of: whether it holds data.
 */
public interface BPMStatusCacheable {

	public boolean isDataAvalable();
}
