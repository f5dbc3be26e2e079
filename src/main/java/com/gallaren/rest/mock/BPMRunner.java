package com.gallaren.rest.mock;

import com.syvobex.bpm.workflow.proxy.BPMMainFlowProxy;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class BPMRunner {

	static Logger logger ;

	public static void main(String[] args) {				
		init();
		logger.debug("BPMRunner..");
		try{
			BPMMainFlowProxy proxy = new BPMMainFlowProxy("192.168.0.25", 9081, "de1.2", "pw");
			long procInstId = 103514;
		}catch (Exception e){
			logger.fatal("ERROR",e);
		}


	}

	public static void init(){
		String logConfigPath = "/WorkSpace/FLP_WorkSpace/InfBatchLib/resource/log4j.properties";
		System.out.println("logConfigPath : "+ logConfigPath );
		logger = Logger.getLogger(BPMRunner.class);		 
		PropertyConfigurator.configure(logConfigPath);	
	}

}
