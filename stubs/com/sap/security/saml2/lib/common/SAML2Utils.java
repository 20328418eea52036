/*
 * Stand-in for the SAML2 library's SAML2Utils, which can't be had: parameter checks, Base64 and
 * the namespace-aware XML parsing that the other stand-ins share.
 */
package com.sap.security.saml2.lib.common;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class SAML2Utils {
	public static final String PROTOCOL_NS = "urn:oasis:names:tc:SAML:2.0:protocol";
	public static final String ASSERTION_NS = "urn:oasis:names:tc:SAML:2.0:assertion";
	public static final String METADATA_NS = "urn:oasis:names:tc:SAML:2.0:metadata";

	private static final int MAX_PARAMETER_LENGTH = 256 * 1024;

	public static void checkRequestParameterLength(String parameter) throws SAML2Exception {
		if (parameter != null && parameter.length() > MAX_PARAMETER_LENGTH) {
			throw new SAML2Exception("Request parameter exceeds " + MAX_PARAMETER_LENGTH + " characters");
		}
	}

	public static String decodeBase64AsString(String data) throws SAML2Exception {
		return new String(decodeBase64(data), StandardCharsets.UTF_8);
	}

	public static byte[] decodeBase64(String data) throws SAML2Exception {
		try {
			return Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new SAML2Exception("Invalid Base64 data", e);
		}
	}

	public static Document parseXML(String xml) throws SAML2Exception {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(null);
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new SAML2Exception("Malformed XML: " + e.getMessage(), e);
		}
	}
}
