/*
 * Sends HTTP requests through Spring's RestTemplate to a server addressed by protocol, host,
 * optional port and base path, and turns each reply into a JSONObject. Each public call method
 * builds fresh headers with either a LtpaToken2 cookie or a Basic Authorization header, depending
 * on what the AuthenticationTokenHandler reports. It then builds the URL with buildURL, sends the
 * request and hands the response to processResponse. Because GenericClientErrorHandler reports no
 * status as an error, every HTTP status reaches processResponse, which returns parsed JSON for 2xx
 * and otherwise throws BPMClientException with the server's Data.errorMessage; any failure is
 * logged and rethrown wrapped in BPMClientException.
 */
package com.gallaren.rest.client;

import bpm.rest.client.authentication.AuthenticationTokenHandler;
import bpm.rest.client.authentication.AuthenticationTokenHandlerException;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.Request;
import org.restlet.data.Form;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

/**
 * The <code>Class GenericClient</code> provides the generic functions to be used by the REST API client.
 *
 */
public class GenericClient {

	private String hostname;
	/**
	 * Either "http" or "https", fixed by the useSSL constructor flag.
	 */
	private String protocol;
	/**
	 * Zero means no port is written into the URL; see buildURL.
	 */
	private int port;
	/**
	 * Base path joined to every relativePath by plain string concatenation, so "/rest" plus
	 * "/tasks" gives "/rest/tasks" but "/rest" plus "tasks" gives "/resttasks".
	 */
	private String uri;
	/**
	 * Decides per request whether a token cookie, Basic credentials or no authentication header is
	 * sent.
	 */
	private AuthenticationTokenHandler handler;
	private static final transient Logger logger = Logger.getLogger(GenericClient.class);

	/**
	 * Instantiates a new generic client.
	 *
	 * @param hostname
	 *            server name
	 * @param uri
	 *            server URI
	 * @param port
	 *            server port
	 * @param handler
	 *            AuthenticationTokenHandler obj
	 * @param readTimeOut
	 *            read timeout (not used)
	 * @param connectionTimeOut
	 *            connection timeout (not used)
	 */
	public GenericClient(String hostname, String uri, int port, AuthenticationTokenHandler handler, int readTimeOut, int connectionTimeOut) {
		// Delegates with useSSL false, so clients built this way always use plain http.
		this(hostname, uri, port, handler, false, readTimeOut, connectionTimeOut);
	}

	/**
	 * Instantiates a new generic client.
	 *
	 * @param hostname
	 *            server name
	 * @param uri
	 *            server URI
	 * @param port
	 *            server port
	 * @param handler
	 *            AuthenticationTokenHandler obj
	 * @param useSSL
	 *            true to use SSL/TLS
	 * @param readTimeOut
	 *            read timeout (not used)
	 * @param connectionTimeOut
	 *            connection timeout (not used)
	 */
	public GenericClient(String hostname, String uri, int port, AuthenticationTokenHandler handler, boolean useSSL, int readTimeOut, int connectionTimeOut) {
		super();

		this.hostname = hostname;
		this.port = port;
		this.uri = uri;
		this.protocol = (useSSL ? "https" : "http");

		this.handler = handler;

	}

