/*
 * Runs the same create, read, update and destroy sequence against both IdpConfigService
 * implementations: one keeps the configuration in the HTTP session, the other in the database
 * keyed by session id. Create derives the SSO and SLO URLs from the request's scheme, host, port
 * and context path. Update replaces what is stored, and destroy removes it, including the
 * database's TrustedSPEntity rows for that session id.
 */
package com.sap.businessone.sld.saml2.idp.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sap.businessone.odata4j.enhance.JPASession;
import com.sap.businessone.sld.saml2.idp.IdpConfigService;
import com.sap.businessone.sld.saml2.idp.configuration.SAML2IdPConfigurationCustomImpl;
import com.sap.businessone.sld.saml2.idp.model.IdpConfigEntity;
import com.sap.security.saml2.cfg.interfaces.read.SAML2TrustedSP;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

class IdpConfigServiceTest {

	private static MockHttpServletRequest request(String sessionId) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sld/saml2/idp/sso");
		request.setServerName("idp.example.com");
		request.setServerPort(8080);
		request.setContextPath("/sld");
		request.setSession(new MockHttpSession(null, sessionId));
		return request;
	}

	/**
	 * Counts the TrustedSPEntity rows stored for one session id; used after destroy to show that
	 * the SP rows went with the configuration.
	 */
	private static long trustedSPRows(String sessionId) {
		return JPASession.currentEntityManager()
				.createQuery("SELECT COUNT(d) FROM TrustedSPEntity d WHERE d.sid=:sid", Long.class)
				.setParameter("sid", sessionId).getSingleResult();
	}

	@Test
	void sessionKeepsTheConfiguration() {
		IdpConfigService service = new IdpConfigServiceSessionImpl();
		MockHttpServletRequest request = request("s-1");
		assertNull(service.getIdPConfiguration(request));

		SAML2IdPConfigurationCustomImpl created = service.createNewIdpConfiguration(request);
		// The SLO URL differs from the request's own path /sld/saml2/idp/sso, so both URLs are
		// built from the server, port and context path, not copied from the request URI.
		assertEquals("http://idp.example.com:8080/sld/saml2/idp/sso", created.getSingleSignOnServiceURL());
		assertEquals("http://idp.example.com:8080/sld/saml2/idp/slo", created.getSingleLogoutServiceURL());
		assertEquals(created, service.getIdPConfiguration(request));

		SAML2IdPConfigurationCustomImpl updated = new SAML2IdPConfigurationCustomImpl("https://a/sso", "https://a/slo");
		updated.addSP("sp", "https://sp/acs", "https://sp/slo");
		service.updateIdPConfiguration(request, updated);
		// After the update, the session returns the replacement configuration, whose only SP is
		// "sp".
		assertEquals("sp", service.getIdPConfiguration(request).getAllTrustedSPs().iterator().next().getName());

		service.destroyIdPConfiguration(request);
		assertNull(service.getIdPConfiguration(request));
	}

	@Test
	void databaseKeepsTheConfigurationBySessionId() {
		IdpConfigService service = new IdpConfigServiceDBImpl();
		MockHttpServletRequest request = request("db-session-1");
		assertNull(service.getIdPConfiguration(request));

		SAML2IdPConfigurationCustomImpl created = service.createNewIdpConfiguration(request);
		// Create has written an IdpConfigEntity whose id is the session id.
		assertNotNull(JPASession.currentEntityManager().find(IdpConfigEntity.class, "db-session-1"));
		assertEquals("http://idp.example.com:8080/sld/saml2/idp/sso",
				service.getIdPConfiguration(request).getSingleSignOnServiceURL());
		// A second create on the same session must give the same SLO URL as the first.
		SAML2IdPConfigurationCustomImpl again = service.createNewIdpConfiguration(request);
		assertEquals(created.getSingleLogoutServiceURL(), again.getSingleLogoutServiceURL());

		// SPs added to the returned object reach the store only through updateIdPConfiguration;
		// the read-back then counts 2.
		created.addSP("sp-1", "https://sp1/acs", "https://sp1/slo");
		created.addSP("sp-2", "https://sp2/acs", "https://sp2/slo");
		service.updateIdPConfiguration(request, created);
		assertEquals(2, service.getIdPConfiguration(request).getAllTrustedSPs().size());

		// The update's new URLs and single SP replace, rather than merge with, the two stored SPs,
		// so the read-back finds 1 SP, not 3.
		SAML2IdPConfigurationCustomImpl oneSP = new SAML2IdPConfigurationCustomImpl("https://a/sso", "https://a/slo");
		oneSP.addSP("sp-3", "https://sp3/acs", "https://sp3/slo");
		service.updateIdPConfiguration(request, oneSP);
		SAML2IdPConfigurationCustomImpl read = service.getIdPConfiguration(request);
		assertEquals("https://a/sso", read.getSingleSignOnServiceURL());
		assertEquals(1, read.getAllTrustedSPs().size());
		SAML2TrustedSP sp = read.getAllTrustedSPs().iterator().next();
		assertEquals("sp-3", sp.getName());
		assertEquals("https://sp3/acs", sp.getAssertionConsumerServiceURL());
		assertEquals("https://sp3/slo", sp.getSingleLogoutServiceURL());

		service.destroyIdPConfiguration(request);
		assertNull(service.getIdPConfiguration(request));
		// Destroy leaves no trusted SP rows under that session id.
		assertEquals(0, trustedSPRows("db-session-1"));
	}
}
