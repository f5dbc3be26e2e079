/*
 * Turns text into a hexadecimal digest with the algorithm named at construction, encoding it as
 * UTF-8.
 */
package com.belrano.core.ulo.security.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a text with a MessageDigest algorithm, as lower-case hex.
 */
public class Hasher {

	private final String algorithm;

	public Hasher(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getHashCode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Two digits per byte: SHA-256's 32 bytes give 64 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm fails only at hashing time, and unchecked.
			throw new IllegalStateException(e);
		}
	}
}
