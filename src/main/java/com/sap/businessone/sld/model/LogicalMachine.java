/*
 * Maps the LogicalMachines table to a JPA entity that the data service exposes under the same
 * name; other entities point at it by id.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;
import com.sap.businessone.odata4j.annotation.DataService;
import com.sap.businessone.odata4j.annotation.DataServiceColumn;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A machine of the landscape, which the database instances and services run on.
 */
@Entity
@Table(name = "LogicalMachines")
@DataService(entitySetName = "LogicalMachines", entityName = "LogicalMachine")
public class LogicalMachine extends BaseObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the caller, as the tests do with IdGenerator before persisting, since no value
	 * is generated.
	 */
	@Id
	@DataServiceColumn(name = "ID")
	private Integer id;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}
}
