/*
 * Holds one session's IdP endpoints and trusted SPs for the SAML2 library, and converts to and
 * from IdpConfigEntity for storage. Only the two endpoint URLs cross that conversion. Trusted SPs
 * are stored apart, each as a TrustedSPEntity, so after fromEntity the SP list starts empty and
 * addSP must refill it.
 */
package com.sap.businessone.sld.saml2.idp.configuration;

import com.sap.businessone.sld.saml2.idp.model.IdpConfigEntity;
import com.sap.security.saml2.cfg.interfaces.read.SAML2IdPConfiguration;
import com.sap.security.saml2.cfg.interfaces.read.SAML2TrustedSP;
import com.sap.security.saml2.cfg.metadata.SAML2MetadataTrustedProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The IdP's configuration for one session: its SSO and SLO endpoints and the SPs it trusts.
 */
public class SAML2IdPConfigurationCustomImpl implements SAML2IdPConfiguration {
	private final String ssoUrl;
	private final String sloUrl;
	/**
	 * Starts empty and grows only through addSP; getAllTrustedSPs returns this same list.
	 */
	private final List<SAML2TrustedSP> trustedSPs = new ArrayList<SAML2TrustedSP>();

	public SAML2IdPConfigurationCustomImpl(String ssoUrl, String sloUrl) {
		this.ssoUrl = ssoUrl;
		this.sloUrl = sloUrl;
	}

	@Override
	public String getSingleSignOnServiceURL() {
		return ssoUrl;
	}

	@Override
	public String getSingleLogoutServiceURL() {
		return sloUrl;
	}

	public void addSP(String name, String acsUrl, String sloUrl) {
		trustedSPs.add(new SAML2MetadataTrustedProvider(name, acsUrl, sloUrl));
	}

	/**
	 * Returns the live list, so any change a caller makes shows up in this configuration.
	 */
	public Collection<SAML2TrustedSP> getAllTrustedSPs() {
		return trustedSPs;
	}

	/**
	 * Copies only the URLs; the id and creation time are left for the caller to set before
	 * persisting.
	 */
	public IdpConfigEntity toEntity() {
		IdpConfigEntity entity = new IdpConfigEntity();
		entity.setSsoUrl(ssoUrl);
		entity.setSloUrl(sloUrl);
		return entity;
	}

	public static SAML2IdPConfigurationCustomImpl fromEntity(IdpConfigEntity entity) {
		return new SAML2IdPConfigurationCustomImpl(entity.getSsoUrl(), entity.getSloUrl());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SAML2IdPConfiguration [ssoUrl=").append(ssoUrl).append(", sloUrl=")
				.append(sloUrl).append(", trustedSPs=");
		// Each SP name is followed by a space, so SPs a and b print as trustedSPs=a b ] and no SPs
		// print as trustedSPs=].
		for (SAML2TrustedSP sp : trustedSPs) {
			sb.append(sp.getName()).append(' ');
		}
		return sb.append(']').toString();
	}
}
