/*
 * Persists one application service as a row of the XAppServices table and publishes it as an OData
 * entity set, holding a unique name, a required logical machine, a port, a link, status fields and
 * monitoring results. Public getters and setters never touch the fields directly. They go through
 * the _persistence_get_ and _persistence_set_ accessors, which check the attribute against the
 * current fetch group, report the change to the EclipseLink property-change listener and then
 * store the value. The two lazy one-to-one links, logicalMachine and samlsp, keep their value in a
 * value holder, and every read copies the holder's value back into the plain field. The class also
 * acts as a SAML service-provider entity whose issuer is derived from the link, and as a
 * Monitorable through its monitoring accessors.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;
import com.sap.businessone.odata4j.annotation.DataService;
import com.sap.businessone.odata4j.annotation.DataServiceColumn;
import com.sap.businessone.odata4j.enhance.ODataServiceException;
import com.sap.businessone.sld.monitor.Monitorable;
import com.sap.businessone.sld.saml2.idp.configuration.SAML2SPEntity;
import com.sap.businessone.sld.saml2.idp.configuration.SAMLROLE;
import com.sap.businessone.sld.utils.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

@Entity
@Table(name = "XAppServices")
@DataService(entitySetName = "XAppServices", entityName = "XAppService")
public class XAppService extends BaseObject implements Monitorable,
		SAML2SPEntity, Cloneable, PersistenceWeaved, PersistenceEntity,
		PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups,
		PersistenceWeavedLazy, ChangeTracker, PersistenceWeavedChangeTracking,
		PersistenceWeavedRest {

	/**
	 * Used by application code; the defaults are written straight to the fields, so no change
	 * event is raised, and a new instance starts with status "Online", life-cycle status "Running"
	 * and port 0 rather than nulls.
	 */
	public XAppService() {
		this.status = "Online";
		this.lifeCycleStatus = "Running";
		this.port = 0;
	}

	public String getLink() {
		return _persistence_get_link();
	}

	/**
	 * Null or empty links are accepted and stored as they are; any other value must pass
	 * StringUtils.isValidUrl, or the setter throws ODataServiceException(513) before anything is
	 * stored or any change event is raised.
	 */
	public void setLink(String link) {
		if (!StringUtils.isEmpty(link)) {
			if (!StringUtils.isValidUrl(link))
				throw new ODataServiceException(513);
		}
		_persistence_set_link(link);
	}

	/**
	 * Primary key; it is read and written through _persistence_get_id and _persistence_set_id, so
	 * fetch-group checks and change events apply to it like any other attribute.
	 */
	@Id
	@DataServiceColumn(name = "ID")
	private Integer id;

	@Override
	public Integer getId() {
		return _persistence_get_id();
	}

	@Override
	public void setId(Integer id) {
		_persistence_set_id(id);
	}

	/**
	 * Mapped as required and unique with at most 100 characters, so two services cannot share a
	 * name once the row is written.
	 */
	@Basic(optional = false)
	@Column(name = "Name", unique = true, length = 100)
	@DataServiceColumn(name = "Name")
	private String name;

	public String getName() {
		return _persistence_get_name();
	}

	public void setName(String name) {
		_persistence_set_name(name);
	}

	/**
	 * Lazy and required: the join column may not be null, and the real value lives in
	 * _persistence_logicalMachine_vh, not in this field.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LogicalMachine_Id", nullable = false)
	@DataServiceColumn(name = "Machine")
	private LogicalMachine logicalMachine;

	public LogicalMachine getLogicalMachine() {
		return _persistence_get_logicalMachine();
	}

	public void setLogicalMachine(LogicalMachine logicalMachine) {
		_persistence_set_logicalMachine(logicalMachine);
	}

	@Column(length = 250)
	@DataServiceColumn(name = "Description")
	private String description;

	public String getDescription() {
		return _persistence_get_description();
	}

	public void setDescription(String description) {
		_persistence_set_description(description);
	}

	@Column(length = 100)
	@DataServiceColumn(name = "Status")
	private String status;

	public String getStatus() {
		return _persistence_get_status();
	}

	public void setStatus(String status) {
		_persistence_set_status(status);
	}

	@Column(length = 100)
	@DataServiceColumn(name = "LifeCycleStatus")
	private String lifeCycleStatus;

	public String getLifeCycleStatus() {
		return _persistence_get_lifeCycleStatus();
	}

	public void setLifeCycleStatus(String lifeCycleStatus) {
		_persistence_set_lifeCycleStatus(lifeCycleStatus);
	}

	/**
	 * Required column; the constructor gives it 0, but an instance made through _persistence_new
	 * starts with null here.
	 */
	@Basic(optional = false)
	@DataServiceColumn(name = "Port")
	private Integer port;

	public Integer getPort() {
		return _persistence_get_port();
	}

	public void setPort(Integer port) {
		_persistence_set_port(port);
	}

	/**
	 * The three monitoring fields have no DataServiceColumn, so they are persisted but not
	 * published as OData columns; they are reached through the Monitorable accessors.
	 */
	@Column(length = 100)
	private String monitoringStatus;

	@Override
	public String getMonitoringStatus() {
		return _persistence_get_monitoringStatus();
	}

	@Override
	public void setMonitoringStatus(String monitoringStatus) {
		_persistence_set_monitoringStatus(monitoringStatus);
	}

	@Temporal(TemporalType.TIMESTAMP)
	private Date monitoringTime;

	@Override
	public Date getMonitoringTime() {
		return _persistence_get_monitoringTime();
	}

	@Override
	public void setMonitoringTime(Date monitoringTime) {
		_persistence_set_monitoringTime(monitoringTime);
	}

	@Column(length = 2048)
	private String monitoringMessage;

	@Override
	public String getMonitoringMessage() {
		return _persistence_get_monitoringMessage();
	}

	@Override
	public void setMonitoringMessage(String monitoringMessage) {
		_persistence_set_monitoringMessage(monitoringMessage);
	}

	/**
	 * Also the source of getIssuer, so its format decides the issuer string.
	 */
	@Column(length = 2048)
	@DataServiceColumn(name = "Link")
	private String link;

	/**
	 * Every service reports the same fixed SAML role, whatever its own fields hold.
	 */
	@Override
	public String getRole() {
		return SAMLROLE.ROLE_SBO.toString();
	}

	/**
	 * Returns the scheme and authority of the link, meaning everything before the first slash that
	 * follows the scheme; null when there is no link.
	 */
	@Override
	public String getIssuer() {

		if (_persistence_get_link() == null)
			return null;
		String link = _persistence_get_link();
		int startIndex = 0;
		int lastIndex = 0;
		if (link.startsWith("http://") || link.startsWith("https://"))
			startIndex = "https://".length();
		lastIndex = _persistence_get_link().indexOf('/', startIndex);
		if (lastIndex < 0)
			return _persistence_get_link();
		else
			return _persistence_get_link().substring(0, lastIndex);
	}

	@Column(length = 2048)
	@DataServiceColumn(name = "MetadataPath")
	private String metadataPath;

	public String getMetadataPath() {
		return _persistence_get_metadataPath();
	}

	public void setMetadataPath(String metadataPath) {
		_persistence_set_metadataPath(metadataPath);
	}

	/**
	 * Optional lazy link; like logicalMachine, its value is held in _persistence_samlsp_vh, and it
	 * takes no part in equals, hashCode or toString.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SAMLSPMetadata_Id", nullable = true)
	private SAMLSPMetadata samlsp;

	/**
	 * Fixed so that serialized instances stay readable while the class's serializable shape is
	 * kept the same.
	 */
	static final long serialVersionUID = -7957991613255678204L;

	/**
	 * Combines every persisted attribute except samlsp, read through the getters, so a lazy
	 * logical machine is loaded and fetch-group checks run; the status and monitoring fields are
	 * included, so the hash changes when the monitor updates them and must not change while the
	 * object sits in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getDescription() == null) ? 0 : getDescription().hashCode());
		result = prime * result
				+ ((getId() == null) ? 0 : getId().hashCode());
		result = prime
				* result
				+ ((getLifeCycleStatus() == null) ? 0 : getLifeCycleStatus()
						.hashCode());
		result = prime * result
				+ ((getLink() == null) ? 0 : getLink().hashCode());
		result = prime
				* result
				+ ((getLogicalMachine() == null) ? 0 : getLogicalMachine()
						.hashCode());
		result = prime * result
				+ ((getMetadataPath() == null) ? 0 : getMetadataPath().hashCode());
		result = prime
				* result
				+ ((getMonitoringMessage() == null) ? 0 : getMonitoringMessage()
						.hashCode());
		result = prime
				* result
				+ ((getMonitoringStatus() == null) ? 0 : getMonitoringStatus()
						.hashCode());
		result = prime
				* result
				+ ((getMonitoringTime() == null) ? 0 : getMonitoringTime()
						.hashCode());
		result = prime * result
				+ ((getName() == null) ? 0 : getName().hashCode());
		result = prime * result
				+ ((getPort() == null) ? 0 : getPort().hashCode());
		result = prime * result
				+ ((getStatus() == null) ? 0 : getStatus().hashCode());
		return result;
	}

	/**
	 * Compares the same attributes as hashCode, null-safely, so the two stay consistent; the
	 * getClass test means an instance of a subclass never equals an XAppService.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		XAppService other = (XAppService) obj;
		if (getDescription() == null) {
			if (other.getDescription() != null)
				return false;
		} else if (!getDescription().equals(other.getDescription()))
			return false;
		if (getId() == null) {
			if (other.getId() != null)
				return false;
		} else if (!getId().equals(other.getId()))
			return false;
		if (getLifeCycleStatus() == null) {
			if (other.getLifeCycleStatus() != null)
				return false;
		} else if (!getLifeCycleStatus().equals(other.getLifeCycleStatus()))
			return false;
		if (getLink() == null) {
			if (other.getLink() != null)
				return false;
		} else if (!getLink().equals(other.getLink()))
			return false;
		// Relies on LogicalMachine.equals, and loads both lazy machines if they have not been read
		// yet.
		if (getLogicalMachine() == null) {
			if (other.getLogicalMachine() != null)
				return false;
		} else if (!getLogicalMachine().equals(other.getLogicalMachine()))
			return false;
		if (getMetadataPath() == null) {
			if (other.getMetadataPath() != null)
				return false;
		} else if (!getMetadataPath().equals(other.getMetadataPath()))
			return false;
		if (getMonitoringMessage() == null) {
			if (other.getMonitoringMessage() != null)
				return false;
		} else if (!getMonitoringMessage().equals(other.getMonitoringMessage()))
			return false;
		if (getMonitoringStatus() == null) {
			if (other.getMonitoringStatus() != null)
				return false;
		} else if (!getMonitoringStatus().equals(other.getMonitoringStatus()))
			return false;
		if (getMonitoringTime() == null) {
			if (other.getMonitoringTime() != null)
				return false;
		} else if (!getMonitoringTime().equals(other.getMonitoringTime()))
			return false;
		if (getName() == null) {
			if (other.getName() != null)
				return false;
		} else if (!getName().equals(other.getName()))
			return false;
		if (getPort() == null) {
			if (other.getPort() != null)
				return false;
		} else if (!getPort().equals(other.getPort()))
			return false;
		if (getStatus() == null) {
			if (other.getStatus() != null)
				return false;
		} else if (!getStatus().equals(other.getStatus()))
			return false;
		return true;
	}

	/**
	 * Reads through the persistence accessors, so printing an entity may load its logical machine
	 * and embed that object's own toString; samlsp is left out.
	 */
	@Override
	public String toString() {
		return "XAppService [id=" + _persistence_get_id() + ", name=" + _persistence_get_name() + ", logicalMachine="
				+ _persistence_get_logicalMachine() + ", description=" + _persistence_get_description()
				+ ", status=" + _persistence_get_status() + ", lifeCycleStatus=" + _persistence_get_lifeCycleStatus()
				+ ", port=" + _persistence_get_port() + ", monitoringStatus=" + _persistence_get_monitoringStatus()
				+ ", monitoringTime=" + _persistence_get_monitoringTime() + ", monitoringMessage="
				+ _persistence_get_monitoringMessage() + ", link=" + _persistence_get_link() + ", metadataPath="
				+ _persistence_get_metadataPath() + "]";
	}

	public SAMLSPMetadata getSamlsp() {
		return _persistence_get_samlsp();
	}

	public void setSamlsp(SAMLSPMetadata samlsp) {
		_persistence_set_samlsp(samlsp);
	}

	/**
	 * Runs on the copy made by _persistence_shallow_clone: the value holders are cloned so the
	 * copy does not share lazy state with the source, and the listener, fetch group, session and
	 * cached primary key are cleared so the copy is not tied to the source's persistence context.
	 */
	public Object _persistence_post_clone() {
		if (this._persistence_samlsp_vh != null) {
			this._persistence_samlsp_vh = ((WeavedAttributeValueHolderInterface) this._persistence_samlsp_vh
					.clone());
		}
		if (this._persistence_logicalMachine_vh != null) {
			this._persistence_logicalMachine_vh = ((WeavedAttributeValueHolderInterface) this._persistence_logicalMachine_vh
					.clone());
		}
		this._persistence_listener = null;
		this._persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	/**
	 * Field-by-field copy through super.clone; any failure, including CloneNotSupportedException,
	 * is rethrown unchecked, so callers need no catch.
	 */
	public Object _persistence_shallow_clone() {
		try {
			return super.clone();
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Cached primary-key object used by EclipseLink; it is transient, so it is not serialized, and
	 * it is cleared on clone.
	 */
	protected transient Object _persistence_primaryKey;

	public Object _persistence_getId() {
		return _persistence_primaryKey;
	}

	public void _persistence_setId(Object id) {
		_persistence_primaryKey = id;
	}

	/**
	 * Transient cache entry assigned to this object by the persistence session.
	 */
	protected transient CacheKey _persistence_cacheKey;

	public CacheKey _persistence_getCacheKey() {
		return _persistence_cacheKey;
	}

	public void _persistence_setCacheKey(
			CacheKey cacheKey) {
		this._persistence_cacheKey = cacheKey;
	}

	/**
	 * Builds an empty instance through the PersistenceObject constructor, which skips the
	 * defaults, so every field starts null.
	 */
	public Object _persistence_new(
			PersistenceObject original) {
		return new XAppService(original);
	}

	/**
	 * Leaves all fields at their Java defaults; the original argument is not read.
	 */
	public XAppService(
			PersistenceObject original) {
	}

	/**
	 * Reads the raw field for an attribute name, bypassing the fetch-group check and value
	 * holders, so the logicalMachine and samlsp fields can be stale until their getters run.
	 */
	public Object _persistence_get(String attributeName) {
		// Names are compared by reference, so the caller must pass the same String instance as
		// these literals, such as an interned attribute name; an unknown name or an equal but
		// distinct String falls through to null.
		if (attributeName == "metadataPath") {
			return this.metadataPath;
		}
		if (attributeName == "monitoringTime") {
			return this.monitoringTime;
		}
		if (attributeName == "link") {
			return this.link;
		}
		if (attributeName == "description") {
			return this.description;
		}
		if (attributeName == "monitoringMessage") {
			return this.monitoringMessage;
		}
		if (attributeName == "samlsp") {
			return this.samlsp;
		}
		if (attributeName == "port") {
			return this.port;
		}
		if (attributeName == "monitoringStatus") {
			return this.monitoringStatus;
		}
		if (attributeName == "name") {
			return this.name;
		}
		if (attributeName == "id") {
			return this.id;
		}
		if (attributeName == "logicalMachine") {
			return this.logicalMachine;
		}
		if (attributeName == "lifeCycleStatus") {
			return this.lifeCycleStatus;
		}
		if (attributeName == "status") {
			return this.status;
		}
		return null;
	}

	/**
	 * Writes the raw field without fetch checks, change events or value-holder updates; an
	 * unmatched name is silently ignored, and a value of the wrong type fails with
	 * ClassCastException at the cast.
	 */
	public void _persistence_set(String attributeName, Object value) {
		if (attributeName == "metadataPath") {
			this.metadataPath = (String) value;
			return;
		}
		if (attributeName == "monitoringTime") {
			this.monitoringTime = (Date) value;
			return;
		}
		if (attributeName == "link") {
			this.link = (String) value;
			return;
		}
		if (attributeName == "description") {
			this.description = (String) value;
			return;
		}
		if (attributeName == "monitoringMessage") {
			this.monitoringMessage = (String) value;
			return;
		}
		if (attributeName == "samlsp") {
			this.samlsp = (SAMLSPMetadata) value;
			return;
		}
		if (attributeName == "port") {
			this.port = (Integer) value;
			return;
		}
		if (attributeName == "monitoringStatus") {
			this.monitoringStatus = (String) value;
			return;
		}
		if (attributeName == "name") {
			this.name = (String) value;
			return;
		}
		if (attributeName == "id") {
			this.id = (Integer) value;
			return;
		}
		if (attributeName == "logicalMachine") {
			this.logicalMachine = (LogicalMachine) value;
			return;
		}
		if (attributeName == "lifeCycleStatus") {
			this.lifeCycleStatus = (String) value;
			return;
		}
		if (attributeName == "status") {
			this.status = (String) value;
			return;
		}
	}

	/**
	 * Listener that records attribute changes; it is transient, so it is lost on serialization,
	 * and it is cleared on clone, so a copy reports nothing until a new listener is set.
	 */
	protected transient PropertyChangeListener _persistence_listener;

	/**
	 * Fires only when a listener is set and the old and new values are different references, so
	 * setting the same instance again is silent, while an equal but distinct String or Integer
	 * still raises an event.
	 */
	public void _persistence_propertyChange(String propertyName,
			Object oldValue, Object newValue) {
		if (_persistence_listener != null && oldValue != newValue) {
			_persistence_listener.propertyChange(new PropertyChangeEvent(
					this, propertyName, oldValue, newValue));
		}
	}

	public PropertyChangeListener _persistence_getPropertyChangeListener() {
		return _persistence_listener;
	}

	public void _persistence_setPropertyChangeListener(
			PropertyChangeListener propertyChangeListener) {
		_persistence_listener = propertyChangeListener;
	}

	/**
	 * Marked transient only for JPA and JAXB; unlike the other persistence fields it has no Java
	 * transient modifier.
	 */
	@Transient
	@XmlTransient
	protected FetchGroup _persistence_fetchGroup;

	/**
	 * Flag kept for the persistence layer; nothing in this class reads it apart from its own
	 * getter.
	 */
	protected transient boolean _persistence_shouldRefreshFetchGroup;

	protected transient Session _persistence_session;

	public Session _persistence_getSession() {
		return _persistence_session;
	}

	public void _persistence_setSession(
			Session session) {
		this._persistence_session = session;
	}

	public FetchGroup _persistence_getFetchGroup() {
		return _persistence_fetchGroup;
	}

	public void _persistence_setFetchGroup(
			FetchGroup fetchGroup) {
		this._persistence_fetchGroup = fetchGroup;
	}

	public boolean _persistence_shouldRefreshFetchGroup() {
		return _persistence_shouldRefreshFetchGroup;
	}

	public void _persistence_setShouldRefreshFetchGroup(
			boolean shouldRefreshFetchGroup) {
		_persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
	}

	/**
	 * Intentionally does nothing, so the fetch group stays as it is until
	 * _persistence_setFetchGroup replaces it.
	 */
	public void _persistence_resetFetchGroup() {
	}

	/**
	 * A null fetch group means the whole object was loaded, so every attribute counts as fetched.
	 */
	public boolean _persistence_isAttributeFetched(String attribute) {
		return _persistence_fetchGroup == null
				|| _persistence_fetchGroup.containsAttributeInternal(attribute);
	}

	/**
	 * Reads of an attribute outside the fetch group are handed to
	 * EntityManagerImpl.processUnfetchedAttribute before the field is returned, so the value is
	 * dealt with before it is read.
	 */
	public void _persistence_checkFetched(String attribute) {
		if (!_persistence_isAttributeFetched(attribute)) {
			EntityManagerImpl.processUnfetchedAttribute(this,
					attribute);
		}
	}

	/**
	 * The write-side counterpart, called by every setter before the old value is read for the
	 * change event.
	 */
	public void _persistence_checkFetchedForSet(String attribute) {
		if (!_persistence_isAttributeFetched(attribute)) {
			EntityManagerImpl.processUnfetchedAttributeForSet(this,
					attribute);
		}
	}

	protected transient List _persistence_relationshipInfo;

	public List _persistence_getRelationships() {
		return _persistence_relationshipInfo;
	}

	public void _persistence_setRelationships(List list) {
		_persistence_relationshipInfo = list;
	}

	protected transient Link _persistence_href;

	public Link _persistence_getHref() {
		return _persistence_href;
	}

	public void _persistence_setHref(Link href) {
		_persistence_href = href;
	}

	protected transient ItemLinks _persistence_links;

	public ItemLinks _persistence_getLinks() {
		return _persistence_links;
	}

	public void _persistence_setLinks(ItemLinks links) {
		_persistence_links = links;
	}

	/**
	 * Every plain accessor below follows this order: fetch check, then for setters the change
	 * event with the old field value, then the store, so listeners always see the value being
	 * replaced.
	 */
	public String _persistence_get_metadataPath() {
		_persistence_checkFetched("metadataPath");
		return metadataPath;
	}

	public void _persistence_set_metadataPath(String metadataPath) {
		_persistence_checkFetchedForSet("metadataPath");
		_persistence_propertyChange("metadataPath", this.metadataPath, metadataPath);
		this.metadataPath = metadataPath;
	}

	public Date _persistence_get_monitoringTime() {
		_persistence_checkFetched("monitoringTime");
		return monitoringTime;
	}

	public void _persistence_set_monitoringTime(Date monitoringTime) {
		_persistence_checkFetchedForSet("monitoringTime");
		_persistence_propertyChange("monitoringTime", this.monitoringTime, monitoringTime);
		this.monitoringTime = monitoringTime;
	}

	public String _persistence_get_link() {
		_persistence_checkFetched("link");
		return link;
	}

	public void _persistence_set_link(String link) {
		_persistence_checkFetchedForSet("link");
		_persistence_propertyChange("link", this.link, link);
		this.link = link;
	}

	public String _persistence_get_description() {
		_persistence_checkFetched("description");
		return description;
	}

	public void _persistence_set_description(String description) {
		_persistence_checkFetchedForSet("description");
		_persistence_propertyChange("description", this.description, description);
		this.description = description;
	}

	public String _persistence_get_monitoringMessage() {
		_persistence_checkFetched("monitoringMessage");
		return monitoringMessage;
	}

	public void _persistence_set_monitoringMessage(String monitoringMessage) {
		_persistence_checkFetchedForSet("monitoringMessage");
		_persistence_propertyChange("monitoringMessage", this.monitoringMessage, monitoringMessage);
		this.monitoringMessage = monitoringMessage;
	}

	/**
	 * Lazy holder for samlsp; it is JPA- and JAXB-transient, and it is created on demand from the
	 * current field value when first needed.
	 */
	@Transient
	@XmlTransient
	protected WeavedAttributeValueHolderInterface _persistence_samlsp_vh;

	/**
	 * Only creates a holder when none exists, wrapping whatever samlsp currently holds; the
	 * newly-weaved flag lets _persistence_get_samlsp_vh sync it once.
	 */
	protected void _persistence_initialize_samlsp_vh() {
		if (_persistence_samlsp_vh == null) {
			_persistence_samlsp_vh = new ValueHolder(samlsp);
			_persistence_samlsp_vh.setIsNewlyWeavedValueHolder(true);
		}
	}

	/**
	 * Returns the holder after making sure it agrees with the attribute: when the holder is new or
	 * coordinated with the property and its value differs by reference from what the getter
	 * yields, the setter is called to bring the two in line.
	 */
	public WeavedAttributeValueHolderInterface _persistence_get_samlsp_vh() {
		_persistence_initialize_samlsp_vh();
		if (_persistence_samlsp_vh.isCoordinatedWithProperty() || _persistence_samlsp_vh.isNewlyWeavedValueHolder()) {
			SAMLSPMetadata newSamlsp = _persistence_get_samlsp();
			if (newSamlsp != _persistence_samlsp_vh.getValue()) {
				_persistence_set_samlsp(newSamlsp);
			}
		}
		return _persistence_samlsp_vh;
	}

	/**
	 * Installs a holder supplied by the persistence layer; an instantiated holder pushes its value
	 * into the field through the setter, which also fires a change event, while an uninstantiated
	 * one nulls the field so the next read takes the value from the holder.
	 */
	public void _persistence_set_samlsp_vh(WeavedAttributeValueHolderInterface samlsp_vh) {
		_persistence_samlsp_vh = samlsp_vh;
		if(samlsp_vh.isInstantiated()){
			SAMLSPMetadata newSamlsp = _persistence_get_samlsp();
			Object vhValue = samlsp_vh.getValue();
			if (newSamlsp != vhValue) {
				_persistence_set_samlsp((SAMLSPMetadata)vhValue);
			}
		} else {
			this.samlsp = null;
		}
	}

	/**
	 * The holder is the source of truth: each read overwrites the field with the holder's value,
	 * triggering the lazy load if it has not happened yet.
	 */
	public SAMLSPMetadata _persistence_get_samlsp() {
		_persistence_checkFetched("samlsp");
		_persistence_initialize_samlsp_vh();
		samlsp = (SAMLSPMetadata) _persistence_samlsp_vh.getValue();
		return samlsp;
	}

	/**
	 * First refreshes the field from the holder so the change event reports the real previous
	 * value, then stores the new value in both the field and the holder so later reads agree.
	 */
	public void _persistence_set_samlsp(SAMLSPMetadata samlsp) {
		_persistence_checkFetchedForSet("samlsp");
		_persistence_initialize_samlsp_vh();
		this.samlsp = (SAMLSPMetadata) _persistence_samlsp_vh.getValue();
		_persistence_propertyChange("samlsp", this.samlsp, samlsp);
		this.samlsp = samlsp;
		_persistence_samlsp_vh.setValue(samlsp);
	}

	public Integer _persistence_get_port() {
		_persistence_checkFetched("port");
		return port;
	}

	public void _persistence_set_port(Integer port) {
		_persistence_checkFetchedForSet("port");
		_persistence_propertyChange("port", this.port, port);
		this.port = port;
	}

	public String _persistence_get_monitoringStatus() {
		_persistence_checkFetched("monitoringStatus");
		return monitoringStatus;
	}

	public void _persistence_set_monitoringStatus(String monitoringStatus) {
		_persistence_checkFetchedForSet("monitoringStatus");
		_persistence_propertyChange("monitoringStatus", this.monitoringStatus, monitoringStatus);
		this.monitoringStatus = monitoringStatus;
	}

	public String _persistence_get_name() {
		_persistence_checkFetched("name");
		return name;
	}

	public void _persistence_set_name(String name) {
		_persistence_checkFetchedForSet("name");
		_persistence_propertyChange("name", this.name, name);
		this.name = name;
	}

	public Integer _persistence_get_id() {
		_persistence_checkFetched("id");
		return id;
	}

	public void _persistence_set_id(Integer id) {
		_persistence_checkFetchedForSet("id");
		_persistence_propertyChange("id", this.id, id);
		this.id = id;
	}

	/**
	 * Lazy holder for logicalMachine, handled exactly as _persistence_samlsp_vh is.
	 */
	@Transient
	@XmlTransient
	protected WeavedAttributeValueHolderInterface _persistence_logicalMachine_vh;

	protected void _persistence_initialize_logicalMachine_vh() {
		if (_persistence_logicalMachine_vh == null) {
			_persistence_logicalMachine_vh = new ValueHolder(logicalMachine);
			_persistence_logicalMachine_vh.setIsNewlyWeavedValueHolder(true);
		}
	}

	/**
	 * Same syncing rule as _persistence_get_samlsp_vh: a new or coordinated holder whose value
	 * differs from the getter's result is updated through the setter.
	 */
	public WeavedAttributeValueHolderInterface _persistence_get_logicalMachine_vh() {
		_persistence_initialize_logicalMachine_vh();
		if (_persistence_logicalMachine_vh.isCoordinatedWithProperty() || _persistence_logicalMachine_vh.isNewlyWeavedValueHolder()) {
			LogicalMachine newLogicalMachine = _persistence_get_logicalMachine();
			if (newLogicalMachine != _persistence_logicalMachine_vh.getValue()) {
				_persistence_set_logicalMachine(newLogicalMachine);
			}
		}
		return _persistence_logicalMachine_vh;
	}

	/**
	 * An instantiated holder copies its machine into the field through the setter; otherwise the
	 * field is nulled and filled in on the next read.
	 */
	public void _persistence_set_logicalMachine_vh(WeavedAttributeValueHolderInterface logicalMachine_vh) {
		_persistence_logicalMachine_vh = logicalMachine_vh;
		if(logicalMachine_vh.isInstantiated()){
			LogicalMachine newLogicalMachine = _persistence_get_logicalMachine();
			Object vhValue = logicalMachine_vh.getValue();
			if (newLogicalMachine != vhValue) {
				_persistence_set_logicalMachine((LogicalMachine)vhValue);
			}
		} else {
			this.logicalMachine = null;
		}
	}

	/**
	 * Reading the machine through this method is what loads it, because the value holder, not the
	 * field, is consulted.
	 */
	public LogicalMachine _persistence_get_logicalMachine() {
		_persistence_checkFetched("logicalMachine");
		_persistence_initialize_logicalMachine_vh();
		logicalMachine = (LogicalMachine) _persistence_logicalMachine_vh.getValue();
		return logicalMachine;
	}

	/**
	 * Reading the holder before the event is needed because the field may still be null while the
	 * holder already holds the loaded machine, and the event must carry that real old value.
	 */
	public void _persistence_set_logicalMachine(LogicalMachine logicalMachine) {
		_persistence_checkFetchedForSet("logicalMachine");
		_persistence_initialize_logicalMachine_vh();
		this.logicalMachine = (LogicalMachine) _persistence_logicalMachine_vh.getValue();
		_persistence_propertyChange("logicalMachine", this.logicalMachine, logicalMachine);
		this.logicalMachine = logicalMachine;
		_persistence_logicalMachine_vh.setValue(logicalMachine);
	}

	public String _persistence_get_lifeCycleStatus() {
		_persistence_checkFetched("lifeCycleStatus");
		return lifeCycleStatus;
	}

	public void _persistence_set_lifeCycleStatus(String lifeCycleStatus) {
		_persistence_checkFetchedForSet("lifeCycleStatus");
		_persistence_propertyChange("lifeCycleStatus", this.lifeCycleStatus, lifeCycleStatus);
		this.lifeCycleStatus = lifeCycleStatus;
	}

	public String _persistence_get_status() {
		_persistence_checkFetched("status");
		return status;
	}

	public void _persistence_set_status(String status) {
		_persistence_checkFetchedForSet("status");
		_persistence_propertyChange("status", this.status, status);
		this.status = status;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable t) throws T {
		// The cast to T is unchecked and erased, so the throwable passes through untouched;
		// callers write "throw rethrowUnchecked(...)" so the compiler sees the branch as ending,
		// and no RuntimeException is ever actually returned.
		throw (T) t;
	}

}
