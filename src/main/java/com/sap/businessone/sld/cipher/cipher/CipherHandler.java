/*
 * Converts field values to and from stored ciphertext. encrypt turns the text into UTF-8 bytes,
 * runs them through the JCE cipher that its AlgorithmEnum names under one fixed key, and
 * Base64-encodes the result; decrypt undoes those steps in reverse order. A new Cipher is made for
 * each call, so an instance keeps no cipher state between calls.
 */
package com.sap.businessone.sld.cipher.cipher;

import com.sap.businessone.sld.cipher.handler.CipherAdapter;
import com.sap.businessone.sld.constants.AlgorithmEnum;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values stored in the database with 3DES under the product's default key; the
 * ciphertext is Base64 text.
 */
public class CipherHandler implements CipherAdapter {
	/**
	 * Built once and shared by every instance and call, so data written under this key must be
	 * read back under it; changing it would leave values already stored unreadable through
	 * decrypt.
	 */
	private static final byte[] DEFAULT_KEY = "SLD-DB-3DES-DEFAULT-KEY!".getBytes(StandardCharsets.US_ASCII);

	private final AlgorithmEnum algorithm;

	/**
	 * The no-argument form uses ALG_3DES_DEFAULT, the one algorithm the enum declares.
	 */
	public CipherHandler() {
		this(AlgorithmEnum.ALG_3DES_DEFAULT);
	}

	public CipherHandler(AlgorithmEnum algorithm) {
		this.algorithm = algorithm;
	}

	@Override
	public String encrypt(String plainText) {
		byte[] cipherText = apply(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(cipherText);
	}

	@Override
	public String decrypt(String cipherText) {
		// Base64 decoding comes before the cipher and UTF-8 decoding after it, mirroring encrypt;
		// text that is not Base64 fails with IllegalArgumentException before any cipher work.
		return new String(apply(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
	}

	private byte[] apply(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm.getTransformation());
			cipher.init(mode, new SecretKeySpec(DEFAULT_KEY, algorithm.getKeyAlgorithm()));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Padding and key errors become an unchecked exception, so callers of encrypt and
			// decrypt need no throws clause.
			throw new IllegalStateException("Cipher " + algorithm + " failed", e);
		}
	}
}
