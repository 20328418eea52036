/*
 * Serves the IdP's SAML2 metadata XML on GET. It builds a fresh configuration whose SSO and SLO
 * endpoints come from the request's own host, or from the configured SLD external address when the
 * request carries the external-address flag. No per-session configuration is read, so the output
 * depends only on the request and that setting.
 */
package com.sap.businessone.sld.saml2.idp.servlets;

import com.sap.businessone.odata4j.enhance.WebContext;
import com.sap.businessone.sld.saml2.idp.EndpointUtils;
import com.sap.businessone.sld.saml2.idp.configuration.SAML2IdPConfigurationCustomImpl;
import com.sap.security.saml2.cfg.exceptions.SAML2ConfigurationException;
import com.sap.security.saml2.cfg.metadata.SAML2EndpointURL;
import com.sap.security.saml2.cfg.metadata.SAML2MetadataGenerator;
import com.sap.security.saml2.lib.common.SAML2Exception;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetadataServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(MetadataServlet.class);

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		WebContext.putWebContext(req, resp);

		String hostUri = EndpointUtils.getHostURI(req);
		String ssoUrl = EndpointUtils.getSSOURL(req);
		String sloUrl = EndpointUtils.getSLOURL(req);

		// With the flag set, all three values are recomputed from the external address, so the
		// metadata advertises that address instead of the one the request arrived on.
		if (EndpointUtils.hasExtAddressFlag(req)) {
			hostUri = EndpointUtils.getSLDExtAddressWithContextPath();
			// When no external address is configured, a plain-text message is written and the
			// method returns without metadata and without setting an error status.
			if (hostUri == null) {
				resp.getOutputStream().write("SLD's external address should be configured first".getBytes());
				resp.getOutputStream().close();
				return;
			}
			ssoUrl = EndpointUtils.getSSOURL(hostUri);
			sloUrl = EndpointUtils.getSLOURL(hostUri);
		}

		if (logger.isDebugEnabled())
			logger.debug(String.format("IDP's host URI[%s], SSOURL[%s], SLOURL[%s]", hostUri, ssoUrl, sloUrl));

		// The generator receives the host URI, not the SSO URL, as its endpoint argument.
		SAML2EndpointURL url = new SAML2EndpointURL(hostUri);

		SAML2IdPConfigurationCustomImpl idpConfiguration = new SAML2IdPConfigurationCustomImpl(ssoUrl, sloUrl);
		String metadataXML;
		try {
			metadataXML = SAML2MetadataGenerator.getInstance().generateMetadata(idpConfiguration, url, null, null);
			// The content type is set only when generation succeeds.
			resp.setContentType("application/xml");
			// getBytes with no argument encodes using the platform default charset.
			resp.getOutputStream().write(metadataXML.getBytes());
			resp.getOutputStream().close();
		} catch (IllegalArgumentException e) {
			logger.error("generating metadata failed for " + idpConfiguration.toString() + "::", e);
		} catch (SAML2Exception e) {
			logger.error("generating metadata failed for " + idpConfiguration.toString() + "::", e);
		} catch (SAML2ConfigurationException e) {
			logger.error("generating metadata failed for " + idpConfiguration.toString() + "::", e);
		}
	}
}
