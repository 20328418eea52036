/*
 * Creates, stores and reloads the self-signed SAML2 certificate and its RSA private key.
 * createAndPersistSAML2IdpCert builds the pair through createNewSelfSignedCert, then
 * serializeSAMLCertificate writes it as two named database rows: the certificate as Base64 of its
 * PEM text in an SInfo row, and the private key Java-serialized, Base64-encoded and passed through
 * dbCipher in a SecurityConfig row. loadSAML2Certificate reverses both encodings, and
 * importSAML2Key takes the pair from a PKCS12 file instead. Persistence and decoding steps log and
 * swallow their exceptions, so callers see null parts or unchanged rows rather than exceptions.
 */
package com.sap.businessone.sld.saml2.idp.configuration;

import com.sap.businessone.odata4j.enhance.JPASession;
import com.sap.businessone.odata4j.producer.jpa.IdGenerator;
import com.sap.businessone.odata4j.repack.org.apache.commons.codec.binary.Base64;
import com.sap.businessone.sld.cipher.cipher.CipherHandler;
import com.sap.businessone.sld.constants.CharacterSet;
import com.sap.businessone.sld.dao.impl.SInfoDAOImpl.InfoOption;
import com.sap.businessone.sld.dao.impl.SecurityConfigDAOImpl.ConfigOption;
import com.sap.businessone.sld.model.SInfo;
import com.sap.businessone.sld.model.SecurityConfig;
import com.sap.businessone.sld.utils.AssertUtils;
import com.sap.businessone.sld.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import sun.security.tools.keytool.CertAndKeyGen;
import sun.security.x509.AlgorithmId;
import sun.security.x509.AuthorityKeyIdentifierExtension;
import sun.security.x509.BasicConstraintsExtension;
import sun.security.x509.CertificateExtensions;
import sun.security.x509.CertificateSerialNumber;
import sun.security.x509.CertificateValidity;
import sun.security.x509.CertificateVersion;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNames;
import sun.security.x509.KeyIdentifier;
import sun.security.x509.SerialNumber;
import sun.security.x509.SubjectKeyIdentifierExtension;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

@Service
public class SAML2SecurityService {

	private static Logger logger = LoggerFactory
			.getLogger(SAML2SecurityService.class);

	/**
	 * Used as both the subject and the issuer name, which makes the certificate self-signed.
	 */
	private static final String DNAME = "cn=Administrator,ou=B1,o=SAP,c=CN";
	private static final String BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n";
	private static final String END_CERTIFICATE = "\n-----END CERTIFICATE-----";

	private CipherHandler dbCipher = new CipherHandler();

	/**
	 * Throws only when generation fails. Persistence failures are logged inside
	 * serializeSAMLCertificate, so the returned pair may not have been stored.
	 */
	public SAML2IdpCert createAndPersistSAML2IdpCert() {
		SAML2IdpCert idpCert = createNewSelfSignedCert();
		if (idpCert == null) {
			throw new RuntimeException(
					"Failure on generating SAML2 certification");
		}
		serializeSAMLCertificate(idpCert.getPrivKey(), idpCert.getCert());

		return idpCert;
	}

