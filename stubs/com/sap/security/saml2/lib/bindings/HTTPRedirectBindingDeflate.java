/*
 * Stand-in for the SAML2 library's HTTP-Redirect binding, which can't be had: reads the SAMLRequest
 * of a query string (URL-encoded, Base64, raw DEFLATE) into an AuthnRequest.
 */
package com.sap.security.saml2.lib.bindings;

import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.common.SAML2ProtocolFactory;
import com.sap.security.saml2.lib.common.SAML2Utils;
import com.sap.security.saml2.lib.interfaces.bindings.RedirectPayloadDeflate;
import com.sap.security.saml2.lib.interfaces.protocols.SAML2AuthRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.HttpServletRequest;

public class HTTPRedirectBindingDeflate {
	public static RedirectPayloadDeflate extractRedirectPayload(HttpServletRequest request) throws SAML2Exception {
		return extractRedirectPayload(request.getQueryString());
	}

	public static RedirectPayloadDeflate extractRedirectPayload(String queryString) throws SAML2Exception {
		String encoded = null;
		for (String pair : queryString == null ? new String[0] : queryString.split("&")) {
			if (pair.startsWith("SAMLRequest=")) {
				encoded = URLDecoder.decode(pair.substring("SAMLRequest=".length()), StandardCharsets.UTF_8);
			}
		}
		if (encoded == null || encoded.isEmpty()) {
			throw new SAML2Exception("No SAMLRequest in the HTTP-Redirect query string");
		}
		SAML2Utils.checkRequestParameterLength(encoded);
		byte[] deflated = SAML2Utils.decodeBase64(encoded);
		try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(deflated), new Inflater(true))) {
			SAML2AuthRequest request = SAML2ProtocolFactory.getInstance()
					.createAuthnRequest(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return () -> request;
		} catch (IOException e) {
			throw new SAML2Exception("Could not inflate the SAMLRequest", e);
		}
	}
}
