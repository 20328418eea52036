/*
 * Stores one service provider's metadata text keyed by issuer; SAMLSPMetadataDAOImpl.get finds a
 * row by that issuer, and EndpointUtils turns the metadata into a trusted provider.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;
import com.sap.businessone.odata4j.annotation.DataService;
import com.sap.businessone.odata4j.annotation.DataServiceColumn;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The SAML2 metadata of a service provider, registered under the issuer it sends.
 */
@Entity
@Table(name = "SAMLSPMetadata")
@DataService(entitySetName = "SAMLSPMetadata", entityName = "SAMLSPMetadata")
public class SAMLSPMetadata extends BaseObject {
	private static final long serialVersionUID = 1L;

	@Id
	@DataServiceColumn(name = "ID")
	private Integer id;

	/**
	 * Unique, so a second registration under the same issuer fails at the database instead of
	 * adding a duplicate row.
	 */
	@Column(length = 2048, unique = true)
	@DataServiceColumn(name = "Issuer")
	private String issuer;

	/**
	 * Integer.MAX_VALUE as the length lets the provider map the whole metadata document to a large
	 * text column instead of a bounded string.
	 */
	@Column(length = Integer.MAX_VALUE)
	@DataServiceColumn(name = "Metadata")
	private String metadata;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}
}