	/**
	 * Reports only host, port and base path; protocol and handler are left out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("hostname: ");
		buffer.append(hostname);
		buffer.append(", port: ");
		buffer.append(port);
		buffer.append(", uri: ");
		buffer.append(uri);

		return buffer.toString();
	}

	/**
	 * Sends arguments only as URL query parameters, with headers and no body, whatever the HTTP
	 * method. A new RestTemplate is built on each call, so nothing carries over between calls.
	 */
	public JSONObject executeRESTCallByQueryString(String relativePath, Map<String, Object> arguments, HttpMethod method) throws BPMClientException {

		logger.debug("relativePath : " + relativePath);

		logger.debug("method : " + method);

		SimpleClientHttpRequestFactory objSimpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();
		RestTemplate restTemplate = new RestTemplate(objSimpleClientHttpRequestFactory);
		// Without this handler RestTemplate would throw on 4xx/5xx before processResponse could
		// read the server's error message from the body.
		restTemplate.setErrorHandler(new GenericClientErrorHandler());
		try {
			String url;

			// create content in httpHeader
			HttpHeaders httpHeaders = new HttpHeaders();
			// A held token takes precedence over credentials; when the handler relies on the
			// container's user identity, no authentication header is added at all.
			if (handler.foundAuthenticationToken()) {
				addAuthenticationToken(httpHeaders);
			} else if (!handler.isUsingUserIdentityInContainer()) {
				addAuthentication(httpHeaders);
			}

			// Null arguments leave the URL without a query; the parameters are attached below by
			// UriComponentsBuilder instead.
			url = buildURL(relativePath, null);
			logger.info("HTTP call: " + url);

			HttpEntity<String> requestEntity = new HttpEntity<String>(httpHeaders);
			// Object arrays in arguments become repeated query keys.
			MultiValueMap<String, String> uriVariables = getUriVariableMap(arguments);

			logger.info("request httpHeaders >> " + httpHeaders.keySet());
			// The URL is decoded first so that the single encode("utf-8") does not escape
			// buildURL's escapes again; a segment "a%20b" becomes "a b" and is encoded back to
			// "a%20b" rather than "a%2520b".
			UriComponents uriComponents = UriComponentsBuilder.fromHttpUrl(UriUtils.decode(url, "utf-8")).queryParams(uriVariables).build().encode("utf-8");
			URI requestUri = uriComponents.toUri();
			logger.debug("URI >> " + requestUri.toString());

			ResponseEntity<String> responseEntity = restTemplate.exchange(requestUri, method, requestEntity, String.class);

			logger.info("Http StatusCode : " + responseEntity.getStatusCode());

			HttpHeaders httpHeaderResp = responseEntity.getHeaders();
			logger.debug("httpHeaderResp >> " + httpHeaderResp);

			String responseBody = responseEntity.getBody();
			logger.debug("responseBody >> " + responseBody);

			return processResponse(responseEntity);
		} catch (Exception e) {
			logger.fatal("ERROR", e);
			// Logged at fatal level and rethrown wrapped in a new BPMClientException, including
			// one already raised by processResponse for an error status.
			throw new BPMClientException(e);
		}
	}

	/**
	 * With putContentInBody true the arguments travel as a form body; with false they go into the
	 * query string, and the request carries a JSON Content-Type header but no body.
	 */
	public JSONObject executeRESTCall(String relativePath, Map<String, Object> arguments, HttpMethod method, boolean putContentInBody) throws BPMClientException {

		logger.debug("relativePath : " + relativePath);

		logger.debug("putContentInBody : " + putContentInBody);

		logger.debug("method : " + method);

		SimpleClientHttpRequestFactory objSimpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();
		RestTemplate restTemplate = new RestTemplate(objSimpleClientHttpRequestFactory);
		restTemplate.setErrorHandler(new GenericClientErrorHandler());
		try {
			String url;

			// create content in httpHeader
			HttpHeaders httpHeaders = new HttpHeaders();
			if (handler.foundAuthenticationToken()) {
				addAuthenticationToken(httpHeaders);
			} else if (!handler.isUsingUserIdentityInContainer()) {
				addAuthentication(httpHeaders);
			}

			if (putContentInBody) {
				url = buildURL(relativePath, null);
				logger.info("HTTP call: " + url);

				MultiValueMap<String, String> uriVariables = getUriVariableMap(arguments);
				// The converter list is replaced so FormHttpMessageConverter writes the
				// MultiValueMap as a URL-encoded form and StringHttpMessageConverter reads the
				// reply as UTF-8.
				List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
				messageConverters.add(new ResourceHttpMessageConverter());
				messageConverters.add(new FormHttpMessageConverter());
				messageConverters.add(new StringHttpMessageConverter(StandardCharsets.UTF_8));
				messageConverters.add(new MappingJackson2HttpMessageConverter());
				restTemplate.setMessageConverters(messageConverters);

				logger.info("request httpHeaders >> " + httpHeaders.keySet());

				HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<MultiValueMap<String, String>>(uriVariables, httpHeaders);
				// URI.create takes the URL exactly as buildURL encoded it, with no second encoding
				// pass.
				ResponseEntity<String> responseEntity = restTemplate.exchange(URI.create(url), method, requestEntity, String.class);
				logger.info("Http StatusCode : " + responseEntity.getStatusCode());
				HttpHeaders httpHeaderResp = responseEntity.getHeaders();
				logger.debug("httpHeaderResp >> " + httpHeaderResp);
				String responseBody = responseEntity.getBody();
				logger.debug("responseBody >> " + responseBody);

				return processResponse(responseEntity);
			} else {
				url = buildURL(relativePath, null);
				logger.info("HTTP call: " + url);

				// Declares JSON content although only headers are sent; the arguments go into the
				// query string below.
				httpHeaders.setContentType(MediaType.APPLICATION_JSON);

				HttpEntity<String> requestEntity = new HttpEntity<String>(httpHeaders);
				MultiValueMap<String, String> uriVariables = getUriVariableMap(arguments);

				logger.info("request httpHeaders >> " + httpHeaders.keySet());

				// Same decode-then-encode step as in executeRESTCallByQueryString, so escapes
				// produced by buildURL are not doubled.
				UriComponents uriComponents = UriComponentsBuilder.fromHttpUrl(UriUtils.decode(url, "utf-8")).queryParams(uriVariables).build().encode("utf-8");
				URI requestUri = uriComponents.toUri();
				logger.debug("URI >> " + requestUri.toString());

				ResponseEntity<String> responseEntity = restTemplate.exchange(requestUri, method, requestEntity, String.class);

				logger.info("Http StatusCode : " + responseEntity.getStatusCode());

				HttpHeaders httpHeaderResp = responseEntity.getHeaders();
				logger.debug("httpHeaderResp >> " + httpHeaderResp);

				String responseBody = responseEntity.getBody();
				logger.debug("responseBody >> " + responseBody);

				return processResponse(responseEntity);
			}

		} catch (Exception e) {
			logger.fatal("ERROR", e);
			throw new BPMClientException(e);
		}
	}
	
