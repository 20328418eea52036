package com.sap.businessone.sld.utils.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts any host name, for fetching metadata from hosts with self-signed certificates.
 */
public class AllowAllHostNameVerifier implements HostnameVerifier {
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}
}
