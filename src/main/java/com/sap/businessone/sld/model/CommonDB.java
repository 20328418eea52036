/*
 * Maps the CommonDBs table to a JPA entity that the data service also exposes as CommonDatabases,
 * linking each row to its DBServerInstance.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;
import com.sap.businessone.odata4j.annotation.DataService;
import com.sap.businessone.odata4j.annotation.DataServiceColumn;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A common database held by a database server instance.
 */
@Entity
@Table(name = "CommonDBs")
@DataService(entitySetName = "CommonDatabases", entityName = "CommonDatabase")
public class CommonDB extends BaseObject {
	private static final long serialVersionUID = 1L;

	/**
	 * No generated value is declared, so the caller assigns the id before persisting.
	 */
	@Id
	@DataServiceColumn(name = "ID")
	private Integer id;

	/**
	 * Many common databases may share one instance; the foreign key is held in this table's
	 * DBServerInstance_Id column.
	 */
	@ManyToOne
	@JoinColumn(name = "DBServerInstance_Id")
	@DataServiceColumn(name = "DatabaseInstance")
	private DBServerInstance dbSvrInstance;

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}
}
