/*
 * Makes RestTemplate treat every HTTP status as success, so error responses reach
 * GenericClient.processResponse, which reads the status and error body itself.
 */
package com.gallaren.rest.client;

import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;

public class GenericClientErrorHandler extends DefaultResponseErrorHandler {

	@Override
	public void handleError(ClientHttpResponse response) throws IOException {
		super.handleError(response);
	}

	@Override
	public boolean hasError(ClientHttpResponse response) throws IOException {
		return false;
	}

}
