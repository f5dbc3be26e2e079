/*
 * Checked exception carrying a failed key operation's message and its underlying cause.
 */
package com.belrano.core.ulo.security.exception;

public class EncryptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public EncryptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
