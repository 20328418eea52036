/*
 * Keeps the IdP configuration as an attribute of the HTTP session itself, so it lasts exactly as
 * long as the session and needs no database. All four methods read or write the same attribute
 * name, and get returns null until create or update has stored a value.
 */
package com.sap.businessone.sld.saml2.idp.impl;

import com.sap.businessone.sld.saml2.idp.EndpointUtils;
import com.sap.businessone.sld.saml2.idp.IdpConfigService;
import com.sap.businessone.sld.saml2.idp.configuration.SAML2IdPConfigurationCustomImpl;

import javax.servlet.http.HttpServletRequest;

public class IdpConfigServiceSessionImpl implements IdpConfigService {

	@Override
	public SAML2IdPConfigurationCustomImpl getIdPConfiguration(HttpServletRequest httpRequest) {
		// Only this class writes this attribute, so the cast holds; when the attribute is absent
		// the result is null.
		return (SAML2IdPConfigurationCustomImpl) httpRequest.getSession()
				.getAttribute("_SAML2_USER_IDP_CONFIGURATION_SESS_ATTR_");
	}

	@Override
	public SAML2IdPConfigurationCustomImpl createNewIdpConfiguration(HttpServletRequest httpRequest) {
		SAML2IdPConfigurationCustomImpl idpConfig = new SAML2IdPConfigurationCustomImpl(
				EndpointUtils.getSSOURL(httpRequest), EndpointUtils.getSLOURL(httpRequest));
		// This replaces any configuration the session already held.
		httpRequest.getSession().setAttribute("_SAML2_USER_IDP_CONFIGURATION_SESS_ATTR_", idpConfig);

		return idpConfig;
	}

	@Override
	public void updateIdPConfiguration(HttpServletRequest httpRequest, SAML2IdPConfigurationCustomImpl idpConfig) {
		httpRequest.getSession().setAttribute("_SAML2_USER_IDP_CONFIGURATION_SESS_ATTR_", idpConfig);
	}

	@Override
	public void destroyIdPConfiguration(HttpServletRequest httpRequest) {
		httpRequest.getSession().removeAttribute("_SAML2_USER_IDP_CONFIGURATION_SESS_ATTR_");
	}

}
