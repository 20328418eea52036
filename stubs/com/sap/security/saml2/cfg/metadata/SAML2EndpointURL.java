/*
 * Stand-in for the SAML2 library's SAML2EndpointURL, which can't be had: the URL an entity is
 * known by.
 */
package com.sap.security.saml2.cfg.metadata;

public class SAML2EndpointURL {
	private final String url;

	public SAML2EndpointURL(String url) {
		this.url = url;
	}

	public String getURL() {
		return url;
	}
}
