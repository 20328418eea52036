/*
 * Stand-in for the SAML2 library's AuthnRequest, which can't be had: holds the request's XML and,
 * once parsed, its ID, issuer and assertion consumer service URL.
 */
package com.sap.security.saml2.lib.interfaces.protocols;

import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.common.SAML2Utils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SAML2AuthRequest {
	private final String xml;
	private String id;
	private String issuer;
	private String assertionConsumerServiceURL;

	public SAML2AuthRequest(String xml) {
		this.xml = xml;
	}

	public void parse() throws SAML2Exception {
		Element root = SAML2Utils.parseXML(xml).getDocumentElement();
		if (!SAML2Utils.PROTOCOL_NS.equals(root.getNamespaceURI()) || !"AuthnRequest".equals(root.getLocalName())) {
			throw new SAML2Exception("Not a SAML2 AuthnRequest: " + root.getTagName());
		}
		id = root.getAttribute("ID");
		assertionConsumerServiceURL = root.getAttribute("AssertionConsumerServiceURL");
		NodeList issuers = root.getElementsByTagNameNS(SAML2Utils.ASSERTION_NS, "Issuer");
		issuer = issuers.getLength() == 0 ? null : issuers.item(0).getTextContent().trim();
	}

	public String getID() {
		return id;
	}

	public String getIssuer() {
		return issuer;
	}

	public String getAssertionConsumerServiceURL() {
		return assertionConsumerServiceURL;
	}
}
