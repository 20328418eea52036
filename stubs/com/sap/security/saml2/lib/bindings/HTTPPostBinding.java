/*
 * Stand-in for the SAML2 library's HTTP-POST binding, which can't be had: the XML of the Base64
 * SAMLRequest form parameter.
 */
package com.sap.security.saml2.lib.bindings;

import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.common.SAML2Utils;

import javax.servlet.http.HttpServletRequest;

public class HTTPPostBinding {
	public static String extractSAMLRequest(HttpServletRequest request) throws SAML2Exception {
		String encoded = request.getParameter("SAMLRequest");
		if (encoded == null || encoded.isEmpty()) {
			throw new SAML2Exception("No SAMLRequest parameter in the HTTP-POST request");
		}
		SAML2Utils.checkRequestParameterLength(encoded);
		return SAML2Utils.decodeBase64AsString(encoded);
	}
}
