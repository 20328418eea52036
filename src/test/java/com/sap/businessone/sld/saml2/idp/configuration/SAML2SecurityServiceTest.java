/*
 * Tests how the SAML2 IdP signing pair is created by the self-signed helper, imported from a
 * PKCS12 keystore and renewed once it has expired. Each test begins with emptyStore, which deletes
 * the SInfo and SecurityConfig rows and clears the helper's static held pair, so no earlier test's
 * pair carries over. Before each read-back, freshEntityManager evicts the JPA cache and closes the
 * thread's manager, so the check reads rows from the database. Keys and certificates come from the
 * JDK-internal sun.security keytool classes.
 */
package com.sap.businessone.sld.saml2.idp.configuration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.businessone.odata4j.enhance.JPASession;
import com.sap.businessone.sld.model.SecurityConfig;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sun.security.tools.keytool.CertAndKeyGen;
import sun.security.x509.X500Name;

class SAML2SecurityServiceTest {
	/**
	 * Seconds in a day, 86400. It serves as the validity argument of getSelfCertificate, which
	 * takes seconds, and as the divisor that turns a millisecond span (after dividing by 1000)
	 * into whole days.
	 */
	private static final long DAY = 24L * 60 * 60;

	/**
	 * JUnit 5 creates a new test-class instance for each test method by default, so each test gets
	 * its own service.
	 */
	private final SAML2SecurityService service = new SAML2SecurityService();

	/**
	 * JUnit gives each test a new temporary directory and deletes it afterwards, so the keystore
	 * files written by keystore() never outlive the test.
	 */
	@TempDir
	Path dir;

	/** Starts each test on an empty store, a new EntityManager and a helper holding no pair. */
	@BeforeEach
	void emptyStore() throws Exception {
		// Both deletes run in one committed transaction before the test body. The first test reads
		// SecurityConfig with getSingleResult, which needs exactly one row, so the table must
		// start empty.
		JPASession.beginTransaction();
		JPASession.currentEntityManager().createQuery("DELETE FROM SInfo s").executeUpdate();
		JPASession.currentEntityManager().createQuery("DELETE FROM SecurityConfig s").executeUpdate();
		JPASession.commitTransaction();
		// The deletes above went through the current manager, so it is dropped here to keep it
		// from serving the test any stale state.
		freshEntityManager();
		// saml2IdpCert is static, so it outlives the per-test instances. Setting it to null by
		// reflection means a pair held from an earlier test in the same JVM cannot be handed out
		// again.
		Field held = SAML2IdpCertSelfSignedHelper.class.getDeclaredField("saml2IdpCert");
		held.setAccessible(true);
		held.set(null, null);
	}

	/**
	 * Evicts the factory's shared second-level cache and closes the thread's EntityManager. A read
	 * after this has to load from the database, so it proves the data was persisted and not only
	 * held in memory.
	 */
	private static void freshEntityManager() {
		EntityManager em = JPASession.currentEntityManager();
		em.getEntityManagerFactory().getCache().evictAll();
		em.close();
	}

	/**
	 * Generates a new 2048-bit RSA pair on each call, so two calls give unrelated keys. The pair
	 * signs with SHA256withRSA.
	 */
	private static CertAndKeyGen keyPair() throws Exception {
		CertAndKeyGen keys = new CertAndKeyGen("RSA", "SHA256WithRSA");
		keys.generate(2048);
		return keys;
	}

