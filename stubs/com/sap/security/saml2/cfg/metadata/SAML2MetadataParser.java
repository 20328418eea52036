/*
 * Stand-in for the SAML2 library's SAML2MetadataParser, which can't be had: one trusted provider
 * per EntityDescriptor of SAML2 metadata, with its first ACS and SLO locations.
 */
package com.sap.security.saml2.cfg.metadata;

import com.sap.security.saml2.cfg.exceptions.SAML2MetadataParseException;
import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.common.SAML2Utils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SAML2MetadataParser {
	public static List<SAML2MetadataTrustedProvider> parseSAML2Metadata(String metadata)
			throws SAML2MetadataParseException {
		Element root;
		try {
			root = SAML2Utils.parseXML(metadata).getDocumentElement();
		} catch (SAML2Exception e) {
			throw new SAML2MetadataParseException("SAML2 metadata is not well-formed XML", e);
		}
		boolean single = "EntityDescriptor".equals(root.getLocalName());
		if (!SAML2Utils.METADATA_NS.equals(root.getNamespaceURI())
				|| !(single || "EntitiesDescriptor".equals(root.getLocalName()))) {
			throw new SAML2MetadataParseException("Not SAML2 metadata: " + root.getTagName(), null);
		}
		NodeList entities = root.getOwnerDocument().getElementsByTagNameNS(SAML2Utils.METADATA_NS, "EntityDescriptor");
		List<SAML2MetadataTrustedProvider> providers = new ArrayList<SAML2MetadataTrustedProvider>();
		for (int i = 0; i < entities.getLength(); i++) {
			Element entity = (Element) entities.item(i);
			providers.add(new SAML2MetadataTrustedProvider(entity.getAttribute("entityID"),
					firstLocation(entity, "AssertionConsumerService"), firstLocation(entity, "SingleLogoutService")));
		}
		return providers;
	}

	private static String firstLocation(Element entity, String service) {
		NodeList services = entity.getElementsByTagNameNS(SAML2Utils.METADATA_NS, service);
		return services.getLength() == 0 ? null : ((Element) services.item(0)).getAttribute("Location");
	}
}
