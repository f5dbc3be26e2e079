/*
 * encrypt and decrypt share the cipher setup in cipher(), and the IV travels inside the text, so
 * only the key has to match between them. Any GeneralSecurityException or runtime failure,
 * including a null or malformed input, is rethrown as EncryptionException naming the key.
 */
package com.belrano.core.ulo.security.encryptor;

import com.belrano.core.ulo.security.exception.EncryptionException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with a key given in Base64. An encrypted text is the Base64 of a random IV followed
 * by the cipher text.
 */
public class Encryptor {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final String keyName;
	private final String base64Key;

	public Encryptor(String keyName, String base64Key) {
		this.keyName = keyName;
		this.base64Key = base64Key;
	}

	public String encrypt(String plainText) throws EncryptionException {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			// Copying the IV into a longer array leaves room for the cipher text after it; 5 UTF-8
			// bytes pad to 16 cipher bytes, so the result is 32 bytes, or 44 Base64 characters.
			byte[] result = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
			System.arraycopy(cipherText, 0, result, IV_LENGTH, cipherText.length);
			return Base64.getEncoder().encodeToString(result);
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new EncryptionException("Unable to encrypt with key " + keyName, e);
		}
	}

	public String decrypt(String encryptedText) throws EncryptionException {
		try {
			byte[] data = Base64.getDecoder().decode(encryptedText);
			byte[] iv = Arrays.copyOf(data, IV_LENGTH);
			// Input shorter than 16 bytes gives a negative length here, which fails and is wrapped
			// like any other error.
			byte[] plainText = cipher(Cipher.DECRYPT_MODE, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(plainText, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new EncryptionException("Unable to decrypt with key " + keyName, e);
		}
	}

	private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
		// A missing setting fails before any cipher is built.
		if (base64Key == null) {
			throw new GeneralSecurityException("Setting " + keyName + " is not set");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The decoded key must be 16, 24 or 32 bytes for AES, or init throws.
		cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(base64Key), "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
