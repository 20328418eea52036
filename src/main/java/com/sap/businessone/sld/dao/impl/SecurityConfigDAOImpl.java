package com.sap.businessone.sld.dao.impl;

/**
 * Access to the security configuration rows (SecurityConfig), named by their options.
 */
public class SecurityConfigDAOImpl {

	public enum ConfigOption {
		SAML2_PRIVATE_KEY
	}
}
