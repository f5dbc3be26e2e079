/*
 * Stand-in for bpm.rest.client.authentication.was.WASAuthenticationTokenHandler of the IBM BPM REST client
 * library, which no registry serves. With a user and password the client sends Basic authentication; with none
 * it stands for the identity of the WebSphere container, and the client sends no credentials.
 */
package bpm.rest.client.authentication.was;

import bpm.rest.client.authentication.AuthenticationTokenHandler;
import bpm.rest.client.authentication.AuthenticationTokenHandlerException;

public class WASAuthenticationTokenHandler extends AuthenticationTokenHandler {

	public WASAuthenticationTokenHandler() throws AuthenticationTokenHandlerException {
		super(null, null);
	}

	public WASAuthenticationTokenHandler(String userid, String password) throws AuthenticationTokenHandlerException {
		super(userid, password);
	}
}
