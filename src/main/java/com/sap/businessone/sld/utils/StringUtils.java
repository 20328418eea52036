package com.sap.businessone.sld.utils;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A valid URL names its protocol and a host, and is a well-formed URI.
	 */
	public static boolean isValidUrl(String url) {
		try {
			return !isEmpty(new URL(url).toURI().getHost());
		} catch (MalformedURLException | URISyntaxException e) {
			return false;
		}
	}

	/**
	 * @return {scheme, host, port}; the port is the scheme's default where the URL has none
	 */
	public static String[] getHostInfoFromURL(String url) {
		try {
			URL u = new URL(url);
			int port = u.getPort() < 0 ? u.getDefaultPort() : u.getPort();
			return new String[] { u.getProtocol(), u.getHost(), String.valueOf(port) };
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Invalid URL: " + url, e);
		}
	}
}
