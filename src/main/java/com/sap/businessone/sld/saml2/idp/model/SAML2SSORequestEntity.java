package com.sap.businessone.sld.saml2.idp.model;

import java.io.Serializable;

/**
 * An SSO request kept while the user signs in: the binding (profile) it came by, its SAMLRequest
 * as sent and its relay state.
 */
public class SAML2SSORequestEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String PROFILE_HTTP_POST = "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST";
	public static final String PROFILE_HTTP_REDIRECT = "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect";

	private final String profile;
	private final String requestBody;
	private final String replayState;

	public SAML2SSORequestEntity(String profile, String requestBody, String replayState) {
		this.profile = profile;
		this.requestBody = requestBody;
		this.replayState = replayState;
	}

	public String getProfile() {
		return profile;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public String getReplayState() {
		return replayState;
	}

	public boolean isHTTPPost() {
		return PROFILE_HTTP_POST.equals(profile);
	}

	public boolean isHTTPRedirect() {
		return PROFILE_HTTP_REDIRECT.equals(profile);
	}
}
