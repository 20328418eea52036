/*
 * Exercises EndpointUtils. It fetches SP metadata over HTTP from a local server and parses it into
 * a trusted provider, reads an AuthnRequest from the redirect, POST and SOAP bindings, and
 * rebuilds a stored SSO request by its profile. It also checks that failures are answered with
 * 401, POST parameters are collected, the external address flag is read, and an external address
 * is cut to its context path. The two XML constants feed most cases, and assertIsTheRequest checks
 * each parsed request by the ID and issuer that AUTHN_REQUEST carries.
 */
package com.sap.businessone.sld.saml2.idp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.businessone.sld.model.SAMLSPMetadata;
import com.sap.businessone.sld.saml2.idp.model.SAML2SSORequestEntity;
import com.sap.security.saml2.cfg.metadata.SAML2MetadataTrustedProvider;
import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.interfaces.protocols.SAML2AuthRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class EndpointUtilsTest {
	/**
	 * The ID and Issuer here are what assertIsTheRequest expects after each parse.
	 */
	private static final String AUTHN_REQUEST = "<samlp:AuthnRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\""
			+ " xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"_req1\" Version=\"2.0\""
			+ " AssertionConsumerServiceURL=\"https://sp.example.com/acs\"><saml:Issuer>https://sp.example.com</saml:Issuer>"
			+ "</samlp:AuthnRequest>";

	/**
	 * Has no namespace declaration; the startsWith check below shows that getMetadata adds the
	 * default metadata namespace to the root.
	 */
	private static final String SP_METADATA = "<EntityDescriptor entityID=\"https://sp.example.com\"><SPSSODescriptor"
			+ " protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\"><AssertionConsumerService"
			+ " Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST\" Location=\"https://sp.example.com/acs\""
			+ " index=\"0\"/></SPSSODescriptor></EntityDescriptor>";

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Encodes the way the HTTP-Redirect binding does: raw deflate with no zlib header, then
	 * Base64, then URL encoding for the query string.
	 */
	private static String deflatedAndEncoded(String xml) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Passing true to Deflater omits the zlib header and checksum; closing the stream in
		// try-with-resources finishes the deflate data before the bytes are read.
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
			deflater.write(xml.getBytes(StandardCharsets.UTF_8));
		}
		return URLEncoder.encode(Base64.getEncoder().encodeToString(out.toByteArray()), StandardCharsets.UTF_8);
	}

	private static void assertIsTheRequest(SAML2AuthRequest request) {
		assertEquals("_req1", request.getID());
		assertEquals("https://sp.example.com", request.getIssuer());
	}

	@Test
	void spMetadataIsFetchedOverHttpAndParsedIntoATrustedProvider() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reads back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/metadata", exchange -> {
			byte[] body = SP_METADATA.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/declared", exchange -> {
			// Rewrites the same metadata with an md prefix on each element, an xmlns:md
			// declaration on the root and an XML declaration, to show that prefixed metadata
			// parses to the same provider. For example, <SPSSODescriptor becomes
			// <md:SPSSODescriptor, and the first replace turns </SPSSODescriptor into
			// <md:/SPSSODescriptor, which the second replace corrects to </md:SPSSODescriptor.
			byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + SP_METADATA.replace("<", "<md:")
					.replace("<md:/", "</md:").replaceFirst(" ", " xmlns:md=\"urn:oasis:names:tc:SAML:2.0:metadata\" "))
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			String metadata = EndpointUtils.getMetadata(base + "/metadata");
			// The fetched text comes back with the default metadata namespace on the root element,
			// which the served document lacked.
			assertTrue(metadata.startsWith("<EntityDescriptor xmlns=\"urn:oasis:names:tc:SAML:2.0:metadata\" "));
			// A path with no handler answers 404, and getMetadata gives null instead of throwing.
			assertNull(EndpointUtils.getMetadata(base + "/missing"));

			SAMLSPMetadata stored = new SAMLSPMetadata();
			stored.setMetadata(metadata);
			SAML2MetadataTrustedProvider provider = EndpointUtils.getSAML2MetadataTrustedProvider(stored);
			assertEquals("https://sp.example.com", provider.getName());
			assertEquals("https://sp.example.com/acs", provider.getAssertionConsumerServiceURL());

			stored.setMetadata(EndpointUtils.getMetadata(base + "/declared"));
			assertEquals("https://sp.example.com", EndpointUtils.getSAML2MetadataTrustedProvider(stored).getName());
		} finally {
			// Stopping with a delay of 0 releases the port even when an assertion has failed.
			server.stop(0);
		}
	}

	@Test
	void textThatIsNotMetadataIsRefused() {
		SAMLSPMetadata stored = new SAMLSPMetadata();
		// An AuthnRequest is well-formed XML but not metadata, so this shows the check rejects the
		// wrong kind of document and not only bad syntax.
		stored.setMetadata(AUTHN_REQUEST);
		assertEquals("SAML2 SSO SP metadata is not valid",
				assertThrows(RuntimeException.class, () -> EndpointUtils.getSAML2MetadataTrustedProvider(stored)).getMessage());
	}

	@Test
	void authnRequestIsReadFromEachBinding() throws Exception {
		MockHttpServletRequest redirect = new MockHttpServletRequest("GET", "/sld/saml2/idp/sso");
		// In the redirect binding the request sits in the query string, deflated and encoded, next
		// to its relay state.
		redirect.setQueryString("SAMLRequest=" + deflatedAndEncoded(AUTHN_REQUEST) + "&RelayState=abc");
		assertIsTheRequest(EndpointUtils.parseSAML2AuthRequest(redirect));

		MockHttpServletRequest post = new MockHttpServletRequest("POST", "/sld/saml2/idp/sso");
		// A plain POST carries the request Base64-encoded, without deflate, as a form parameter.
		post.setParameter("SAMLRequest", base64(AUTHN_REQUEST));
		assertFalse(EndpointUtils.isSOAP(post));
		assertIsTheRequest(EndpointUtils.parseSAML2AuthRequest(post));

		MockHttpServletRequest soap = new MockHttpServletRequest("POST", "/sld/saml2/idp/sso");
		// The text/xml content type and the SOAP envelope around the request are what set this
		// case apart from the plain POST.
		soap.setContentType("text/xml; charset=utf-8");
		soap.setContent(("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>" + AUTHN_REQUEST
				+ "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8));
		assertTrue(EndpointUtils.isSOAP(soap));
		assertIsTheRequest(EndpointUtils.parseSAML2AuthRequest(soap));
	}

	@Test
	void unreadableAuthnRequestsAreRefused() {
		MockHttpServletRequest put = new MockHttpServletRequest("PUT", "/sld/saml2/idp/sso");
		// A method that none of the bindings use is refused, with its name in the message.
		assertEquals("Unsupported HTTP Method: PUT",
				assertThrows(SAML2Exception.class, () -> EndpointUtils.parseSAML2AuthRequest(put)).getMessage());

		MockHttpServletRequest malformed = new MockHttpServletRequest("POST", "/sld/saml2/idp/sso");
		// The first 40 characters cut the XML inside its opening tag, so parsing fails before any
		// check of the request.
		malformed.setParameter("SAMLRequest", base64(AUTHN_REQUEST.substring(0, 40)));
		assertEquals("Could not parse the given authentication request XML",
				assertThrows(SAML2Exception.class, () -> EndpointUtils.parseSAML2AuthRequest(malformed)).getMessage());

		MockHttpServletRequest notAnAuthnRequest = new MockHttpServletRequest("POST", "/sld/saml2/idp/sso");
		// Well-formed XML of another kind still fails, because it is not an authentication
		// request.
		notAnAuthnRequest.setParameter("SAMLRequest", base64(SP_METADATA));
		assertThrows(SAML2Exception.class, () -> EndpointUtils.parseSAML2AuthRequest(notAnAuthnRequest));
	}

	@Test
	void storedSsoRequestsAreRebuilt() throws Exception {
		// The stored profile picks the decoding: a POST body is plain Base64 and a redirect body
		// is deflated and URL-encoded, as the two calls show.
		assertIsTheRequest(EndpointUtils.convertToSAML2AuthRequest(new SAML2SSORequestEntity(
				SAML2SSORequestEntity.PROFILE_HTTP_POST, base64(AUTHN_REQUEST), "abc")));
		assertIsTheRequest(EndpointUtils.convertToSAML2AuthRequest(new SAML2SSORequestEntity(
				SAML2SSORequestEntity.PROFILE_HTTP_REDIRECT, deflatedAndEncoded(AUTHN_REQUEST), "abc")));
		// An unknown profile is refused with the profile named in the message.
		assertEquals("Unsupported SAML2 SSO profile: urn:unknown", assertThrows(RuntimeException.class,
				() -> EndpointUtils.convertToSAML2AuthRequest(new SAML2SSORequestEntity("urn:unknown", "x", null)))
				.getMessage());
	}

	@Test
	void failuresAreAnsweredWith401AndPostParametersCollected() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The failure is answered in place, with status 401 and the exception message as the body.
		EndpointUtils.redirectToErrorPage(new SAML2Exception("Unknown SP"), new MockHttpServletRequest(), response);
		assertEquals(401, response.getStatus());
		assertEquals("Unknown SP", response.getContentAsString());

		MockHttpServletRequest post = new MockHttpServletRequest("POST", "/sld/saml2/idp/sso");
		post.setParameter("SAMLRequest", "req");
		post.setParameter("RelayState", "state");
		Map<String, String> params = EndpointUtils.extractSAMl2POSTParams(post);
		// The map holds four keys here: the two that were set, and two more that are present with
		// null values.
		assertEquals(4, params.size());
		assertEquals("req", params.get("SAMLRequest"));
		assertEquals("state", params.get("RelayState"));
		assertNull(params.get("SAMLResponse"));
		assertNull(params.get("SAMLart"));
	}

	@Test
	void extAddressFlagComesFromTheParameterBeforeTheHeaders() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// With neither the parameter nor the header set, the flag is off.
		assertFalse(EndpointUtils.hasExtAddressFlag(request));
		request.addHeader("sap-b1-extAddress", "on");
		assertTrue(EndpointUtils.hasExtAddressFlag(request));
		// The isExt parameter wins over the header: false turns the flag off even with the header
		// set, and 1 turns it on.
		request.setParameter("isExt", "false");
		assertFalse(EndpointUtils.hasExtAddressFlag(request));
		request.setParameter("isExt", "1");
		assertTrue(EndpointUtils.hasExtAddressFlag(request));

		MockHttpServletRequest dotted = new MockHttpServletRequest();
		// The dotted form of the header name is read too, and TRUE in capitals counts as on.
		dotted.addHeader("sap.b1.extAddress", "TRUE");
		assertTrue(EndpointUtils.hasExtAddressFlag(dotted));
	}

	@Test
	void extAddressIsCutToItsContextPath() {
		// An address with no path, or with only a slash, gets /sld appended; an address with a
		// path keeps only its first segment, so /b1/index becomes /b1.
		assertEquals("https://ext:40000/sld", EndpointUtils.extractSLDExtAddress("https://ext:40000"));
		assertEquals("https://ext:40000/sld", EndpointUtils.extractSLDExtAddress("https://ext:40000/"));
		assertEquals("https://ext:40000/b1", EndpointUtils.extractSLDExtAddress("https://ext:40000/b1"));
		assertEquals("https://ext:40000/b1", EndpointUtils.extractSLDExtAddress("https://ext:40000/b1/index"));
	}
}
