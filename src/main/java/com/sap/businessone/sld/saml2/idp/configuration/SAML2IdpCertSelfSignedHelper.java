/*
 * Lazily keeps one shared SAML2IdpCert, loading it from the store on first use and generating and
 * persisting a new pair whenever the held one fails isValid.
 */
package com.sap.businessone.sld.saml2.idp.configuration;

public class SAML2IdpCertSelfSignedHelper {

	private static SAML2SecurityService securityService = new SAML2SecurityService();

	private static volatile SAML2IdpCert saml2IdpCert;

	public static SAML2IdpCert getSAML2IdpCert() {
		if (saml2IdpCert == null || !saml2IdpCert.isValid()) {
			// Both conditions are checked again inside the lock so that concurrent callers load or
			// create the pair only once.
			synchronized (SAML2IdpCertSelfSignedHelper.class) {

				if (saml2IdpCert == null) {
					saml2IdpCert = securityService.loadSAML2Certificate();
				}
				
				if (!saml2IdpCert.isValid()) {
					saml2IdpCert = securityService
							.createAndPersistSAML2IdpCert();
				}
			}
		}
		return saml2IdpCert;
	}
}
