/*
 * Stand-in for the SAML2 library's SAML2MetadataGenerator, which can't be had: the metadata XML of
 * an IdP, an EntityDescriptor named by its endpoint URL with an IDPSSODescriptor giving its SSO and
 * SLO services. It writes no KeyDescriptor for the certificates, which its one caller leaves null.
 */
package com.sap.security.saml2.cfg.metadata;

import com.sap.security.saml2.cfg.exceptions.SAML2ConfigurationException;
import com.sap.security.saml2.cfg.interfaces.read.SAML2IdPConfiguration;
import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.common.SAML2Utils;

import java.io.StringWriter;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SAML2MetadataGenerator {
	private static final String BINDING_REDIRECT = "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect";
	private static final String BINDING_POST = "urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST";

	private static final SAML2MetadataGenerator instance = new SAML2MetadataGenerator();

	public static SAML2MetadataGenerator getInstance() {
		return instance;
	}

	public String generateMetadata(SAML2IdPConfiguration config, SAML2EndpointURL endpointURL,
			X509Certificate signingCert, X509Certificate encryptionCert)
			throws SAML2Exception, SAML2ConfigurationException {
		if (config == null || endpointURL == null || endpointURL.getURL() == null) {
			throw new IllegalArgumentException("IdP configuration and endpoint URL are required");
		}
		if (config.getSingleSignOnServiceURL() == null || config.getSingleLogoutServiceURL() == null) {
			throw new SAML2ConfigurationException("IdP configuration lacks its SSO or SLO service URL");
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element entity = doc.createElementNS(SAML2Utils.METADATA_NS, "md:EntityDescriptor");
			entity.setAttribute("entityID", endpointURL.getURL());
			doc.appendChild(entity);
			Element idp = child(entity, "md:IDPSSODescriptor");
			idp.setAttribute("protocolSupportEnumeration", SAML2Utils.PROTOCOL_NS);
			for (String binding : new String[] { BINDING_REDIRECT, BINDING_POST }) {
				service(idp, "md:SingleLogoutService", binding, config.getSingleLogoutServiceURL());
			}
			for (String binding : new String[] { BINDING_REDIRECT, BINDING_POST }) {
				service(idp, "md:SingleSignOnService", binding, config.getSingleSignOnServiceURL());
			}
			StringWriter xml = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
			return xml.toString();
		} catch (Exception e) {
			throw new SAML2Exception("Could not generate the IdP metadata", e);
		}
	}

	private static Element child(Element parent, String name) {
		Element child = parent.getOwnerDocument().createElementNS(SAML2Utils.METADATA_NS, name);
		parent.appendChild(child);
		return child;
	}

	private static void service(Element idp, String name, String binding, String location) {
		Element service = child(idp, name);
		service.setAttribute("Binding", binding);
		service.setAttribute("Location", location);
	}
}
