package com.sap.businessone.sld.dao.impl;

import com.sap.businessone.odata4j.enhance.JPASession;
import com.sap.businessone.sld.model.SAMLSPMetadata;

import java.util.List;

/**
 * Looks up the metadata of the service providers registered with the IdP.
 */
public class SAMLSPMetadataDAOImpl {

	/**
	 * @return the metadata registered under the issuer, or null when there is none
	 */
	public SAMLSPMetadata get(String issuer) {
		List<SAMLSPMetadata> found = JPASession.currentEntityManager()
				.createQuery("SELECT m FROM SAMLSPMetadata m WHERE m.issuer=:issuer", SAMLSPMetadata.class)
				.setParameter("issuer", issuer).getResultList();
		return found.isEmpty() ? null : found.get(0);
	}
}
