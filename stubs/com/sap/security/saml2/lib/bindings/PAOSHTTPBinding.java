/*
 * Stand-in for the SAML2 library's PAOS binding, which can't be had: the AuthnRequest carried in
 * the SOAP body of a request, parsed.
 */
package com.sap.security.saml2.lib.bindings;

import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.common.SAML2ProtocolFactory;
import com.sap.security.saml2.lib.common.SAML2Utils;
import com.sap.security.saml2.lib.interfaces.protocols.SAML2AuthRequest;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PAOSHTTPBinding {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	public static SAML2AuthRequest extractSAML2AuthnRequest(HttpServletRequest request) throws SAML2Exception {
		try {
			String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			Element envelope = SAML2Utils.parseXML(body).getDocumentElement();
			NodeList bodies = envelope.getElementsByTagNameNS(SOAP_NS, "Body");
			if (!"Envelope".equals(envelope.getLocalName()) || bodies.getLength() == 0) {
				throw new SAML2Exception("Not a SOAP envelope with a body");
			}
			NodeList requests = ((Element) bodies.item(0)).getElementsByTagNameNS(SAML2Utils.PROTOCOL_NS, "AuthnRequest");
			if (requests.getLength() == 0) {
				throw new SAML2Exception("No AuthnRequest in the SOAP body");
			}
			StringWriter xml = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(requests.item(0)),
					new StreamResult(xml));
			SAML2AuthRequest authnRequest = SAML2ProtocolFactory.getInstance().createAuthnRequest(xml.toString());
			authnRequest.parse();
			return authnRequest;
		} catch (SAML2Exception e) {
			throw e;
		} catch (Exception e) {
			throw new SAML2Exception("Could not read the SOAP request", e);
		}
	}
}
