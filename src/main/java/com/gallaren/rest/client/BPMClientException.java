/*
 * Checked exception that can carry, besides a message or a cause, an optional description and
 * code.
 */
package com.gallaren.rest.client;

public class BPMClientException extends Exception {

	private static final long serialVersionUID = 1L;

	private String description;
	private String code;

	/**
	 * Only the three-argument constructor fills description and code, so after this constructor or
	 * the message-only one, both getters return null.
	 */
	public BPMClientException(Throwable cause) {
		super(cause);
	}

	public BPMClientException(String message) {
		super(message);
	}

	public BPMClientException(String message, String description, String code) {
		super(message);
		this.description = description;
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public String getCode() {
		return code;
	}
}
