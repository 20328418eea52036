/*
 * Stand-in for the SAML2 library's SAML2TrustedSP, which can't be had: a trusted service provider's
 * name and its assertion consumer and single logout service URLs.
 */
package com.sap.security.saml2.cfg.interfaces.read;

public interface SAML2TrustedSP {
	String getName();

	String getAssertionConsumerServiceURL();

	String getSingleLogoutServiceURL();
}
