/*
 * Maps the SInfo table of name and value rows, where each row holds one setting that is looked up
 * by its unique name.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A named piece of system information, such as the IdP's signing certificate.
 */
@Entity
@Table(name = "SInfo")
public class SInfo extends BaseObject {
	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;

	/**
	 * Unique, so each name has at most one row and one value.
	 */
	@Column(length = 250, unique = true)
	private String name;

	/**
	 * The maximum length asks for a large text column, so long values such as encoded certificates
	 * fit.
	 */
	@Column(length = Integer.MAX_VALUE)
	private String value;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
