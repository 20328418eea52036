/*
 * Stand-in for the SAML2 library's SAML2MetadataParseException, which can't be had: text that
 * isn't SAML2 metadata.
 */
package com.sap.security.saml2.cfg.exceptions;

public class SAML2MetadataParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public SAML2MetadataParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
