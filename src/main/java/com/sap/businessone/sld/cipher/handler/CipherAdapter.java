package com.sap.businessone.sld.cipher.handler;

/**
 * Turns plain text into ciphertext and back.
 */
public interface CipherAdapter {
	String encrypt(String plainText);

	String decrypt(String cipherText);
}
