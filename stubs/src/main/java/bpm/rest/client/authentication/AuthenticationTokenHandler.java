/*
 * Stand-in for bpm.rest.client.authentication.AuthenticationTokenHandler of the IBM BPM REST client library,
 * which no registry serves. It holds who calls BPM: a user and password (Basic authentication), an LTPA token,
 * or neither, when the caller runs under the identity of the application server's container. No security
 * context hands this stand-in an LTPA token, so it holds none.
 */
package bpm.rest.client.authentication;

import org.restlet.Request;
import org.restlet.data.Cookie;

public abstract class AuthenticationTokenHandler {

	private final String userid;
	private final String password;
	private String token;

	protected AuthenticationTokenHandler(String userid, String password) {
		this.userid = userid;
		this.password = password;
	}

	public String getUserid() {
		return userid;
	}

	public String getPassword() {
		return password;
	}

	public boolean foundAuthenticationToken() {
		return token != null;
	}

	public boolean isUsingUserIdentityInContainer() {
		return userid == null;
	}

	public void addAuthenticationToken(Request request) throws AuthenticationTokenHandlerException {
		if (token != null) {
			request.getCookies().add(new Cookie("LtpaToken2", token));
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [userid=" + (userid == null ? "<container identity>" : userid) + "]";
	}
}
