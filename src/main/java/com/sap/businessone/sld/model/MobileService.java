/*
 * Maps one row of the MobileServices table to a JPA entity, exposes it through the data service as
 * MobileService, and carries the monitoring fields that Monitorable requires. Every public getter
 * and setter delegates to a matching _persistence_get_ or _persistence_set_ method. Those first
 * ask the fetch group whether the attribute is loaded and, on set, report the old and new values
 * to the registered PropertyChangeListener before storing the new value. The logical machine is
 * lazy: its field mirrors a value holder, and every read goes through that holder. The remaining
 * _persistence_ members keep the key, cache key, session, fetch group and relationship list that
 * EclipseLink attaches to the instance.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;
import com.sap.businessone.odata4j.annotation.DataService;
import com.sap.businessone.odata4j.annotation.DataServiceColumn;
import com.sap.businessone.odata4j.enhance.ODataServiceException;
import com.sap.businessone.sld.monitor.Monitorable;
import com.sap.businessone.sld.utils.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.List;
import java.util.Objects;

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
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

@Entity
@Table(name="MobileServices")
@DataService(entitySetName="MobileServices", entityName="MobileService")
public class MobileService extends BaseObject implements Monitorable, Cloneable, PersistenceWeaved, PersistenceEntity,
		PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, PersistenceWeavedLazy, ChangeTracker,
		PersistenceWeavedChangeTracking, PersistenceWeavedRest {
	private static final long serialVersionUID = -5614503124613445300L;

	@Id
	@DataServiceColumn(name="ID")
	private Integer id;

	/**
	 * Required and unique across the table, with at most 100 characters.
	 */
	@Basic(optional=false)
	@Column(name="Name", unique=true, length=100)
	@DataServiceColumn(name="Name") 
	private String name;

	/**
	 * Loaded lazily and may be absent. Code should read it through getLogicalMachine, because the
	 * raw field only holds whatever the value holder last returned.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="LogicalMachine_Id", nullable=true)
	@DataServiceColumn(name="Machine") 
	private LogicalMachine logicalMachine;
	
	@Column(length=250)
	@DataServiceColumn(name="Description")
	private String description;
	
	/**
	 * A new instance starts as "Online" with lifeCycleStatus "Running" and port 0, until a load or
	 * a setter replaces these values.
	 */
	@Column(length=100)
	@DataServiceColumn(name="Status")
	private String status = "Online";
	
	@Column(length=100)
	@DataServiceColumn(name="LifeCycleStatus")
	private String lifeCycleStatus = "Running";

	@Basic(optional=false)
	@DataServiceColumn(name="Port")
	private Integer port = 0;
	
	/**
	 * The three monitoring fields have no DataServiceColumn, unlike the others, and are reached
	 * only through the Monitorable accessors further down.
	 */
	@Column(length = 100)
	private String monitoringStatus;

	@Temporal(TemporalType.TIMESTAMP)
	private Date monitoringTime;
	
	@Column(length = 2048)
	private String monitoringMessage;
	
	@Column(length=2048)
	@DataServiceColumn(name="Link")
	private String link;
	
	/**
	 * The inverse side of the relation: MobileServiceDetail.mobileService owns the join, so
	 * setting detail here alone does not write a foreign key from this table.
	 */
	@OneToOne(mappedBy="mobileService")
	@DataServiceColumn(name = "ServerDetail")
	private MobileServiceDetail detail;

	// EclipseLink weaving state
	protected transient Object _persistence_primaryKey;
	protected transient CacheKey _persistence_cacheKey;
	/**
	 * Excluded from both persistence and XML binding, so the holder never reaches the table or
	 * serialized output.
	 */
	@Transient
	@XmlTransient
	protected WeavedAttributeValueHolderInterface _persistence_logicalMachine_vh;
	/**
	 * The fields declared with the transient keyword are dropped by Java serialization. They hold
	 * per-session tracking state that is rebuilt after load.
	 */
	protected transient PropertyChangeListener _persistence_listener;
	@Transient
	@XmlTransient
	protected FetchGroup _persistence_fetchGroup;
	protected transient boolean _persistence_shouldRefreshFetchGroup;
	protected transient Session _persistence_session;
	protected transient List _persistence_relationshipInfo;
	protected transient Link _persistence_href;
	protected transient ItemLinks _persistence_links;

	public String getLink() {
		return _persistence_get_link();
	}

	/**
	 * for validation and assign value
	 * @param link
	 */
	public void setLink(final String link){
		// A null or empty link is accepted as clearing the value. A non-empty link must pass
		// StringUtils.isValidUrl, otherwise the exception is thrown before anything is stored, so
		// the old link stays and no change event fires.
		if(!StringUtils.isEmpty(link)  && !StringUtils.isValidUrl(link)){
			// 513: invalid URL
			throw new ODataServiceException(513);
		}
		_persistence_set_link(link);
	}

	@Override
	public Integer getId() {
		return _persistence_get_id();
	}
	@Override
	public void setId(Integer id) {
		_persistence_set_id(id);
	}
	public String getName() {
		return _persistence_get_name();
	}
	public void setName(String name) {
		_persistence_set_name(name);
	}

	public LogicalMachine getLogicalMachine() {
		return _persistence_get_logicalMachine();
	}
	public void setLogicalMachine(LogicalMachine machine) {
		_persistence_set_logicalMachine(machine);
	}

	public String getDescription() {
		return _persistence_get_description();
	}
	public void setDescription(String description) {
		_persistence_set_description(description);
	}
	public String getStatus() {
		return _persistence_get_status();
	}
	public void setStatus(String status) {
		_persistence_set_status(status);
	}
	public String getLifeCycleStatus() {
		return _persistence_get_lifeCycleStatus();
	}
	public void setLifeCycleStatus(String lifeCycleStatus) {
		_persistence_set_lifeCycleStatus(lifeCycleStatus);
	}
	public Integer getPort() {
		return _persistence_get_port();
	}
	public void setPort(Integer port) {
		_persistence_set_port(port);
	}
	
	public MobileServiceDetail getDetail() {
		return _persistence_get_detail();
	}
	public void setDetail(MobileServiceDetail detail) {
		_persistence_set_detail(detail);
	}
	
	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so equal objects hash equally. The machine
		// contributes only its id, and the monitoring fields are left out. Every read goes through
		// the fetch-checking getters, so hashing can load unfetched attributes and the lazy
		// machine.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_persistence_get_description() == null) ? 0 : _persistence_get_description().hashCode());
		result = prime * result + ((_persistence_get_id() == null) ? 0 : _persistence_get_id().hashCode());
		result = prime * result + ((_persistence_get_lifeCycleStatus() == null) ? 0 : _persistence_get_lifeCycleStatus().hashCode());
		result = prime * result + ((_persistence_get_logicalMachine() == null) ? 0 : Objects.hashCode(_persistence_get_logicalMachine().getId()));
		result = prime * result + ((_persistence_get_name() == null) ? 0 : _persistence_get_name().hashCode());
		result = prime * result + ((_persistence_get_port() == null) ? 0 : _persistence_get_port().hashCode());
		result = prime * result + ((_persistence_get_status() == null) ? 0 : _persistence_get_status().hashCode());
		result = prime * result + ((_persistence_get_link() == null) ? 0 : _persistence_get_link().hashCode());
		result = prime * result + ((_persistence_get_detail() == null) ? 0 : _persistence_get_detail().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares field by field in the same order as hashCode. Null matches only null. The
		// logical machine matches when both are null or both have equal (or both null) ids, so two
		// distinct machine objects with the same id count as equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MobileService other = (MobileService) obj;
		if (_persistence_get_description() == null) {
			if (other._persistence_get_description() != null)
				return false;
		} else if (!_persistence_get_description().equals(other._persistence_get_description()))
			return false;
		if (_persistence_get_id() == null) {
			if (other._persistence_get_id() != null)
				return false;
		} else if (!_persistence_get_id().equals(other._persistence_get_id()))
			return false;
		if (_persistence_get_lifeCycleStatus() == null) {
			if (other._persistence_get_lifeCycleStatus() != null)
				return false;
		} else if (!_persistence_get_lifeCycleStatus().equals(other._persistence_get_lifeCycleStatus()))
			return false;
		if (_persistence_get_logicalMachine() == null) {
			if (other._persistence_get_logicalMachine() != null)
				return false;
		} else if (other._persistence_get_logicalMachine() == null
				|| !Objects.equals(_persistence_get_logicalMachine().getId(), other._persistence_get_logicalMachine().getId()))
			return false;
		if (_persistence_get_name() == null) {
			if (other._persistence_get_name() != null)
				return false;
		} else if (!_persistence_get_name().equals(other._persistence_get_name()))
			return false;
		if (_persistence_get_port() == null) {
			if (other._persistence_get_port() != null)
				return false;
		} else if (!_persistence_get_port().equals(other._persistence_get_port()))
			return false;
		if (_persistence_get_status() == null) {
			if (other._persistence_get_status() != null)
				return false;
		} else if (!_persistence_get_status().equals(other._persistence_get_status()))
			return false;
		if (_persistence_get_link() == null) {
			if(other._persistence_get_link() != null)
				return false;
		} else if(!_persistence_get_link().equals(other._persistence_get_link()))
			return false;
		if (_persistence_get_detail() == null) {
			if (other._persistence_get_detail() != null)
				return false;
		} else if (!_persistence_get_detail().equals(other._persistence_get_detail()))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// Leaves out the logical machine and the detail, so printing does not touch the lazy
		// holder or the related detail object.
		return "MobileService [id=" + _persistence_get_id() + ", name=" + _persistence_get_name() + ", description=" + _persistence_get_description() + ", status=" + _persistence_get_status() + ", lifeCycleStatus="
				+ _persistence_get_lifeCycleStatus() + ", port=" + _persistence_get_port() + ", link=" + _persistence_get_link() + "]";
	}

	@Override
	public String getMonitoringStatus() {
		return _persistence_get_monitoringStatus();
	}

	@Override
	public void setMonitoringStatus(String monitoringStatus) {
		_persistence_set_monitoringStatus(monitoringStatus);
	}

	@Override
	public Date getMonitoringTime() {
		return _persistence_get_monitoringTime();
	}

	@Override
	public void setMonitoringTime(Date monitoringTime) {
		_persistence_set_monitoringTime(monitoringTime);
	}

	@Override
	public String getMonitoringMessage() {
		return _persistence_get_monitoringMessage();
	}

	@Override
	public void setMonitoringMessage(String monitoringMessage) {
		_persistence_set_monitoringMessage(monitoringMessage);
	}

	public Object _persistence_post_clone() {
		// The value holder is cloned so that the copy and the original do not share lazy-loading
		// state. The listener, fetch group, session and primary key are cleared so that the copy
		// starts without the original's tracking.
		if (_persistence_logicalMachine_vh != null) {
			_persistence_logicalMachine_vh = (WeavedAttributeValueHolderInterface) _persistence_logicalMachine_vh.clone();
		}
		_persistence_listener = null;
		_persistence_fetchGroup = null;
		_persistence_session = null;
		_persistence_primaryKey = null;
		return this;
	}

	public Object _persistence_shallow_clone() {
		// Uses Object.clone through Cloneable, which copies fields shallowly. Any failure,
		// including the checked CloneNotSupportedException, is passed through rethrow because this
		// method declares no checked exceptions.
		try {
			return super.clone();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Holds the key object EclipseLink assigns, which is separate from the id column field.
	 */
	public Object _persistence_getId() {
		return _persistence_primaryKey;
	}

	public void _persistence_setId(Object primaryKey) {
		_persistence_primaryKey = primaryKey;
	}

	public CacheKey _persistence_getCacheKey() {
		return _persistence_cacheKey;
	}

	public void _persistence_setCacheKey(CacheKey key) {
		_persistence_cacheKey = key;
	}

	public Object _persistence_new(PersistenceObject object) {
		// The argument is ignored. The result is a fresh instance with the default status,
		// life-cycle status and port.
		return new MobileService();
	}

	// attribute names are matched by identity
	public Object _persistence_get(String attributeName) {
		// Reads the raw field with no fetch check and no holder access, so logicalMachine may be
		// stale or null while the holder is unloaded. Names must be the same String instances as
		// these literals, since a different instance with equal text falls through to null.
		if (attributeName == "monitoringTime") {
			return monitoringTime;
		}
		if (attributeName == "port") {
			return port;
		}
		if (attributeName == "monitoringStatus") {
			return monitoringStatus;
		}
		if (attributeName == "link") {
			return link;
		}
		if (attributeName == "name") {
			return name;
		}
		if (attributeName == "description") {
			return description;
		}
		if (attributeName == "id") {
			return id;
		}
		if (attributeName == "logicalMachine") {
			return logicalMachine;
		}
		if (attributeName == "detail") {
			return detail;
		}
		if (attributeName == "monitoringMessage") {
			return monitoringMessage;
		}
		if (attributeName == "lifeCycleStatus") {
			return lifeCycleStatus;
		}
		if (attributeName == "status") {
			return status;
		}
		return null;
	}

	public void _persistence_set(String attributeName, Object value) {
		// Writes the raw field directly, so no listener is told and the logical machine's value
		// holder is left as it was. An unknown name changes nothing, and a value of the wrong type
		// fails with ClassCastException at the cast.
		if (attributeName == "monitoringTime") {
			monitoringTime = (Date) value;
			return;
		}
		if (attributeName == "port") {
			port = (Integer) value;
			return;
		}
		if (attributeName == "monitoringStatus") {
			monitoringStatus = (String) value;
			return;
		}
		if (attributeName == "link") {
			link = (String) value;
			return;
		}
		if (attributeName == "name") {
			name = (String) value;
			return;
		}
		if (attributeName == "description") {
			description = (String) value;
			return;
		}
		if (attributeName == "id") {
			id = (Integer) value;
			return;
		}
		if (attributeName == "logicalMachine") {
			logicalMachine = (LogicalMachine) value;
			return;
		}
		if (attributeName == "detail") {
			detail = (MobileServiceDetail) value;
			return;
		}
		if (attributeName == "monitoringMessage") {
			monitoringMessage = (String) value;
			return;
		}
		if (attributeName == "lifeCycleStatus") {
			lifeCycleStatus = (String) value;
			return;
		}
		if (attributeName == "status") {
			status = (String) value;
			return;
		}
	}

	public Date _persistence_get_monitoringTime() {
		// Every simple getter below follows this pattern: check whether the attribute was fetched,
		// then return the field.
		_persistence_checkFetched("monitoringTime");
		return monitoringTime;
	}

	public void _persistence_set_monitoringTime(Date monitoringTime) {
		// Every simple setter below checks fetch state for writing, fires the change event with
		// the current value as old value, then stores the new one. Reversing the last two steps
		// would report the new value as old.
		_persistence_checkFetchedForSet("monitoringTime");
		_persistence_propertyChange("monitoringTime", this.monitoringTime, monitoringTime);
		this.monitoringTime = monitoringTime;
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

	public String _persistence_get_link() {
		_persistence_checkFetched("link");
		return link;
	}

	public void _persistence_set_link(String link) {
		_persistence_checkFetchedForSet("link");
		_persistence_propertyChange("link", this.link, link);
		this.link = link;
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

	public String _persistence_get_description() {
		_persistence_checkFetched("description");
		return description;
	}

	public void _persistence_set_description(String description) {
		_persistence_checkFetchedForSet("description");
		_persistence_propertyChange("description", this.description, description);
		this.description = description;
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

	protected void _persistence_initialize_logicalMachine_vh() {
		// Builds the holder on first use from the current field value and marks it as new, so that
		// _persistence_get_logicalMachine_vh re-syncs it with the field.
		if (_persistence_logicalMachine_vh == null) {
			_persistence_logicalMachine_vh = new ValueHolder(logicalMachine);
			_persistence_logicalMachine_vh.setIsNewlyWeavedValueHolder(true);
		}
	}

	public WeavedAttributeValueHolderInterface _persistence_get_logicalMachine_vh() {
		_persistence_initialize_logicalMachine_vh();
		// A holder that is coordinated with the property, or newly built, is reconciled. When the
		// value read through the getter differs by reference from what the holder returns, it is
		// written back through the setter, which also fires a change event.
		if (_persistence_logicalMachine_vh.isCoordinatedWithProperty()
				|| _persistence_logicalMachine_vh.isNewlyWeavedValueHolder()) {
			LogicalMachine machine = _persistence_get_logicalMachine();
			if (machine != _persistence_logicalMachine_vh.getValue()) {
				_persistence_set_logicalMachine(machine);
			}
		}
		return _persistence_logicalMachine_vh;
	}

	public void _persistence_set_logicalMachine_vh(WeavedAttributeValueHolderInterface valueHolder) {
		_persistence_logicalMachine_vh = valueHolder;
		// An instantiated holder already carries a value, so the field is brought in line through
		// the setter. An uninstantiated one is left unread, and the field is nulled so that a
		// leftover object does not stand in for the unloaded value.
		if (valueHolder.isInstantiated()) {
			LogicalMachine machine = _persistence_get_logicalMachine();
			Object value = valueHolder.getValue();
			if (machine != value) {
				_persistence_set_logicalMachine((LogicalMachine) value);
			}
		} else {
			logicalMachine = null;
		}
	}

	public LogicalMachine _persistence_get_logicalMachine() {
		_persistence_checkFetched("logicalMachine");
		_persistence_initialize_logicalMachine_vh();
		// Reading the holder may trigger the lazy load. The field is overwritten with the result
		// so that it always reflects the last value read.
		logicalMachine = (LogicalMachine) _persistence_logicalMachine_vh.getValue();
		return logicalMachine;
	}

	public void _persistence_set_logicalMachine(LogicalMachine logicalMachine) {
		_persistence_checkFetchedForSet("logicalMachine");
		_persistence_initialize_logicalMachine_vh();
		// The holder's current value is read into the field first, so that the change event
		// reports the real old value rather than a stale field. Field and holder are then both
		// set, which keeps them in agreement.
		this.logicalMachine = (LogicalMachine) _persistence_logicalMachine_vh.getValue();
		_persistence_propertyChange("logicalMachine", this.logicalMachine, logicalMachine);
		this.logicalMachine = logicalMachine;
		_persistence_logicalMachine_vh.setValue(logicalMachine);
	}

	public MobileServiceDetail _persistence_get_detail() {
		_persistence_checkFetched("detail");
		return detail;
	}

	public void _persistence_set_detail(MobileServiceDetail detail) {
		_persistence_checkFetchedForSet("detail");
		_persistence_propertyChange("detail", this.detail, detail);
		this.detail = detail;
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

	public PropertyChangeListener _persistence_getPropertyChangeListener() {
		return _persistence_listener;
	}

	public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
		_persistence_listener = listener;
	}

	public void _persistence_propertyChange(String propertyName, Object oldValue, Object newValue) {
		// Events fire only while a listener is attached and the references differ. For example,
		// setPort(0) on a new instance fires nothing, because autoboxed 0 is the same cached
		// Integer as the default. Two different String objects with equal text still fire an
		// event.
		if (_persistence_listener != null && oldValue != newValue) {
			_persistence_listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}

	public Session _persistence_getSession() {
		return _persistence_session;
	}

	public void _persistence_setSession(Session session) {
		_persistence_session = session;
	}

	public FetchGroup _persistence_getFetchGroup() {
		return _persistence_fetchGroup;
	}

	public void _persistence_setFetchGroup(FetchGroup group) {
		_persistence_fetchGroup = group;
	}

	public boolean _persistence_shouldRefreshFetchGroup() {
		return _persistence_shouldRefreshFetchGroup;
	}

	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {
		_persistence_shouldRefreshFetchGroup = shouldRefresh;
	}

	/**
	 * Performs no action.
	 */
	public void _persistence_resetFetchGroup() {}

	public boolean _persistence_isAttributeFetched(String attributeName) {
		// A null fetch group means the whole object is loaded. For example, with a fetch group
		// holding only "name", name counts as fetched but port does not, so getPort hands off to
		// EntityManagerImpl first.
		return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attributeName);
	}

	public void _persistence_checkFetched(String attributeName) {
		if (!_persistence_isAttributeFetched(attributeName)) {
			// Called before the field is returned, so any handling of the unfetched attribute
			// happens ahead of the read.
			EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
		}
	}

	public void _persistence_checkFetchedForSet(String attributeName) {
		if (!_persistence_isAttributeFetched(attributeName)) {
			// The write variant, called before the change event and the store in every setter.
			EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
		}
	}

	public List _persistence_getRelationships() {
		return _persistence_relationshipInfo;
	}

	public void _persistence_setRelationships(List list) {
		_persistence_relationshipInfo = list;
	}

	public Link _persistence_getHref() {
		return _persistence_href;
	}

	public void _persistence_setHref(Link href) {
		_persistence_href = href;
	}

	public ItemLinks _persistence_getLinks() {
		return _persistence_links;
	}

	public void _persistence_setLinks(ItemLinks links) {
		_persistence_links = links;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
