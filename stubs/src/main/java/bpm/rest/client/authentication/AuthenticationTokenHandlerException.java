/*
 * Stand-in for bpm.rest.client.authentication.AuthenticationTokenHandlerException of the IBM BPM REST client
 * library, which no registry serves.
 */
package bpm.rest.client.authentication;

public class AuthenticationTokenHandlerException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthenticationTokenHandlerException(String message) {
		super(message);
	}
}
