/*
 * Static factories that create a new workflow proxy on each call: the deprecated BpmProxyModule or
 * a BpmWorkflow.
 */
package com.syvobex.bpm.proxy;

import com.syvobex.bpm.ulo.proxy.BpmWorkflow;
import com.syvobex.bpm.ulo.proxy.BpmWorkflowProxy;

public class BpmProxyService {
	public BpmProxyService(){
		
	}
	
	@Deprecated
	public static BpmProxyModule getBpmProxyModule(){
		return new BpmProxy();
	}
	
	public static BpmWorkflow getBpmWorkflow() {
		return new BpmWorkflowProxy();
	}

}
