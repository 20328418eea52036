/*
 * Maps the MobileServiceDetails table to a JPA entity, exposed by the data service, that holds the
 * details of one linked MobileService.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;
import com.sap.businessone.odata4j.annotation.DataService;
import com.sap.businessone.odata4j.annotation.DataServiceColumn;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * The server details of a mobile service; this side owns the join.
 */
@Entity
@Table(name = "MobileServiceDetails")
@DataService(entitySetName = "MobileServiceDetails", entityName = "MobileServiceDetail")
public class MobileServiceDetail extends BaseObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the caller; no generated value is declared.
	 */
	@Id
	@DataServiceColumn(name = "ID")
	private Integer id;

	/**
	 * Because this side carries the JoinColumn, this table stores the MobileService_Id foreign
	 * key; the data service shows it as the MobileService property.
	 */
	@OneToOne
	@JoinColumn(name = "MobileService_Id")
	@DataServiceColumn(name = "MobileService")
	private MobileService mobileService;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}
}
