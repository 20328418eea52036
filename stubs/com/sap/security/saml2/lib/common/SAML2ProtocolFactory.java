/*
 * Stand-in for the SAML2 library's SAML2ProtocolFactory, which can't be had: makes protocol
 * messages from their XML, parsed when the caller calls parse().
 */
package com.sap.security.saml2.lib.common;

import com.sap.security.saml2.lib.interfaces.protocols.SAML2AuthRequest;

public class SAML2ProtocolFactory {
	private static final SAML2ProtocolFactory instance = new SAML2ProtocolFactory();

	public static SAML2ProtocolFactory getInstance() {
		return instance;
	}

	public SAML2AuthRequest createAuthnRequest(String xml) {
		return new SAML2AuthRequest(xml);
	}
}
