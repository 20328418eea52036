/*
 * Stand-in for the OData/JPA framework's BaseObject, which can't be had: the serializable base of
 * the landscape entities, declaring the Integer id that each entity maps itself.
 */
package com.sap.businessone.base;

import java.io.Serializable;

public abstract class BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract Integer getId();

	public abstract void setId(Integer id);
}
