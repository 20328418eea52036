package com.sap.businessone.sld.saml2.idp.configuration;

/**
 * A landscape component that acts as a SAML2 service provider of the IdP.
 */
public interface SAML2SPEntity {
	String getRole();

	String getIssuer();
}
