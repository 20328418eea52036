package com.sap.businessone.sld.saml2.idp.configuration;

import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * The IdP's signing certificate with its private key.
 */
public class SAML2IdpCert {
	private final X509Certificate cert;
	private final PrivateKey privKey;

	public SAML2IdpCert(X509Certificate cert, PrivateKey privKey) {
		this.cert = cert;
		this.privKey = privKey;
	}

	public X509Certificate getCert() {
		return cert;
	}

	public PrivateKey getPrivKey() {
		return privKey;
	}

	/**
	 * @return true when both parts are present and the certificate is within its validity dates
	 */
	public boolean isValid() {
		if (cert == null || privKey == null) {
			return false;
		}
		try {
			cert.checkValidity();
			return true;
		} catch (CertificateException e) {
			return false;
		}
	}
}
