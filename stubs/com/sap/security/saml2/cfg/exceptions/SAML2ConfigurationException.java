/*
 * Stand-in for the SAML2 library's SAML2ConfigurationException, which can't be had: a
 * configuration that lacks what is asked of it.
 */
package com.sap.security.saml2.cfg.exceptions;

public class SAML2ConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public SAML2ConfigurationException(String message) {
		super(message);
	}
}
