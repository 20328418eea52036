/*
 * Stand-in for the SAML2 library's SAML2MetadataTrustedProvider, which can't be had: a provider
 * read from SAML2 metadata, named by its entityID.
 */
package com.sap.security.saml2.cfg.metadata;

import com.sap.security.saml2.cfg.interfaces.read.SAML2TrustedSP;

public class SAML2MetadataTrustedProvider implements SAML2TrustedSP {
	private final String name;
	private final String acsURL;
	private final String sloURL;

	public SAML2MetadataTrustedProvider(String name, String acsURL, String sloURL) {
		this.name = name;
		this.acsURL = acsURL;
		this.sloURL = sloURL;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getAssertionConsumerServiceURL() {
		return acsURL;
	}

	@Override
	public String getSingleLogoutServiceURL() {
		return sloURL;
	}
}
