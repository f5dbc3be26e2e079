/*
 * Singleton using a holder class: the JVM initialises HOLDER once, on the first getInstance call.
 * The class also keeps a static integer queue capped at 10.
 */
package com.syvobex.bpm.workflow.util;

public class WFQueueManager {

	private static WFQueue<Integer> wfq = new WFQueue<Integer>(10);
	
	private WFQueueManager() {
	}
	
	private static class HOLDER {
		static final WFQueueManager instance = new WFQueueManager();
	}
	
	public static WFQueueManager getInstance() {
		return HOLDER.instance;
	}
	
	
	
}
