package com.belrano.core.ulo.security.encryptor;

import com.ava.bpm.common.api.BPMCacheControl;

/**
 * The encryptors of the card numbers: DIH's, in which FICO sends them, and KM Alert's, in which ULO keeps them,
 * each with its own key from the settings.
 */
public class EncryptorFactory {

	public static Encryptor getDIHEncryptor() {
		return getEncryptor("DIH_ENCRYPTION_KEY");
	}

	public static Encryptor getKmAlertEncryptor() {
		return getEncryptor("KM_ALERT_ENCRYPTION_KEY");
	}

	public static Encryptor getEncryptor(String keyName) {
		return new Encryptor(keyName, BPMCacheControl.getProperty(keyName));
	}
}