	/**
	 * Writes a PKCS12 file named alias + ".p12" into the temp directory. It holds one key entry
	 * under alias, and the store and the key both use the password "changeit". The import test
	 * passes that password to succeed and another one to fail.
	 */
	private Path keystore(String alias, CertAndKeyGen keys, X509Certificate cert) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		// A KeyStore must be loaded before entries can be set; a null stream makes it an empty
		// store.
		store.load(null, null);
		store.setKeyEntry(alias, keys.getPrivateKey(), "changeit".toCharArray(), new Certificate[] { cert });
		Path file = dir.resolve(alias + ".p12");
		try (FileOutputStream out = new FileOutputStream(file.toFile())) {
			store.store(out, "changeit".toCharArray());
		}
		return file;
	}

	@Test
	void helperCreatesAndStoresASelfSignedCertificate() throws Exception {
		// The store is empty and the helper holds no pair, so this call must create one. Equal
		// subject and issuer, plus verification under the certificate's own key, show that it is
		// self-signed.
		SAML2IdpCert created = SAML2IdpCertSelfSignedHelper.getSAML2IdpCert();
		X509Certificate cert = created.getCert();
		// The RFC1779 format fixes the attribute spelling and the ", " separators, so the expected
		// string can be compared exactly.
		assertEquals("CN=Administrator, OU=B1, O=SAP, C=CN", cert.getSubjectX500Principal().getName(
				javax.security.auth.x500.X500Principal.RFC1779));
		assertEquals(cert.getSubjectX500Principal(), cert.getIssuerX500Principal());
		cert.verify(cert.getPublicKey());
		assertEquals(2048, ((RSAPublicKey) cert.getPublicKey()).getModulus().bitLength());
		// For example, notAfter minus notBefore of 315,360,000,000 ms / 1000 / 86400 gives 3650.
		// Integer division truncates, so only a span of whole days reaches exactly 3650.
		long days = (cert.getNotAfter().getTime() - cert.getNotBefore().getTime()) / 1000 / DAY;
		assertEquals(3650, days);

		freshEntityManager();
		SAML2IdpCert loaded = service.loadSAML2Certificate();
		assertEquals(cert, loaded.getCert());
		// An RSA public key and its private key share the modulus, so equal moduli show that the
		// loaded private key belongs to the certificate.
		assertEquals(((RSAPublicKey) cert.getPublicKey()).getModulus(), ((RSAPrivateKey) loaded.getPrivKey()).getModulus());

		// Java-serialises the created private key and Base64-encodes it. The assertion below then
		// shows that the single stored SecurityConfig value is not that bare encoding.
		ByteArrayOutputStream serialized = new ByteArrayOutputStream();
		new ObjectOutputStream(serialized).writeObject(created.getPrivKey());
		String storedKey = JPASession.currentEntityManager()
				.createQuery("SELECT c FROM SecurityConfig c", SecurityConfig.class).getSingleResult().getValue();
		assertNotEquals(Base64.getEncoder().encodeToString(serialized.toByteArray()), storedKey);
	}

	@Test
	void importReplacesTheStoredPairOnlyWithAReadableOne() throws Exception {
		X509Certificate original = service.createAndPersistSAML2IdpCert().getCert();
		CertAndKeyGen keys = keyPair();
		// The validity is 365 * 86400 seconds, so the certificate lasts one year from now.
		X509Certificate imported = keys.getSelfCertificate(new X500Name("cn=Imported"), new Date(), 365 * DAY);
		Path file = keystore("imported", keys, imported);

		// Neither call is wrapped in assertThrows, so both the wrong password and the empty path
		// must return without throwing. The outcome is checked only by reloading.
		service.importSAML2Key(file.toString(), "wrong", "imported");
		service.importSAML2Key("", "changeit", "imported");
		freshEntityManager();
		assertEquals(original, service.loadSAML2Certificate().getCert());

		service.importSAML2Key(file.toString(), "changeit", "imported");
		freshEntityManager();
		SAML2IdpCert loaded = service.loadSAML2Certificate();
		assertEquals(imported, loaded.getCert());
		// Comparing the encoded bytes shows that the private key was replaced along with the
		// certificate.
		assertArrayEquals(keys.getPrivateKey().getEncoded(), loaded.getPrivKey().getEncoded());

		CertAndKeyGen otherKeys = keyPair();
		X509Certificate other = otherKeys.getSelfCertificate(new X500Name("cn=Other"), new Date(), 365 * DAY);
		// The keystore holds only the entry "other", and the test expects the null alias to pick
		// it.
		service.importSAML2Key(keystore("other", otherKeys, other).toString(), "changeit", null);
		freshEntityManager();
		assertEquals(other, service.loadSAML2Certificate().getCert());
	}

	@Test
	void helperReplacesAnExpiredCertificate() throws Exception {
		CertAndKeyGen keys = keyPair();
		// Starts 2000 days back and lasts one day, so it expired about 1999 days ago. It is
		// written straight to the store below.
		X509Certificate expired = keys.getSelfCertificate(new X500Name("cn=Expired"),
				new Date(System.currentTimeMillis() - 2000 * DAY), DAY);
		service.serializeSAMLCertificate(keys.getPrivateKey(), expired);
		freshEntityManager();

		SAML2IdpCert renewed = SAML2IdpCertSelfSignedHelper.getSAML2IdpCert();
		assertTrue(renewed.isValid());
		// A valid certificate that differs from the stored one shows that the helper renewed it
		// instead of returning the expired pair.
		assertNotEquals(expired, renewed.getCert());
		freshEntityManager();
		// Reading back through a new manager shows that the renewed pair replaced the expired one
		// in the database.
		assertEquals(renewed.getCert(), service.loadSAML2Certificate().getCert());
	}
}
