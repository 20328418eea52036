/*
 * Stand-in for the framework's repackaged commons-codec Base64, which can't be had: hands on to
 * commons-codec's own Base64.
 */
package com.sap.businessone.odata4j.repack.org.apache.commons.codec.binary;

public class Base64 {
	public static String encodeBase64String(byte[] data) {
		return org.apache.commons.codec.binary.Base64.encodeBase64String(data);
	}

	public static byte[] decodeBase64(String data) {
		return org.apache.commons.codec.binary.Base64.decodeBase64(data);
	}
}
