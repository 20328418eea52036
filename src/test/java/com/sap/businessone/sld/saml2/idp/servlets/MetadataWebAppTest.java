/*
 * Tests the IdP metadata endpoint and the SP lookup over real HTTP against Jetty on a port it
 * picks. By default the metadata names the request's own host. With ?isExt=true or the
 * sap-b1-extAddress header it names the SLD external URL stored in COMPONENTDETAILS, and
 * isExt=false in the query overrides the header. SP metadata persisted through JPA is found via
 * the Spring bean factory by the extra /test/sp servlet. One server is shared by all tests, and
 * COMPONENTDETAILS is cleared through plain JDBC at start and after the external-address test.
 */
package com.sap.businessone.sld.saml2.idp.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.businessone.odata4j.enhance.JPASession;
import com.sap.businessone.odata4j.enhance.WebContext;
import com.sap.businessone.odata4j.producer.jpa.IdGenerator;
import com.sap.businessone.sld.model.SAMLSPMetadata;
import com.sap.businessone.sld.saml2.idp.EndpointUtils;
import com.sap.businessone.sld.system.DBConnectionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The web application as web.xml joins it, served by Jetty on 127.0.0.1. */
class MetadataWebAppTest {
	private static Server server;
	private static String host;

	/** What another servlet of the application does: looks an SP up through the bean factory. */
	public static class SPLookupServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			// The request has to be registered first, because the bean factory is found through
			// the current thread's request. A RuntimeException's message goes out as the body with
			// status 200, which get() requires, so the test can compare the message text.
			WebContext.putWebContext(req, resp);
			try {
				resp.getWriter().write(EndpointUtils.getSAMLSPMetadata(req.getParameter("issuer")).getMetadata());
			} catch (RuntimeException e) {
				resp.getWriter().write(e.getMessage());
			}
		}
	}

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back from the connector after start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/sld");
		// Classes on the test classpath are preferred over the web application's own, so the
		// servlets and the test run on the same loaded classes.
		webapp.setParentLoaderPriority(true);
		webapp.addServlet(new ServletHolder(new SPLookupServlet()), "/test/sp");
		server.setHandler(webapp);
		server.start();
		host = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// With no COMPONENTDETAILS row, no external address is configured, as the first assertion
		// of the external-address test expects.
		sql("DELETE FROM COMPONENTDETAILS");
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Binds each value as a string parameter, 1 to n in order, and runs one update. The statement
	 * and connection are closed in reverse order.
	 */
	private static void sql(String statement, String... values) throws Exception {
		try (Connection conn = DBConnectionManager.getConnection();
				PreparedStatement stmt = conn.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) {
				stmt.setString(i + 1, values[i]);
			}
			stmt.executeUpdate();
		}
	}

	/**
	 * Sends the header only when extHeader is non-null and requires status 200. The content type
	 * is checked only for metadata bodies that hold an EntityDescriptor, so error text from the
	 * same path is exempt.
	 */
	private static String get(String path, String extHeader) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
		if (extHeader != null) {
			conn.setRequestProperty("sap-b1-extAddress", extHeader);
		}
		assertEquals(200, conn.getResponseCode());
		String body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (path.contains("/metadata") && body.contains("EntityDescriptor")) {
			assertTrue(conn.getContentType().startsWith("application/xml"));
		}
		return body;
	}

	/**
	 * The metadata text is passed as each assertion's message, so a failure prints the whole XML.
	 */
	private static void assertAdvertises(String entityID, String sldAddress, String metadata) {
		assertTrue(metadata.contains("entityID=\"" + entityID + "\""), metadata);
		assertTrue(metadata.contains("SingleSignOnService Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect\""
				+ " Location=\"" + sldAddress + "/saml2/idp/sso\""), metadata);
		assertTrue(metadata.contains("Location=\"" + sldAddress + "/saml2/idp/slo\""), metadata);
	}

	@Test
	void metadataAdvertisesTheRequestsOwnHost() throws Exception {
		assertAdvertises(host + "/", host + "/sld", get("/sld/saml2/idp/metadata", null));
	}

	@Test
	void metadataAdvertisesTheExternalAddressWhenFlagged() throws Exception {
		// With no external URL stored, isExt=true gives this message as a 200 body instead of
		// metadata.
		assertEquals("SLD's external address should be configured first", get("/sld/saml2/idp/metadata?isExt=true", null));

		sql("INSERT INTO COMPONENTDETAILS (SPTYPE, EXTERNALURLS) VALUES (?, ?)", "SLD",
				"https://ext.example.com:40000/sld/index");
		try {
			String ext = "https://ext.example.com:40000/sld";
			assertAdvertises(ext, ext, get("/sld/saml2/idp/metadata?isExt=true", null));
			assertAdvertises(ext, ext, get("/sld/saml2/idp/metadata", "true"));
			// isExt=false in the query wins over the header set to true, giving the local
			// addresses again.
			assertAdvertises(host + "/", host + "/sld", get("/sld/saml2/idp/metadata?isExt=false", "true"));
		} finally {
			// Runs even when an assertion fails, so later tests see no external address.
			sql("DELETE FROM COMPONENTDETAILS");
		}
	}

	@Test
	void registeredSPMetadataIsFoundThroughTheBeanFactory() throws Exception {
		SAMLSPMetadata metadata = new SAMLSPMetadata();
		// The id comes from IdGenerator, and the row is committed before the request, so the
		// servlet's lookup on a Jetty thread can see it.
		metadata.setId(IdGenerator.getIdGenerator().getNextId(SAMLSPMetadata.class));
		metadata.setIssuer("https://sp.example.com");
		metadata.setMetadata("<EntityDescriptor entityID=\"https://sp.example.com\"/>");
		JPASession.beginTransaction();
		JPASession.currentEntityManager().persist(metadata);
		JPASession.commitTransaction();

		assertEquals(metadata.getMetadata(), get("/sld/test/sp?issuer=https://sp.example.com", null));
		// An unknown issuer makes the lookup throw, and the servlet writes this message as the
		// body.
		assertEquals("SAML2 SSO SP metadata is not provided", get("/sld/test/sp?issuer=https://other.example.com", null));
	}
}
