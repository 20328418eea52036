package com.sap.businessone.sld.saml2.idp;

import com.sap.businessone.sld.saml2.idp.configuration.SAML2IdPConfigurationCustomImpl;

import javax.servlet.http.HttpServletRequest;

public interface IdpConfigService {
    /**
     * Create a B1 specified IdP configuration.
     * 
     * @param request
     *            servlet http request
     * 
     * @return SLD IdP configuration
     */
    SAML2IdPConfigurationCustomImpl createNewIdpConfiguration(
	    HttpServletRequest request);

    /**
     * Get IdP configuration.
     * 
     * @param request
     *            servlet or portlet http request
     * @return SLD IdP configuration
     */
    SAML2IdPConfigurationCustomImpl getIdPConfiguration(
	    HttpServletRequest request);

    /**
     * Update a IdP Configuration instance in request.
     * 
     * @param request
     *            servlet or portlet http request
     * 
     * @param customConfig
     *            SLD IdP configuration
     */
    void updateIdPConfiguration(HttpServletRequest request,
	    SAML2IdPConfigurationCustomImpl customConfig);

    /**
     * Destroy the IdP configuration.
     */
    void destroyIdPConfiguration(HttpServletRequest request);
}
