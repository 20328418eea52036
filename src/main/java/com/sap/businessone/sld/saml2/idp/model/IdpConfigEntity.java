/*
 * Persists the SSO and SLO endpoint URLs of one session's IdP configuration under the session ID,
 * together with the time it was created.
 */
package com.sap.businessone.sld.saml2.idp.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A session's IdP configuration, keyed by the session ID.
 */
@Entity
@Table(name = "IdpConfigs")
public class IdpConfigEntity {

	/**
	 * Set by the caller, since no value is generated; 250 characters bound the session ID.
	 */
	@Id
	@Column(length = 250)
	private String id;

	/**
	 * Stays null unless setCreationTime is called; nothing in this class fills it in.
	 */
	private Long creationTime;

	@Column(length = 2048)
	private String ssoUrl;

	@Column(length = 2048)
	private String sloUrl;

	public void setId(String id) {
		this.id = id;
	}

	public void setCreationTime(Long creationTime) {
		this.creationTime = creationTime;
	}

	public String getSsoUrl() {
		return ssoUrl;
	}

	public void setSsoUrl(String ssoUrl) {
		this.ssoUrl = ssoUrl;
	}

	public String getSloUrl() {
		return sloUrl;
	}

	public void setSloUrl(String sloUrl) {
		this.sloUrl = sloUrl;
	}
}
