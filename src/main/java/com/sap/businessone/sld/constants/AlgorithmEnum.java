/*
 * Pairs each algorithm with the key algorithm name that SecretKeySpec takes and the transformation
 * string that Cipher.getInstance takes, as CipherHandler uses them.
 */
package com.sap.businessone.sld.constants;

/**
 * Cipher algorithms for data stored encrypted, with their JCE transformation.
 */
public enum AlgorithmEnum {
	/**
	 * PKCS5 padding lets any input length through and grows the ciphertext to the next multiple of
	 * the 8-byte block, so 5 bytes give 8 and 8 bytes give 16.
	 */
	ALG_3DES_DEFAULT("DESede", "DESede/ECB/PKCS5Padding");

	private final String keyAlgorithm;
	private final String transformation;

	private AlgorithmEnum(String keyAlgorithm, String transformation) {
		this.keyAlgorithm = keyAlgorithm;
		this.transformation = transformation;
	}

	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	public String getTransformation() {
		return transformation;
	}
}