	/**
	 * Flattens arguments into a multi-valued map in the input map's iteration order. A null value
	 * becomes the text null through JSONObject.valueToString, an Object array adds one entry per
	 * element under the same key, a JSONObject is written as JSON text, and anything else uses
	 * toString(). For example {"ids": new Object[]{1, 2}} yields ids=1 and ids=2. A null map gives
	 * an empty result.
	 */
	private static MultiValueMap<String, String> getUriVariableMap(Map<String, Object> arguments) throws JSONException {
		MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
		if (arguments == null) {
			return map;
		}

		for (Map.Entry<String, Object> entry : arguments.entrySet()) {
			Object objValue = entry.getValue();
			if (objValue == null) {
				map.add(entry.getKey(), JSONObject.valueToString(objValue));
				continue;
			}

			Object[] values = objValue.getClass().isArray() ? (Object[]) objValue : new Object[] { objValue };

			for (Object value : values) {
				String strValue = value instanceof JSONObject ? JSONObject.valueToString(value) : value.toString();
				map.add(entry.getKey(), strValue);
			}
		}
		return map;
	}

	/**
	 * Sends a caller-prepared body string as it is; no Content-Type header is set by this method,
	 * and the body is written by the UTF-8 StringHttpMessageConverter.
	 */
	public JSONObject executeRESTCall(String relativePath, String body, HttpMethod method) throws BPMClientException {

		logger.debug("relativePath : " + relativePath);

		logger.debug("putContentInBody : true");

		logger.debug("method : " + method);

		SimpleClientHttpRequestFactory objSimpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();
		RestTemplate restTemplate = new RestTemplate(objSimpleClientHttpRequestFactory);
		restTemplate.setErrorHandler(new GenericClientErrorHandler());
		try {
			String url;

			// create content in httpHeader
			HttpHeaders httpHeaders = new HttpHeaders();
			if (handler.foundAuthenticationToken()) {
				addAuthenticationToken(httpHeaders);
			} else if (!handler.isUsingUserIdentityInContainer()) {
				addAuthentication(httpHeaders);
			}

			url = buildURL(relativePath, null);
			logger.info("HTTP call: " + url);

			List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
			messageConverters.add(new ResourceHttpMessageConverter());
			messageConverters.add(new FormHttpMessageConverter());
			messageConverters.add(new StringHttpMessageConverter(StandardCharsets.UTF_8));
			messageConverters.add(new MappingJackson2HttpMessageConverter());
			restTemplate.setMessageConverters(messageConverters);

			logger.info("request httpHeaders >> " + httpHeaders.keySet());

			HttpEntity<String> requestEntity = new HttpEntity<String>(body, httpHeaders);
			ResponseEntity<String> responseEntity = restTemplate.exchange(URI.create(url), method, requestEntity, String.class);
			logger.info("Http StatusCode : " + responseEntity.getStatusCode());
			HttpHeaders httpHeaderResp = responseEntity.getHeaders();
			logger.debug("httpHeaderResp >> " + httpHeaderResp);
			String responseBody = responseEntity.getBody();
			logger.debug("responseBody >> " + responseBody);

			return processResponse(responseEntity);
		} catch (Exception e) {
			logger.fatal("ERROR", e);
			throw new BPMClientException(e);
		}
	}

