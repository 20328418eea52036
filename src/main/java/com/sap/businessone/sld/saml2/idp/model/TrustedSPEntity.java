/*
 * Persists one trusted SP per row, with its name and its assertion consumer and logout URLs, tied
 * to a session by sid; toEntity copies an SP from the SAML2 library into a new row.
 */
package com.sap.businessone.sld.saml2.idp.model;

import com.sap.security.saml2.cfg.interfaces.read.SAML2TrustedSP;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An SP trusted by a session's IdP configuration; sid is that session's ID.
 */
@Entity(name = "TrustedSPEntity")
@Table(name = "TrustedSPs")
public class TrustedSPEntity {

	/**
	 * Generated by the provider, unlike the session-keyed IdpConfigEntity.
	 */
	@Id
	@GeneratedValue
	private Long id;

	@Column(length = 250)
	private String sid;

	@Column(length = 2048)
	private String name;

	@Column(length = 2048)
	private String acsUrl;

	@Column(length = 2048)
	private String sloUrl;

	private Long creationTime;

	/**
	 * Fills only the three SP fields; sid and creationTime stay null until setSid and
	 * setCreationTime are called, so call both before persisting to link the row to its session.
	 */
	public static TrustedSPEntity toEntity(SAML2TrustedSP sp) {
		TrustedSPEntity entity = new TrustedSPEntity();
		entity.name = sp.getName();
		entity.acsUrl = sp.getAssertionConsumerServiceURL();
		entity.sloUrl = sp.getSingleLogoutServiceURL();
		return entity;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public String getAcsUrl() {
		return acsUrl;
	}

	public String getSloUrl() {
		return sloUrl;
	}

	public void setCreationTime(Long creationTime) {
		this.creationTime = creationTime;
	}
}
