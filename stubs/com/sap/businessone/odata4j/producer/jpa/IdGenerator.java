/*
 * Stand-in for the OData framework's IdGenerator, which can't be had: the next free Integer id of
 * an entity, one above the highest stored.
 */
package com.sap.businessone.odata4j.producer.jpa;

import com.sap.businessone.odata4j.enhance.JPASession;

import javax.persistence.EntityManager;

public class IdGenerator {
	private static final IdGenerator instance = new IdGenerator();

	public static IdGenerator getIdGenerator() {
		return instance;
	}

	public synchronized Integer getNextId(Class<?> entityClass) {
		EntityManager em = JPASession.currentEntityManager();
		String entityName = em.getMetamodel().entity(entityClass).getName();
		Integer max = em.createQuery("SELECT MAX(e.id) FROM " + entityName + " e", Integer.class)
				.getSingleResult();
		return max == null ? 1 : max + 1;
	}
}
