/*
 * Stand-in for the SAML2 library's RedirectPayloadDeflate, which can't be had: the SAML message
 * carried by an HTTP-Redirect binding.
 */
package com.sap.security.saml2.lib.interfaces.bindings;

public interface RedirectPayloadDeflate {
	Object getSAMLPayload();
}
