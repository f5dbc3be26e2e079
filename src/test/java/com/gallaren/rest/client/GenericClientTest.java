/*
 * Runs GenericClient against an in-process HttpServer on a free port that records each raw request
 * path and answers DELETE with 204 and no body, POST with 201 and a small JSON body, and every
 * other method with 200 and the same body. startServer builds the client only after the server is
 * bound, because the client needs the chosen port, and stopServer frees that port after each test.
 * The tests check that 201 and 204 still give usable results and that a path containing a space
 * reaches the server encoded exactly once.
 */
package com.gallaren.rest.client;

import static org.junit.Assert.assertEquals;

import bpm.rest.client.authentication.was.WASAuthenticationTokenHandler;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.HttpMethod;

/**
 * The REST client against a server that answers 201 Created to a POST, 204 No Content to a DELETE and 200 to the
 * rest, and that records the raw paths it is asked for.
 */
public class GenericClientTest {

	private HttpServer server;
	/**
	 * The handler appends here in the order requests arrive. aPathIsEncodedOnce compares the whole
	 * list, which works because JUnit creates a new instance, and so an empty list, for each test.
	 */
	private final List<String> paths = new ArrayList<String>();
	private GenericClient client;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getRawPath());
			String method = exchange.getRequestMethod();
			if ("DELETE".equals(method)) {
				// A length of -1 tells HttpServer that no response body follows, as a 204
				// requires.
				exchange.sendResponseHeaders(204, -1);
			} else {
				byte[] body = "{\"status\":\"200\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().add("Content-Type", "application/json");
				// POST gets 201 rather than 200 so that Created is tested as a success code.
				exchange.sendResponseHeaders("POST".equals(method) ? 201 : 200, body.length);
				exchange.getResponseBody().write(body);
			}
			// Closing completes the exchange so that the client's read of the response can finish.
			exchange.close();
		});
		server.start();
		// The base path is prefixed to every call path, which is why each recorded path begins
		// with it.
		client = new GenericClient("localhost", "/rest/bpm/wle/v1", server.getAddress().getPort(), new WASAuthenticationTokenHandler("bpmadmin", "bpmadmin-pw"), 1000, 1000);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void createdAndNoContentAreSuccesses() throws Exception {
		// The status read here comes from the JSON body, not from the 201 HTTP code.
		assertEquals("200", client.executeRESTCall("/process", Collections.<String, Object>singletonMap("action", "start"), HttpMethod.POST, true).getString("status"));
		// With a 204 and no body, the call is expected to return an empty result of length 0
		// rather than fail.
		assertEquals(0, client.executeRESTCall("/process/1", null, HttpMethod.DELETE, false).length());
	}

	@Test
	public void aPathIsEncodedOnce() throws Exception {
		// Four calling variants are used, both with and without a body. The list must hold %20
		// four times; a second encoding would have turned it into %2520.
		client.executeRESTCall("/group/CA L1", null, HttpMethod.GET, false);
		client.executeRESTCall("/group/CA L1", Collections.<String, Object>singletonMap("action", "addMember"), HttpMethod.PUT, true);
		client.executeRESTCall("/group/CA L1", "{}", HttpMethod.PUT);
		client.executeRESTCallByQueryString("/group/CA L1", null, HttpMethod.GET);
		assertEquals(Collections.nCopies(4, "/rest/bpm/wle/v1/group/CA%20L1"), paths);
	}
}
