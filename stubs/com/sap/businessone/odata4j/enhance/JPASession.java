/*
 * Stand-in for the OData framework's JPASession, which can't be had: one EntityManager per thread
 * from the project's persistence unit "sld". System properties override the unit's settings, so
 * -Djavax.persistence.jdbc.url points it at another database.
 */
package com.sap.businessone.odata4j.enhance;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class JPASession {
	private static EntityManagerFactory factory;

	private static final ThreadLocal<EntityManager> current = new ThreadLocal<EntityManager>();

	private static synchronized EntityManagerFactory getFactory() {
		if (factory == null) {
			factory = Persistence.createEntityManagerFactory("sld", System.getProperties());
		}
		return factory;
	}

	public static EntityManager currentEntityManager() {
		EntityManager em = current.get();
		if (em == null || !em.isOpen()) {
			em = getFactory().createEntityManager();
			current.set(em);
		}
		return em;
	}

	public static void beginTransaction() {
		currentEntityManager().getTransaction().begin();
	}

	public static void commitTransaction() {
		currentEntityManager().getTransaction().commit();
	}

	public static void rollbackTransaction() {
		if (currentEntityManager().getTransaction().isActive()) {
			currentEntityManager().getTransaction().rollback();
		}
	}
}
