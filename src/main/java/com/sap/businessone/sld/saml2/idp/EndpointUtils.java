package com.sap.businessone.sld.saml2.idp;

import com.sap.businessone.odata4j.enhance.WebContext;
import com.sap.businessone.sld.dao.impl.SAMLSPMetadataDAOImpl;
import com.sap.businessone.sld.model.SAMLSPMetadata;
import com.sap.businessone.sld.saml2.idp.model.SAML2SSORequestEntity;
import com.sap.businessone.sld.system.DBConnectionManager;
import com.sap.businessone.sld.utils.AssertUtils;
import com.sap.businessone.sld.utils.JDBCUtils;
import com.sap.businessone.sld.utils.StringUtils;
import com.sap.businessone.sld.utils.ssl.AllowAllHostNameVerifier;
import com.sap.businessone.sld.utils.ssl.AllowAllX509TrustManager;
import com.sap.security.saml2.cfg.exceptions.SAML2MetadataParseException;
import com.sap.security.saml2.cfg.metadata.SAML2MetadataParser;
import com.sap.security.saml2.cfg.metadata.SAML2MetadataTrustedProvider;
import com.sap.security.saml2.lib.bindings.HTTPPostBinding;
import com.sap.security.saml2.lib.bindings.HTTPRedirectBindingDeflate;
import com.sap.security.saml2.lib.bindings.PAOSHTTPBinding;
import com.sap.security.saml2.lib.common.SAML2Exception;
import com.sap.security.saml2.lib.common.SAML2ProtocolFactory;
import com.sap.security.saml2.lib.common.SAML2Utils;
import com.sap.security.saml2.lib.interfaces.bindings.RedirectPayloadDeflate;
import com.sap.security.saml2.lib.interfaces.protocols.SAML2AuthRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndpointUtils {

	private static final Logger logger = LoggerFactory
			.getLogger(EndpointUtils.class);

	/**
	 * Checks if the external address should be used.
	 * 
	 * 
	 * @param httpReq Http request data.
	 * @return true if external address should be used
	 */
	public static boolean hasExtAddressFlag(HttpServletRequest httpReq) {
		// the query parameter isExt takes precedence over the HTTP headers

		String extFlag = httpReq.getParameter("isExt");

		if (extFlag != null) {
			if (extFlag.equalsIgnoreCase("true")
					|| extFlag.equalsIgnoreCase("on")
					|| extFlag.equalsIgnoreCase("1")) {
				return true;
			}
			return false;
		}

		extFlag = httpReq.getHeader("sap.b1.extAddress");
		if (extFlag == null) {
			extFlag = httpReq.getHeader("sap-b1-extAddress");
		}
		if (extFlag != null
				&& (extFlag.equalsIgnoreCase("true")
						|| extFlag.equalsIgnoreCase("on") || extFlag
							.equalsIgnoreCase("1"))) {
			if (logger.isDebugEnabled())
				logger.debug("Customized HTTP header found; Use IDP's external address");
			return true;
		}
		return false;
	}

	/**
	 * Reduce the url stored in db to protocol://host[:port]/contextpath.
	 * If the url has no path, "/sld" is appended as context path.
	 * 
	 * @param urlFromDB
	 *            URL from db
	 * @return url with its first path segment only
	 */
	static String extractSLDExtAddress(String urlFromDB) {
		int schemaIndex = urlFromDB.indexOf("://");

		// extract to get the 1st "/" after schema

		int slashIndex = urlFromDB.indexOf("/", schemaIndex + 3);

		if (slashIndex < 0) {
			return urlFromDB + "/sld";
		} else if (slashIndex == urlFromDB.length() - 1) {
			return urlFromDB.substring(0, urlFromDB.length() - 1) + "/sld";
		} else {
			int nextSlashIndex = urlFromDB.indexOf("/", slashIndex + 1);

			if (nextSlashIndex > 0) {
				return urlFromDB.substring(0, nextSlashIndex);
			} else {
				return urlFromDB;
			}

		}
	}

	/**
	 * Get the external SLD url from the COMPONENTDETAILS table, using the
	 * entry of type "SLD".
	 * 
	 * Purpose: get the public URI for this sldservlet, after this func called,
	 * we can generate the SLD end point public URI by concatenate "/saml2/idp".
	 * http://host:8080/sld/saml2/idp/sso
	 * 
	 * 
	 * @return external SLD address with context path, or null if not found
	 */
	public static String getSLDExtAddressWithContextPath() {

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			conn = DBConnectionManager.getConnection();
			pstmt = conn
					.prepareStatement("select * from \"COMPONENTDETAILS\" where \"SPTYPE\"  = ?");
			pstmt.setString(1, "SLD");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				return extractSLDExtAddress(rs.getString("EXTERNALURLS"));
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		} finally {
			JDBCUtils.close(conn, pstmt, rs);
		}

		return null;
	}

	/**
	 * Extract the SAML2 POST request parameters from the http request.
	 * 
	 * @param req http request data
	 * @return map of the SAML2 parameters
	 */
	public static Map<String,String> extractSAMl2POSTParams(HttpServletRequest req) {
		Map<String, String> saml2PostParameters = new HashMap<String, String>();
		saml2PostParameters.put("SAMLRequest",
				req.getParameter("SAMLRequest"));
		saml2PostParameters.put("SAMLResponse",
				req.getParameter("SAMLResponse"));
		saml2PostParameters.put("RelayState",
				req.getParameter("RelayState"));
		saml2PostParameters.put("SAMLart",
				req.getParameter("SAMLart"));
		return saml2PostParameters;
	}


	/**
	 * get protocol://host
	 * @param request http request data
	 * @return host uri
	 */
	public static String getHostURI(HttpServletRequest request) {
		StringBuilder sb;

		String baseURL = request.getRequestURL().toString();
		String[] urlInfo = StringUtils.getHostInfoFromURL(baseURL);
		String port = (urlInfo[2].equalsIgnoreCase("443")
				|| urlInfo[2].equalsIgnoreCase("80") ? ""
				: ":" + urlInfo[2]);

		sb = new StringBuilder();
		sb.append(urlInfo[0]).append("://").append(urlInfo[1]).append(port)
				.append("/");
		return sb.toString();
	}

	/**
	 * get protocol://host/contextpath
	 * @param request http request data
	 * @return host uri with context path
	 */
	private static String getHostURIWithContextPath(HttpServletRequest request) {
		StringBuilder sb;
		String contextURI = request.getContextPath();
		String requestURL = request.getRequestURL().toString();
		String[] urlInfo = StringUtils.getHostInfoFromURL(requestURL);
		String port = (urlInfo[2].equalsIgnoreCase("443")
				|| urlInfo[2].equalsIgnoreCase("80") ? ""
				: ":" + urlInfo[2]);

		sb = new StringBuilder();
		sb.append(urlInfo[0]).append("://").append(urlInfo[1]).append(port)
				.append(contextURI);
		return sb.toString();
	}

	/**
	 * get the SSO URL
	 * @param baseUrlWithContextPath protocol://host/contextpath
	 * @return IDP sso web address
	 */
	public static String getSSOURL(String baseUrlWithContextPath) {
		AssertUtils.hasLength(baseUrlWithContextPath,
				"IDP's root URL can't be Null");
		if (baseUrlWithContextPath.endsWith("/"))
			return baseUrlWithContextPath
					+ "saml2/idp/sso";
		else
			return baseUrlWithContextPath
					+ "/saml2/idp/sso";
	}

	/**
	 * getthe SLO URL
	 * @param baseUrlWithContextPath protocol://host/contextpath
	 * @return IDP slo web address
	 */
	public static String getSLOURL(String baseUrlWithContextPath) {
		AssertUtils.hasLength(baseUrlWithContextPath,
				"IDP's root URL can't be Null");
		if (baseUrlWithContextPath.endsWith("/"))
			return baseUrlWithContextPath
					+ "saml2/idp/slo";
		else
			return baseUrlWithContextPath
					+ "/saml2/idp/slo";
	}

	/**
	 * get the SSO URL
	 * @param request http request data
	 * @return IDP sso web address
	 */
	public static String getSSOURL(HttpServletRequest request) {
		String url = getHostURIWithContextPath(request);
		return getSSOURL(url);
	}

	/**
	 * getthe SLO URL
	 * @param request http request data
	 * @return IDP slo web address
	 */
	public static String getSLOURL(HttpServletRequest request) {
		String url = getHostURIWithContextPath(request);
		return getSLOURL(url);
	}

	
	/**
	 * Flush a message to Http client to indicate his/her authentication failure
	 * @param ex the error whose message is written
	 * @param req http request data
	 * @param response this response will be updated for error message
	 * @throws ServletException
	 * @throws IOException
	 */
	public static void redirectToErrorPage(Exception ex, HttpServletRequest req,
			HttpServletResponse response) throws ServletException, IOException {

		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);

		response.getWriter().write(Objects.toString(ex.getMessage(), ""));
		response.getWriter().close();
	}
	
	
    /**
     * Retrieves metadata file from HTTP .
     * @param metadataURL entry point full http address.
     */
    public static String getMetadata(String metadataURL) throws IOException {
    	
        HttpURLConnection connection = null;
        StringBuilder builder = new StringBuilder();

        try   {

        	SSLContext sslContext = null;
        	HostnameVerifier myVerifier = null;
        	if( metadataURL.startsWith("https://")  ) {
        		myVerifier = new AllowAllHostNameVerifier();
        		X509TrustManager myTrustManager = new AllowAllX509TrustManager();
        		sslContext = SSLContext.getInstance("TLS");
        		X509TrustManager[] xtmArray = new X509TrustManager[] {myTrustManager};
        		sslContext.init(null, xtmArray, new SecureRandom());
        	}
            URL aUrl = new URL(metadataURL);

            connection = (HttpURLConnection) aUrl.openConnection();
            // the relaxed SSL settings apply to this connection only
            if (connection instanceof HttpsURLConnection && sslContext != null) {
            	((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            	((HttpsURLConnection) connection).setHostnameVerifier(myVerifier);
            }
            connection.setRequestMethod("GET");            
            connection.setUseCaches(false);
            if( connection.getResponseCode() > 300 ) return null;
            InputStreamReader reader = new InputStreamReader(
                    connection.getInputStream(), "UTF-8");
            char[] cbuf = new char[100];
            int len;
            while ((len = reader.read(cbuf)) != -1) {
                builder.append(cbuf, 0, len);
            }

        }
        catch (KeyManagementException e) {
           logger.error("ssl context initialisation failed::", e);
        }
        catch (NoSuchAlgorithmException e) {
        	logger.error("getting SSL context instance failed::", e);
        }
        catch (IOException e) {
        	throw e;        	
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        
        String metadata = builder.toString().replaceAll("\r\n", "");
        // if the metadata doesn't declare the SAML2 metadata default namespace, add it to the first element
        if (metadata.indexOf(" xmlns=") == -1) { 
        	metadata = metadata.replaceFirst("<[^?!\\s/>]+", "$0 xmlns=\"urn:oasis:names:tc:SAML:2.0:metadata\"");
        }

        return metadata;
    }


	/**
	 * Query the metadata of a SP by its issuer
	 * 
	 * @param spIssuerName
	 *            Issuer of SP
	 * @return Metadata of SP
	 */
	public static SAMLSPMetadata getSAMLSPMetadata(String spIssuerName) {
		AssertUtils.hasLength(spIssuerName, "Issuer of SP shouldn't be NULL");
		SAMLSPMetadataDAOImpl samlspDAO = WebContext.getBeanFactory()
				.getBean(SAMLSPMetadataDAOImpl.class);
		SAMLSPMetadata metadata = samlspDAO.get(spIssuerName);
		if (metadata == null)
			throw new RuntimeException(
					"SAML2 SSO SP metadata is not provided");
		return metadata;
	}

	/**
	 * Parse SP metadata
	 * 
	 * @param metadata
	 * @return Metadata of SP of SAML2 Definition
	 */
	public static SAML2MetadataTrustedProvider getSAML2MetadataTrustedProvider(
			SAMLSPMetadata metadata) {
		List<SAML2MetadataTrustedProvider> providers = null;
		try {
			providers = SAML2MetadataParser
					.parseSAML2Metadata(metadata.getMetadata());
		} catch (SAML2MetadataParseException e) {
			throw new RuntimeException(
					"SAML2 SSO SP metadata is not valid");
		}
		return providers.get(0);
	}

	/**
	 * Convert AuthnRequest POJO from web context
	 * 
	 * @param samlSSOReq
	 * @return AuthnRequest of SAML2
	 * @throws SAML2Exception
	 */
	public static SAML2AuthRequest convertToSAML2AuthRequest(
			SAML2SSORequestEntity samlSSOReq)
			throws SAML2Exception {
		AssertUtils.hasLength(samlSSOReq.getProfile());
		AssertUtils.hasLength(samlSSOReq.getRequestBody());
		SAML2AuthRequest saml2AuthnRequest = null;
		if (samlSSOReq.isHTTPPost()) {
			SAML2Utils.checkRequestParameterLength(samlSSOReq
					.getRequestBody());
			if (samlSSOReq.getRequestBody() != null
					&& samlSSOReq.getRequestBody().length() > 0) {
				String decSAMLRequest = SAML2Utils
						.decodeBase64AsString(samlSSOReq
								.getRequestBody());
				saml2AuthnRequest = SAML2ProtocolFactory.getInstance()
						.createAuthnRequest(decSAMLRequest);
			}
		}
		if (samlSSOReq.isHTTPRedirect()) {
			String simuQueryString = "SAMLRequest=" + samlSSOReq.getRequestBody()
					+ "&" + "RelayState" + "=" + samlSSOReq.getReplayState();
			RedirectPayloadDeflate payload = HTTPRedirectBindingDeflate
					.extractRedirectPayload(simuQueryString);
			saml2AuthnRequest = (SAML2AuthRequest) payload.getSAMLPayload();
		}

		if (saml2AuthnRequest != null) {
			try {
				saml2AuthnRequest.parse();
			} catch (SAML2Exception e) {
				throw new SAML2Exception(
						"Could not parse the given authentication request XML",
						e);
			}
		} else {
			throw new RuntimeException(
					"Unsupported SAML2 SSO profile: " + samlSSOReq.getProfile());
		}
		return saml2AuthnRequest;
	}

	/**
	 * Parse authenication request parameters via http data.
	 * 
	 * @param request http request data
	 * @return Authentication request of SAML2 Definition
	 * @throws SAML2Exception
	 */
	public static SAML2AuthRequest parseSAML2AuthRequest(
			HttpServletRequest request) throws SAML2Exception {
		SAML2AuthRequest saml2AuthnRequest = null;
		if (request.getMethod().equalsIgnoreCase("GET")) {
			RedirectPayloadDeflate payload = HTTPRedirectBindingDeflate
					.extractRedirectPayload(request);
			try  {
				saml2AuthnRequest = (SAML2AuthRequest) payload
						.getSAMLPayload();
				saml2AuthnRequest.parse();
			} 
			catch (SAML2Exception e) {
				throw new SAML2Exception(
						"Could not parse the given authentication request XML",
						e);
			}

			return saml2AuthnRequest;
		} else if (request.getMethod().equalsIgnoreCase("POST")) {
			try {
				if (isSOAP(request)) {
					saml2AuthnRequest = PAOSHTTPBinding
							.extractSAML2AuthnRequest(request);
				} else {
					saml2AuthnRequest = SAML2ProtocolFactory.getInstance()
							.createAuthnRequest(
									HTTPPostBinding.extractSAMLRequest(request));
					saml2AuthnRequest.parse();

				}
			} catch (SAML2Exception e) {
				throw new SAML2Exception(
						"Could not parse the given authentication request XML",
						e);
			}
			return saml2AuthnRequest;
		}

		throw new SAML2Exception("Unsupported HTTP Method: "
				+ request.getMethod());
	}

	/**
	 * Verifies if request is of type PAOS or SOAP
	 * 
	 * @param request Request data
	 * @return true if is SOAP otherwise false
	 */
	public static boolean isSOAP(HttpServletRequest request) {
		if (request.getMethod().equalsIgnoreCase("GET")) {
			return false;
		} else if (null != request.getContentType()
				&& request.getContentType().contains("text/xml")) {
			return true;
		}
		return false;
	}

}