	/**
	 * Reuses the existing SInfo row named SAML2_CERTIFICATE when one is found; otherwise it
	 * assigns a new id and name. It then persists the row in its own transaction on the current
	 * entity manager and logs errors rather than rethrowing them.
	 */
	private void persistSAMLCertification(String cryptedText) {
		AssertUtils.hasLength(cryptedText);
		SInfo saml2Cert = getInfoOption(InfoOption.SAML2_CERTIFICATE);
		if (saml2Cert == null) {
			saml2Cert = new SInfo();
			saml2Cert.setId(IdGenerator.getIdGenerator().getNextId(
					SInfo.class));
			saml2Cert.setName(InfoOption.SAML2_CERTIFICATE.toString());
		}
		saml2Cert.setValue(cryptedText);
		EntityManager em = JPASession.currentEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			et.begin();
			em.persist(saml2Cert);
			et.commit();
		} catch (Exception e) {
			if (et.isActive())
				et.rollback();
			logger.error("Error on persist SAML2 certification", e);
		}
	}

	/**
	 * Follows the same pattern as persistSAMLCertification, for the SecurityConfig row named
	 * SAML2_PRIVATE_KEY that holds the encrypted key.
	 */
	private void persistSAMLPrivateKey(String cryptedText) {
		AssertUtils.hasLength(cryptedText);

		SecurityConfig saml2PriKey = getConfigOption(ConfigOption.SAML2_PRIVATE_KEY);
		if (saml2PriKey == null) {
			saml2PriKey = new SecurityConfig();
			saml2PriKey.setId(IdGenerator.getIdGenerator().getNextId(
					SecurityConfig.class));
			saml2PriKey.setName(ConfigOption.SAML2_PRIVATE_KEY.toString());
		}
		saml2PriKey.setValue(cryptedText);

		EntityManager em = JPASession.currentEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			et.begin();
			em.persist(saml2PriKey);
			et.commit();
		} catch (Exception e) {
			if (et.isActive())
				et.rollback();
			logger.error("Error on persist SAML2 private key", e);
		}

	}

	public void serializeSAMLCertificate(PrivateKey privateKey,
			X509Certificate cert) {
		try {
			// The certificate is wrapped as PEM text and the whole text is Base64-encoded again,
			// so the stored value is Base64 of the header, body and footer together.
			String certData = BEGIN_CERTIFICATE
					+ Base64.encodeBase64String(cert.getEncoded())
					+ END_CERTIFICATE;
			persistSAMLCertification(Base64.encodeBase64String(certData
					.getBytes(CharacterSet.UTF8.toString())));

			// The key is written with Java serialization, Base64-encoded and encrypted by
			// dbCipher; unserializeSAMLPrivateKey undoes these steps in reverse order.
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objOutput = new ObjectOutputStream(byteStream);
			objOutput.writeObject(privateKey);
			persistSAMLPrivateKey(dbCipher.encrypt(Base64
					.encodeBase64String(byteStream.toByteArray())));

		} catch (Exception e) {
			logger.error("Error while serialize SAML certificate", e);
		}
	}

	/**
	 * Returns null on any failure instead of throwing, and createAndPersistSAML2IdpCert turns that
	 * null into a RuntimeException.
	 */
	private static SAML2IdpCert createNewSelfSignedCert() {

		X500Name x500Name;
		int keysize = 2048;
		// Validity is in days: 3650 days is 315,360,000 seconds for getSelfCertificate and
		// 315,360,000,000 milliseconds for lastDate.
		long validity = 3650;
		X509CertInfo certInfo;
		try {
			CertAndKeyGen keypair = new CertAndKeyGen("RSA", "SHA256WithRSA",
					null);

			x500Name = new X500Name(DNAME);

			keypair.generate(keysize);
			PrivateKey privateKey = keypair.getPrivateKey();
			// This first certificate only supplies the signature algorithm name, the public key
			// and an X509CertInfo template that is rewritten below.
			X509Certificate oldCert = keypair.getSelfCertificate(x500Name,
					new Date(), validity * 24 * 60 * 60);
			String sigAlgName = oldCert.getSigAlgName();
			byte[] encoded = oldCert.getEncoded();
			X509CertImpl certImpl = new X509CertImpl(encoded);
			certInfo = (X509CertInfo) certImpl.get("x509.info");

			Date firstDate = new Date();
			Date lastDate = new Date();
			lastDate.setTime(firstDate.getTime() + (validity * 1000L * 24 * 60
					* 60));

			CertificateValidity interval = new CertificateValidity(firstDate,
					lastDate);

			certInfo.set(X509CertInfo.VALIDITY, interval);

			// The mask clears the sign bit so the serial is never negative; for example, a nextInt
			// of -5 becomes 2147483643.
			SerialNumber serialNumber = new SerialNumber(
					new Random().nextInt() & 0x7fffffff);
			certInfo.set(X509CertInfo.SERIAL_NUMBER,
					new CertificateSerialNumber(serialNumber.getNumber()));
			// Subject and issuer are set to the same name, matching the key that signs the
			// certificate.
			certInfo.set(X509CertInfo.SUBJECT + "." + X509CertInfo.DN_NAME,
					x500Name);
			certInfo.set(X509CertInfo.ISSUER + "." + X509CertInfo.DN_NAME,
					x500Name);

			X509CertImpl newCert = new X509CertImpl(certInfo);
			// This first signing only yields the AlgorithmId, which is copied back into certInfo
			// before the final build.
			newCert.sign(privateKey, sigAlgName);
			AlgorithmId sigAlgid = (AlgorithmId) newCert
					.get(X509CertImpl.SIG_ALG);
			certInfo.set("algorithmID.algorithm", sigAlgid);

			certInfo.set(X509CertInfo.VERSION, new CertificateVersion(
					CertificateVersion.V3));
			// Both key identifiers come from the same public key because the certificate signs
			// itself. The authority identifier also records the issuer name and the serial.
			CertificateExtensions ext = new CertificateExtensions();

			ext.set(SubjectKeyIdentifierExtension.NAME,
					new SubjectKeyIdentifierExtension(new KeyIdentifier(oldCert
							.getPublicKey()).getIdentifier()));
			GeneralNames generalNames = new GeneralNames();
			generalNames.add(new GeneralName(x500Name));
			ext.set(AuthorityKeyIdentifierExtension.NAME,
					new AuthorityKeyIdentifierExtension(new KeyIdentifier(
							oldCert.getPublicKey()), generalNames, serialNumber));

			// Adds a non-critical basic constraint that marks the certificate as a CA with no path
			// length limit (-1).
			ext.set(BasicConstraintsExtension.NAME,
					new BasicConstraintsExtension(false, true, -1));

			certInfo.set(X509CertInfo.EXTENSIONS, ext);

			// The certificate is rebuilt and signed again so that the signature covers the new
			// version, validity, serial and extensions.
			newCert = new X509CertImpl(certInfo);
			newCert.sign(privateKey, sigAlgName);

			return new SAML2IdpCert(newCert, privateKey);

		} catch (Exception e) {
			logger.error("Can not init SAML2 Certificate", e);
			return null;
		}

	}

	/**
	 * Either part is null when its row is missing, empty or fails to decode; the caller's isValid
	 * check on SAML2IdpCert then decides what happens.
	 */
	public SAML2IdpCert loadSAML2Certificate() {
		X509Certificate cert = unserializeSAMLCertificate(getSAMLCertification());
		PrivateKey privKey = unserializeSAMLPrivateKey(getSAMLPrivateKey());
		return new SAML2IdpCert(cert, privKey);
	}

	/**
	 * Returns null for a missing row or a null or empty value, which makes
	 * unserializeSAMLPrivateKey return null straight away.
	 */
	private String getSAMLPrivateKey() {
		SecurityConfig config = getConfigOption(ConfigOption.SAML2_PRIVATE_KEY);
		if (config == null || config.getValue() == null
				|| config.getValue().length() == 0) {
			return null;
		} else {
			return config.getValue();
		}
	}

	private String getSAMLCertification() {
		SInfo info = getInfoOption(InfoOption.SAML2_CERTIFICATE);
		if (info == null || info.getValue() == null
				|| info.getValue().length() == 0) {
			return null;
		} else {
			return info.getValue();
		}
	}

	/**
	 * Decodes the outer Base64 once; the result is the PEM text written by
	 * serializeSAMLCertificate, which CertificateFactory accepts. Returns null on empty input or a
	 * parse error.
	 */
	public X509Certificate unserializeSAMLCertificate(String certAsBase64String) {
		if (certAsBase64String == null || certAsBase64String.isEmpty()) {
			return null;
		}

		X509Certificate cert = null;
		try {
			byte[] certRaw = Base64.decodeBase64(certAsBase64String);
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(certRaw));
		} catch (Exception e) {
			logger.error("Error while unserialize SAML public certificate", e);
		}

		return cert;
	}

	/**
	 * Decrypts with dbCipher, decodes the Base64 and reads back the serialized key object. Returns
	 * null when the input is empty or any step throws.
	 */
	public PrivateKey unserializeSAMLPrivateKey(String ciphertext) {
		if (ciphertext == null || ciphertext.isEmpty()) {
			return null;
		}
		PrivateKey privKey = null;
		try {
			byte[] certRaw = Base64.decodeBase64(dbCipher.decrypt(ciphertext));
			ObjectInputStream objInput = new ObjectInputStream(
					new ByteArrayInputStream(certRaw));
			privKey = (PrivateKey) objInput.readObject();
		} catch (Exception e) {
			logger.error("Error while unserialize SAML private key", e);
		}
		return privKey;
	}

	/**
	 * Loads a PKCS12 store from a file and, when both the certificate and the key are found,
	 * stores them over the current pair. The store password is also used to unlock the key.
	 */
	public void importSAML2Key(String keystorePath, String keystorePwd,
			String keyAlias) {
		String type = "PKCS12";
		// An empty path returns without doing anything or logging.
		if (keystorePath == null || keystorePath.length() <= 0) {
			return;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(keystorePath);
			KeyStore keystore = KeyStore.getInstance(type);
			keystore.load(in, keystorePwd.toCharArray());

			X509Certificate cert = null;
			// With no alias given, the first alias in the store is used; an empty store makes
			// nextElement throw, and the catch logs it.
			if (keyAlias == null || keyAlias.length() == 0) {
				Enumeration<String> allAlias = keystore.aliases();
				keyAlias = allAlias.nextElement();
			}

			cert = (X509Certificate) keystore.getCertificate(keyAlias);
			PrivateKey privateKey = (PrivateKey) keystore.getKey(keyAlias,
					keystorePwd.toCharArray());

			// Nothing is written unless both parts are present, so this path never stores half a
			// pair.
			if (cert != null && privateKey != null) {
				serializeSAMLCertificate(privateKey, cert);
			}

		} catch (Exception e) {
			logger.error("Error on SAML2 key import", e);
		} finally {
			// Closes the file in every case, including when loading fails.
			StreamUtils.close(in);
		}

		return;
	}

	/**
	 * Returns the first row with the given name, or null when none matches; any further matching
	 * rows are ignored.
	 */
	private SecurityConfig getConfigOption(ConfigOption option) {

		List<SecurityConfig> config = JPASession
				.currentEntityManager()
				.createQuery(
						"SELECT c FROM SecurityConfig c WHERE c.name=:name",
						SecurityConfig.class)
				.setParameter("name", option.toString()).getResultList();
		if (CollectionUtils.isEmpty(config)) {
			return null;
		} else {
			return config.get(0);
		}
		
	}

	/**
	 * Performs the same lookup as getConfigOption, against SInfo rows.
	 */
	private SInfo getInfoOption(InfoOption option) {

		List<SInfo> config = JPASession
				.currentEntityManager()
				.createQuery("SELECT c FROM SInfo c WHERE c.name=:name",
						SInfo.class).setParameter("name", option.toString())
				.getResultList();
		if (CollectionUtils.isEmpty(config)) {
			return null;
		} else {
			return config.get(0);
		}
	}

}
