package com.sap.businessone.sld.saml2.idp.configuration;

/**
 * The roles a SAML2 service provider plays towards the IdP.
 */
public enum SAMLROLE {
	ROLE_SBO("SBO");

	private final String role;

	private SAMLROLE(String role) {
		this.role = role;
	}

	@Override
	public String toString() {
		return role;
	}
}
