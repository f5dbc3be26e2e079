/*
 * Builds a GenericClient for the BPM REST API from a host and port, authenticating through a WAS
 * token handler created without explicit credentials. The constructor creates the handler and
 * passes it to initAdvanceClient, which reads the connection settings and stores the client in
 * advClient. Token handler failures surface as WorkflowProcessException carrying only the message.
 */
package com.syvobex.bpm.workflow.proxy;

import bpm.rest.client.BPMClientImpl;
import bpm.rest.client.authentication.AuthenticationTokenHandler;
import bpm.rest.client.authentication.AuthenticationTokenHandlerException;
import bpm.rest.client.authentication.was.WASAuthenticationTokenHandler;

import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.common.api.BPMCacheControl;
import com.gallaren.rest.client.BPMClientException;
import com.gallaren.rest.client.GenericClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class BPMOrganizationProxy {
	private static transient Logger logger = Logger.getLogger(BPMOrganizationProxy.class);

	private static final String propsFile = "bpm-client.properties";
	
	GenericClient advClient;
	  
	public BPMOrganizationProxy(String hostname, Integer port) throws Exception {
	    try {
	    	logger.info("####  hostname : " + hostname);
	    	logger.info("####  port : " + port);
	    	
	    	AuthenticationTokenHandler handler = new WASAuthenticationTokenHandler();
	    	
	    	initAdvanceClient(hostname, port, handler);              
	    } 
	    catch (AuthenticationTokenHandlerException e) {
	    	logger.fatal("ERROR ", e);
	    	throw new WorkflowProcessException(e.getMessage());
	    }
	}

  private void initAdvanceClient(String hostname, Integer port, AuthenticationTokenHandler handler) throws BPMClientException {
    Properties props = new Properties();
    // A relative resource name resolves against BPMClientImpl's package, not this class's, and
    // try-with-resources closes the stream.
    try (InputStream in = BPMClientImpl.class.getResourceAsStream(propsFile)) {
      props.load(in);
      // Each key falls back to its default when the file omits it: URI /rest/bpm/wle/v1, read
      // timeout 300000, connection timeout 8000. A non-numeric timeout throws
      // NumberFormatException.
      String URI = props.getProperty("uri", "/rest/bpm/wle/v1");
      int readTimeOut = Integer.parseInt(props.getProperty("readTimeOut", "300000"));
      int connectionTimeOut = Integer.parseInt(props.getProperty("connectionTimeOut", "8000"));
      this.advClient = new GenericClient(
    		  hostname, 
    		  URI, 
    		  port, 
    		  handler, 
    		  Boolean.parseBoolean(BPMCacheControl.getProperty("BPM_USE_SSL")), 
    		  readTimeOut, 
    		  connectionTimeOut);
    } catch (IOException e) {
      // Read failures are rethrown as BPMClientException carrying only the message.
      throw new BPMClientException(e.getMessage());
    }
  }
}
