/*
 * Stand-in for the SAML2 library's read view of an IdP configuration, which can't be had: the
 * IdP's single sign-on and single logout service URLs.
 */
package com.sap.security.saml2.cfg.interfaces.read;

public interface SAML2IdPConfiguration {
	String getSingleSignOnServiceURL();

	String getSingleLogoutServiceURL();
}
