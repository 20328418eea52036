/*
 * Checks that getHostInfoFromURL returns scheme, host and port as strings, filling in 443 for
 * https and 80 for http when the URL names no port. isValidUrl accepts only text with a scheme and
 * a host, and refuses a space in the path.
 */
package com.sap.businessone.sld.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringUtilsTest {

	@Test
	void hostInfoTakesTheSchemesDefaultPortWhereTheUrlHasNone() {
		assertArrayEquals(new String[] { "https", "host", "40000" },
				StringUtils.getHostInfoFromURL("https://host:40000/sld/index"));
		assertArrayEquals(new String[] { "https", "host", "443" }, StringUtils.getHostInfoFromURL("https://host/sld"));
		assertArrayEquals(new String[] { "http", "host", "80" }, StringUtils.getHostInfoFromURL("http://host"));
	}

	@Test
	void validUrlsNameAProtocolAndAHost() {
		assertTrue(StringUtils.isValidUrl("http://host:8080/path?x=1"));
		assertFalse(StringUtils.isValidUrl("host:8080/path"));
		assertFalse(StringUtils.isValidUrl("http://"));
		assertFalse(StringUtils.isValidUrl("http://host/a path"));
	}
}
