/*
 * Standalone launcher that configures log4j from the log4j.properties classpath resource. It then
 * builds a BPMMainFlowProxy from the host, port, user and password properties read through
 * BPMCacheControl.
 */
package com.gallaren.rest.mock;

import com.ava.bpm.common.api.BPMCacheControl;
import com.syvobex.bpm.workflow.proxy.BPMMainFlowProxy;

import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class BPMRunner {

	static Logger logger ;

	public static void main(String[] args) {				
		// Must run first, because logger stays null until init assigns it.
		init();
		logger.debug("BPMRunner..");
		try{
			// The port property is parsed with Integer.valueOf. A missing or non-numeric value
			// throws, and the exception is logged as fatal.
			BPMMainFlowProxy proxy = new BPMMainFlowProxy(BPMCacheControl.getProperty("BPM_HOST"), Integer.valueOf(BPMCacheControl.getProperty("BPM_PORT")), BPMCacheControl.getProperty("BPM_USER_ID"), BPMCacheControl.getProperty("BPM_PASSWORD"));
		}catch (Exception e){
			logger.fatal("ERROR",e);
		}


	}

	public static void init(){
		URL logConfigPath = BPMRunner.class.getResource("/log4j.properties");
		System.out.println("logConfigPath : "+ logConfigPath );
		logger = Logger.getLogger(BPMRunner.class);		 
		PropertyConfigurator.configure(logConfigPath);	
	}

}
