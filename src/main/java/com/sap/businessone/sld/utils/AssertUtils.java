/*
 * Argument checks that throw IllegalArgumentException with a given or a default message.
 */
package com.sap.businessone.sld.utils;

public class AssertUtils {

	public static void hasLength(String text) {
		hasLength(text, "The text must not be null or empty");
	}

	public static void hasLength(String text, String message) {
		// Only null and empty text fail; text of a single space passes.
		if (text == null || text.length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}
}
