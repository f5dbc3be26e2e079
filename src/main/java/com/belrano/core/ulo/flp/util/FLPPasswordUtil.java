package com.belrano.core.ulo.flp.util;

import com.belrano.core.ulo.security.encryptor.EncryptorFactory;
import com.belrano.core.ulo.security.exception.EncryptionException;

/**
 * The settings hold the BPM passwords encrypted, with the key of the setting FLP_PASSWORD_KEY.
 */
public class FLPPasswordUtil {

	public static String decrypt(String encryptedPassword) throws EncryptionException {
		return EncryptorFactory.getEncryptor("FLP_PASSWORD_KEY").decrypt(encryptedPassword);
	}
}
