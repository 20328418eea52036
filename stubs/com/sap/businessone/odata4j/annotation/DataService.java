/*
 * Stand-in for the OData framework's DataService annotation, which can't be had: names the entity
 * set and entity under which an entity class is published.
 */
package com.sap.businessone.odata4j.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataService {
	String entitySetName();

	String entityName();
}