	/**
	 * Adds the authentication token.
	 *
	 * @param httpHeaders
	 *            the request headers
	 * @throws AuthenticationTokenHandlerException
	 *             the authentication token handler exception
	 */
	private void addAuthenticationToken(HttpHeaders httpHeaders) throws AuthenticationTokenHandlerException {
		// The handler writes its token into a Restlet Request, so an empty one serves as a
		// carrier; its first LtpaToken2 cookie value is copied into a Cookie header for the Spring
		// request.
		Request request = new Request();
		handler.addAuthenticationToken(request);
		String ltpaToken = request.getCookies().getFirstValue("LtpaToken2");
		httpHeaders.add("Cookie", "LtpaToken2=" + ltpaToken);
	}

	/**
	 * Adds the authentication.
	 *
	 * @param httpHeaders
	 *            the request headers
	 */
	private void addAuthentication(HttpHeaders httpHeaders) {
		// Credentials are userid:password encoded to Base64 from the platform default charset;
		// user "a" and password "b" give "a:b", sent as "Basic YTpi".
		String authorization = handler.getUserid() + ":" + handler.getPassword();
		httpHeaders.set("Authorization", "Basic " + DatatypeConverter.printBase64Binary(authorization.getBytes()));
	}

	/**
	 * Process response.
	 *
	 * @param responseEntity
	 *            the response
	 * @return jsonObject parsed from the response body, empty for 204 No Content
	 * @throws BPMClientException
	 *             Error message of BPMException is same as the message returned by the server.
	 * @throws AuthenticationTokenHandlerException
	 *             the authentication token handler exception
	 */
	private JSONObject processResponse(ResponseEntity<String> responseEntity) throws BPMClientException, AuthenticationTokenHandlerException {
		try {
			HttpStatus httpStatus = responseEntity.getStatusCode();
			logger.info("Http Status : " + httpStatus);

			// 2xx falls through to parse the body. 401 and 403 get extra handler logging, then
			// take the same error path as every other status, which reads the message from the
			// body's Data.errorMessage field.
			if (httpStatus.is2xxSuccessful()) {
				logger.info("HTTP request was successfully processed by the server."); // Op succeeded.
				logHandler();
			} else if (HttpStatus.FORBIDDEN.equals(httpStatus) || HttpStatus.UNAUTHORIZED.equals(httpStatus)) {
				logger.info("Could not authenticate user!");
				logHandler();
				logResponseData(responseEntity);
				logger.error("The server could not authenticate the user or the user does not have enough rights to access the requested resource.");
				JSONObject jsonObject = getJSONObject(responseEntity);
				// If the error body is not JSON or lacks Data.errorMessage, getJSONObject or the
				// JSON lookup throws instead, and that exception is what reaches the caller.
				throw new BPMClientException(jsonObject.getJSONObject("Data").getString("errorMessage"));
			} else {
				logResponseData(responseEntity);
				JSONObject jsonObject = getJSONObject(responseEntity);
				throw new BPMClientException(jsonObject.getJSONObject("Data").getString("errorMessage"));
			}

			// 204 is answered with an empty JSONObject because there is no body to parse; any
			// other 2xx must carry a JSON Content-Type, or getJSONObject throws.
			return HttpStatus.NO_CONTENT.equals(httpStatus) ? new JSONObject() : getJSONObject(responseEntity);
		} catch (JSONException je) {
			throw new BPMClientException(je);
		}

	}

	/**
	 * Parses the body only when isResponseJson accepts the Content-Type; otherwise it logs the raw
	 * body and throws. A malformed JSON body raises JSONException, which is rewrapped as
	 * BPMClientException.
	 */
	private JSONObject getJSONObject(ResponseEntity<String> responseEntity) throws BPMClientException {
		try {
			// BPM server returns json in response body.
			if (this.isResponseJson(responseEntity)) {
				String respEntity = responseEntity.getBody();
				return new JSONObject(respEntity);
			} else {
				String respEntity = responseEntity.getBody();
				logger.error("Non-JSON response entity\n---\n" + respEntity + "\n---");
				throw new BPMClientException("An error occurred (and server did not return JSON). Additional error information follows: ");
			}
		} catch (JSONException je) {
			throw new BPMClientException(je);
		}
	}

