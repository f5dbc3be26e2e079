/*
 * Supplies a Hasher bound to SHA-256, yielding 64-character hex digests.
 */
package com.belrano.core.ulo.security.hash;

public class HashingFactory {

	public static Hasher getSHA256Hasher() {
		return new Hasher("SHA-256");
	}
}
