/*
 * Stores each HTTP session's IdP configuration in the database, keyed by the session ID. Each
 * session has one IdpConfigEntity row, plus TrustedSPEntity rows that carry the same ID in their
 * sid column. A read rebuilds the configuration from the row and re-adds each trusted SP. An
 * update replaces the session's SP rows and merges the config row in one transaction, and destroy
 * removes both. getIdPConfiguration returns null until createNewIdpConfiguration or
 * updateIdPConfiguration has stored a row for the session.
 */
package com.sap.businessone.sld.saml2.idp.impl;

import com.sap.businessone.odata4j.enhance.JPASession;
import com.sap.businessone.sld.saml2.idp.EndpointUtils;
import com.sap.businessone.sld.saml2.idp.IdpConfigService;
import com.sap.businessone.sld.saml2.idp.configuration.SAML2IdPConfigurationCustomImpl;
import com.sap.businessone.sld.saml2.idp.model.IdpConfigEntity;
import com.sap.businessone.sld.saml2.idp.model.TrustedSPEntity;
import com.sap.security.saml2.cfg.interfaces.read.SAML2TrustedSP;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdpConfigServiceDBImpl implements IdpConfigService {
	private static final Logger logger = LoggerFactory.getLogger(IdpConfigServiceDBImpl.class);

	@Override
	public SAML2IdPConfigurationCustomImpl getIdPConfiguration(HttpServletRequest httpRequest) {
		String id = httpRequest.getSession().getId();
		// The session ID is the primary key, so a new or already destroyed session has no row and
		// the caller receives null.
		IdpConfigEntity entity = JPASession.currentEntityManager().find(IdpConfigEntity.class, id);
		if (entity == null) {
			if (logger.isInfoEnabled())
				logger.info("Can't find IDP config entity by session ID: " + id);

			return null;
		}

		// Trusted SPs are matched only through their sid column, not through a relation on the
		// config entity.
		List<TrustedSPEntity> trustedSPs = JPASession.currentEntityManager()
				.createQuery("select d from TrustedSPEntity d where d.sid=:sid", TrustedSPEntity.class)
				.setParameter("sid", id).getResultList();

		SAML2IdPConfigurationCustomImpl idpConfig = SAML2IdPConfigurationCustomImpl.fromEntity(entity);
		// This guards only a null result; an empty list skips the loop and likewise returns the
		// configuration with no SPs added.
		if (trustedSPs == null) {
			if (logger.isDebugEnabled())
				logger.debug("Empty trusted SP list retrieved by id: " + id);

			return idpConfig;
		}

		for (TrustedSPEntity spEntity : trustedSPs) {
			// Only the name, ACS URL and SLO URL are copied back, so the stored sid and creation
			// time are not part of the returned configuration.
			idpConfig.addSP(spEntity.getName(), spEntity.getAcsUrl(), spEntity.getSloUrl());
		}

		return idpConfig;
	}

	@Override
	public void updateIdPConfiguration(HttpServletRequest httpRequest, SAML2IdPConfigurationCustomImpl idpConfig) {
		String id = httpRequest.getSession().getId();
		Collection<SAML2TrustedSP> spList = idpConfig.getAllTrustedSPs();
		// The entities are built before the transaction begins, so a failure converting an SP here
		// reaches the caller instead of being logged and rolled back below.
		Collection<TrustedSPEntity> spEntities = new ArrayList<TrustedSPEntity>();
		for (SAML2TrustedSP sp : spList) {
			TrustedSPEntity tSP = TrustedSPEntity.toEntity(sp);
			tSP.setSid(id);
			// Every SP row gets a fresh creation time on each update, because the old rows are
			// deleted and re-inserted.
			tSP.setCreationTime(System.currentTimeMillis());
			spEntities.add(tSP);
		}
		IdpConfigEntity idpConfigEntity = idpConfig.toEntity();
		idpConfigEntity.setId(id);

		EntityManager em = JPASession.currentEntityManager();
		EntityTransaction et = em.getTransaction();
		try {
			et.begin();

			// Clean up sp list that's belong to current session id first
			em.createQuery("delete from TrustedSPEntity d where d.sid=:sid", TrustedSPEntity.class)
					.setParameter("sid", id).executeUpdate();
			for (TrustedSPEntity sp : spEntities) {
				em.persist(sp);
			}

			// merge rather than persist, so the config row is inserted when missing and
			// overwritten when it already exists for this session.
			em.merge(idpConfigEntity);
			et.commit();
		} catch (Exception e) {
			logger.error("Failed to update idp config", e);
			// The rollback also undoes the delete, so the previous SP rows stay as they were; the
			// exception is logged and not rethrown.
			et.rollback();
		}
	}

	@Override
	public void destroyIdPConfiguration(HttpServletRequest httpRequest) {
		String id = httpRequest.getSession().getId();
		// The lookup runs before the transaction begins, and the entity it returns is the one
		// removed below.
		IdpConfigEntity idpConfigEntity = JPASession.currentEntityManager().find(IdpConfigEntity.class, id);
		try {
			JPASession.beginTransaction();

			if (idpConfigEntity == null) {
				if (logger.isDebugEnabled())
					logger.debug(String.format("IDP config entity with id [%s] can't be found;skip deleting", id));
			} else {
				JPASession.currentEntityManager().remove(idpConfigEntity);
			}

			// SP rows are deleted even when no config row was found, which clears any leftover
			// rows for the session.
			JPASession.currentEntityManager()
					.createQuery("delete from TrustedSPEntity d where d.sid=:sid", TrustedSPEntity.class)
					.setParameter("sid", id).executeUpdate();

			JPASession.commitTransaction();
		} catch (Exception e) {
			logger.error("Failed to update idp config", e);
			JPASession.rollbackTransaction();
		}
	}

	@Override
	public SAML2IdPConfigurationCustomImpl createNewIdpConfiguration(HttpServletRequest httpRequest) {
		String id = httpRequest.getSession().getId();

		SAML2IdPConfigurationCustomImpl idpConfig = new SAML2IdPConfigurationCustomImpl(
				EndpointUtils.getSSOURL(httpRequest), EndpointUtils.getSLOURL(httpRequest));

		IdpConfigEntity idpConfigEntity = idpConfig.toEntity();
		idpConfigEntity.setId(id);
		// The creation time is set only here; later updates go through merge.
		idpConfigEntity.setCreationTime(System.currentTimeMillis());

		try {
			JPASession.beginTransaction();
			// Unlike merge in the update, persist fails when a row with this session ID already
			// exists; that failure is logged and rolled back, and the in-memory configuration is
			// still returned.
			JPASession.currentEntityManager().persist(idpConfigEntity);
			JPASession.commitTransaction();
		} catch (Exception e) {
			logger.error("Failed to persist idp config", e);
			JPASession.rollbackTransaction();
		}

		return idpConfig;
	}
}
