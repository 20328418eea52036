package com.sap.businessone.sld.dao.impl;

/**
 * Access to the system information rows (SInfo), named by their options.
 */
public class SInfoDAOImpl {

	public enum InfoOption {
		SAML2_CERTIFICATE
	}
}
