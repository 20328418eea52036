/*
 * Stand-in for the OData framework's DataServiceColumn annotation, which can't be had: names the
 * OData property under which a field is published.
 */
package com.sap.businessone.odata4j.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataServiceColumn {
	String name();
}
