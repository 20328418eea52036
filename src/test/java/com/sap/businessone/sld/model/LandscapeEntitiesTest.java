/*
 * Persists landscape entities through the JPA session and reads them back to check what the
 * mappings do. A database server instance writes its passwords encrypted and reads them back
 * plain, a link is checked before it is kept, and an XApp service derives its SAML issuer and
 * role. Each entity is stored in its own committed transaction and then reloaded through a fresh
 * entity manager, so values come from the database, not from objects already in memory.
 */
package com.sap.businessone.sld.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sap.businessone.odata4j.enhance.JPASession;
import com.sap.businessone.odata4j.enhance.ODataServiceException;
import com.sap.businessone.odata4j.producer.jpa.IdGenerator;
import com.sap.businessone.sld.system.DBConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

class LandscapeEntitiesTest {

	/**
	 * Each call persists a new machine with the next id, so an entity that needs a machine can
	 * refer to one that exists.
	 */
	private static LogicalMachine storedMachine() {
		LogicalMachine machine = new LogicalMachine();
		machine.setId(IdGenerator.getIdGenerator().getNextId(LogicalMachine.class));
		JPASession.beginTransaction();
		JPASession.currentEntityManager().persist(machine);
		JPASession.commitTransaction();
		return machine;
	}

	private static void store(Object entity) {
		JPASession.beginTransaction();
		JPASession.currentEntityManager().persist(entity);
		JPASession.commitTransaction();
	}

	/**
	 * Evicting the shared cache and opening a new entity manager makes find query the database, so
	 * the read exercises the column mappings instead of returning the persisted object.
	 */
	private static EntityManager freshEntityManager() {
		EntityManager em = JPASession.currentEntityManager();
		em.getEntityManagerFactory().getCache().evictAll();
		return em.getEntityManagerFactory().createEntityManager();
	}

	@Test
	void dbServerInstancePasswordsAreStoredEncryptedAndReadBackPlain() throws Exception {
		LogicalMachine machine = storedMachine();
		DBServerInstance db = new DBServerInstance();
		db.setId(IdGenerator.getIdGenerator().getNextId(DBServerInstance.class));
		db.setName("hana-" + db.getId());
		db.setServerType("HANA");
		db.setIsTrustedConnection(false);
		db.setLogicalMachine(machine);
		db.setPassword("pass-1");
		db.setRopassword("pass-2");
		db.setB1ShrPwd("pass-3");
		store(db);

		// Raw JDBC reads the columns as stored and bypasses the entity mapping, which shows that
		// the values in the table differ from the plain passwords.
		try (Connection conn = DBConnectionManager.getConnection();
				PreparedStatement stmt = conn.prepareStatement(
						"SELECT PASSWORD, ROPASSWORD, B1SHRPWD FROM DBSERVERINSTANCES WHERE ID = ?")) {
			stmt.setInt(1, db.getId());
			ResultSet rs = stmt.executeQuery();
			rs.next();
			// Column N holds the value set as pass-N, so the loop compares each column with its
			// own plain password.
			for (int column = 1; column <= 3; column++) {
				assertNotEquals("pass-" + column, rs.getString(column));
			}
		}
		// Loading through JPA must give the plain texts back, so decryption happens on load.
		DBServerInstance loaded = freshEntityManager().find(DBServerInstance.class, db.getId());
		assertEquals("pass-1", loaded.getPassword());
		assertEquals("pass-2", loaded.getRopassword());
		assertEquals("pass-3", loaded.getB1ShrPwd());
		assertEquals(machine.getId(), loaded.getLogicalMachine().getId());
	}

	@Test
	void mobileServiceIsStoredAndItsLinkChecked() {
		MobileService service = new MobileService();
		service.setId(IdGenerator.getIdGenerator().getNextId(MobileService.class));
		service.setName("mobile-" + service.getId());
		service.setLink("https://mobile.example.com:8443/service");
		// A value that is not a URL is refused with code 513, and the earlier link is kept, as the
		// next assertion checks.
		ODataServiceException refused = assertThrows(ODataServiceException.class, () -> service.setLink("not a url"));
		assertEquals(513, refused.getCode());
		assertEquals("https://mobile.example.com:8443/service", service.getLink());
		store(service);

		MobileService loaded = freshEntityManager().find(MobileService.class, service.getId());
		assertEquals(service.getName(), loaded.getName());
		assertEquals("https://mobile.example.com:8443/service", loaded.getLink());
		// An empty link is accepted and kept as empty instead of being rejected.
		loaded.setLink("");
		assertEquals("", loaded.getLink());

		// Two services on new machines that have no ids compare equal and hash alike.
		MobileService onNewMachine = new MobileService();
		onNewMachine.setLogicalMachine(new LogicalMachine());
		MobileService onOtherNewMachine = new MobileService();
		onOtherNewMachine.setLogicalMachine(new LogicalMachine());
		assertEquals(onNewMachine.hashCode(), onOtherNewMachine.hashCode());
		assertEquals(onNewMachine, onOtherNewMachine);
	}

	@Test
	void xAppServiceIsStoredAndActsAsSamlServiceProvider() {
		XAppService service = new XAppService();
		service.setId(IdGenerator.getIdGenerator().getNextId(XAppService.class));
		service.setName("xapp-" + service.getId());
		service.setLogicalMachine(storedMachine());
		service.setLink("https://host:40000/app/index");
		// A link without a scheme and host is refused with the same code 513.
		assertEquals(513, assertThrows(ODataServiceException.class, () -> service.setLink("host:40000")).getCode());
		store(service);

		XAppService loaded = freshEntityManager().find(XAppService.class, service.getId());
		// The issuer is the link's scheme, host and port with the path dropped, and the role is
		// SBO, the value SAMLROLE.ROLE_SBO gives.
		assertEquals("https://host:40000", loaded.getIssuer());
		assertEquals("SBO", loaded.getRole());
		assertEquals(service.getLogicalMachine().getId(), loaded.getLogicalMachine().getId());
		// A null link gives a null issuer and an empty link gives an empty issuer, with no
		// exception.
		loaded.setLink(null);
		assertNull(loaded.getLink());
		assertNull(loaded.getIssuer());
		loaded.setLink("");
		assertEquals("", loaded.getIssuer());
	}
}