	/**
	 * Checks if response has a json representation.
	 *
	 * @param responseEntity
	 *            Response
	 * @return true, if is response has a json representation
	 */
	private boolean isResponseJson(ResponseEntity<String> responseEntity) {

		HttpHeaders httpHeaders = responseEntity.getHeaders();
		if (httpHeaders != null) {
			String contentType = httpHeaders.getFirst("Content-Type");
			logger.debug("contentType >> " + contentType);
			if (contentType != null) {
				// Substring match, so a value such as "application/json;charset=UTF-8" still
				// counts as JSON.
				return contentType.contains("application/json");
			}
		}

		return false;
	}

	/**
	 * Builds a URL.
	 *
	 * @param relativePath
	 *            path relative to the server URL
	 * @param arguments
	 *            map of arguments
	 * @return URL
	 * @throws BPMClientException
	 *             the BPM client exception
	 */
	private String buildURL(String relativePath, Map<String, Object> arguments) throws BPMClientException {
		try {
			if (port == 0) // Note: careful, Java has assigned the default value when the field is not set!!
			{
				// The multi-argument URI constructors quote illegal characters in the path, and
				// toASCIIString also escapes non-ASCII ones, so the returned URL is already
				// percent-encoded.
				URI uriObj = new URI(protocol, hostname, uri + relativePath, null);

				String url = uriObj.toASCIIString();

				// Every caller in this class passes null arguments, so encodeArguments returns
				// null and appendQuery leaves the URL unchanged.
				String query = encodeArguments(arguments, true);

				return appendQuery(url, query);
			} else {
				URI uriObj = new URI(protocol, null, hostname, port, uri + relativePath, null, null);

				String url = uriObj.toASCIIString();
				String query = encodeArguments(arguments, true);
				return appendQuery(url, query);
			}
		} catch (URISyntaxException e) {
			throw new BPMClientException(e);
		}
	}

	/**
	 * Appends a query.
	 *
	 * @param path
	 *            the path
	 * @param query
	 *            the query
	 * @return the string
	 */
	private String appendQuery(String path, String query) {
		// Adds "?" only for a non-empty query, so null and "" both return the path untouched.
		return (((query != null) && (query.length() > 0)) ? path + '?' + query : path);
	}

	/**
	 * Encode arguments.
	 *
	 * @param arguments
	 *            map of arguments
	 * @param includeNullValues
	 *            If true, add arguments with null values
	 * @return String representation of the encoded arguments
	 * @throws BPMClientException
	 *             the BPM client exception
	 */
	private String encodeArguments(Map<String, Object> arguments, boolean includeNullValues) throws BPMClientException {
		// Same flattening as getUriVariableMap, but into a Restlet Form whose getQueryString joins
		// the pairs. With includeNullValues false, null entries are skipped instead of being sent
		// as null.
		if (arguments == null)
			return null;

		try {
			Form form = new Form();
			Iterator<String> i = arguments.keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();
				Object objValue = arguments.get(key);
				if ((!includeNullValues) && (objValue == null))
					continue;

				if (objValue == null) {
					form.add(key, JSONObject.valueToString(objValue));
					continue;
				}

				Object[] values = objValue.getClass().isArray() ? (Object[]) objValue : new Object[] { objValue };

				for (Object value : values) {
					String strValue = value instanceof JSONObject ? JSONObject.valueToString(value) : value.toString();
					form.add(key, strValue);
				}
			}

			return form.getQueryString();
		} catch (JSONException e) {
			throw new BPMClientException(e);
		}
	}

	/**
	 * Logs the authentication handler used by this object
	 */
	private void logHandler() {
		// The guard skips building the handler's string when info logging is off.
		if (logger.isInfoEnabled())
			logger.info(handler.toString());
	}

	/**
	 * Writes the headers at info level, then the status name, code, reason phrase and body at
	 * error level, each as a separate log event.
	 */
	private void logResponseData(ResponseEntity<String> responseEntity) {
		HttpHeaders httpHeaders = responseEntity.getHeaders();
		logger.info(httpHeaders);

		logger.error("HTTP response: ");
		logger.error("\nResponse status: ");
		logger.error(responseEntity.getStatusCode().name());
		logger.error("\nResponse status code: ");
		logger.error(responseEntity.getStatusCode());
		logger.error("\nResponse phrase: ");
		logger.error(responseEntity.getStatusCode().getReasonPhrase());

		logger.error("\nResponse: ");
		logger.error(responseEntity.getStatusCode().toString());
		logger.error("\nResponse Body: ");
		logger.error(responseEntity.getBody());

	}
}
