/*
 * Maps one row of the DBServerInstances table to a JPA entity that is also published as a data
 * service entity, holding connection settings, file paths, status values and monitoring results.
 * The plain public getters and setters delegate to matching _persistence_get_ and
 * _persistence_set_ methods, which check the fetch group, report the change to the installed
 * PropertyChangeListener, and then write the field. Three credential fields keep ciphertext: the
 * public password accessors encrypt on set and decrypt on get through a CipherAdapter, while the
 * $impl accessors reach the stored text unchanged. The logical machine link is read and written
 * through a value holder. The remaining _persistence_ methods store per-entity state for
 * EclipseLink: cache key, primary key object, session, fetch group, listener and link data.
 */
package com.sap.businessone.sld.model;

import com.sap.businessone.base.BaseObject;
import com.sap.businessone.odata4j.annotation.DataService;
import com.sap.businessone.odata4j.annotation.DataServiceColumn;
import com.sap.businessone.sld.cipher.CryptoCapable;
import com.sap.businessone.sld.cipher.annotation.CryptoDataAdapter;
import com.sap.businessone.sld.cipher.cipher.CipherHandler;
import com.sap.businessone.sld.cipher.handler.CipherAdapter;
import com.sap.businessone.sld.constants.AlgorithmEnum;
import com.sap.businessone.sld.monitor.Monitorable;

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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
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

/**
 * The unique constraint lets two rows share a Name only when they refer to different logical
 * machines. The data service publishes the entity set as DatabaseInstances.
 */
@Entity
@Table(name = "DBServerInstances", uniqueConstraints = { @UniqueConstraint(columnNames = { "Name", "LogicalMachine_Id" }) })
@DataService(entitySetName = "DatabaseInstances", entityName = "DatabaseInstance")
public class DBServerInstance extends BaseObject implements CryptoCapable, Monitorable, Cloneable, PersistenceWeaved,
        PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, PersistenceWeavedLazy,
        ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

    // A single monitor object shared by the whole type, for callers that need to synchronize on
    // it; no method in this class locks it.
    public static final Object LOCK = new Object();

    private static final long serialVersionUID = 400859313713928209L;

    // Primary key. It is part of both equals and hashCode, so an instance's hash changes once an
    // id is assigned.
    @Id
    @DataServiceColumn(name = "ID")
    private Integer id;

    // Must be non-null to persist. Together with the machine's id it forms the table's unique key.
    @Basic(optional = false)
    @Column(name = "Name", length = 250)
    @DataServiceColumn(name = "Name")
    private String name;

    @Column(length = 250)
    @DataServiceColumn(name = "Description")
    private String description;

    @Column(length = 100)
    @Basic(optional = false)
    @DataServiceColumn(name = "ServerType")
    private String serverType;

    // Is trusted connection or not.
    @Basic(optional = false)
    @DataServiceColumn(name = "IsTrustedConnection")
    private Boolean isTrustedConnection;

    // Nullable logical machine
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "LogicalMachine_Id", nullable = true)
    @DataServiceColumn(name = "Machine")
    private LogicalMachine logicalMachine;

    // Inverse side of the relation: CommonDB's dbSvrInstance field owns the foreign key, so
    // changing only this list writes nothing to the database. Left out of equals and hashCode.
    @OneToMany(mappedBy = "dbSvrInstance", fetch = FetchType.LAZY)
    @DataServiceColumn(name = "CommonDatabases")
    private List<CommonDB> commonDBs;

    // Default for an instance built with new; a value read from the table or set later replaces
    // it.
    @Column(length = 100)
    @DataServiceColumn(name = "Status")
    private String status = "Online";

    // Like status, this starts as Running until it is set or loaded.
    @Column(length = 100)
    @DataServiceColumn(name = "LifeCycleStatus")
    private String lifeCycleStatus = "Running";

    @Column(length = 250)
    @DataServiceColumn(name = "Username")
    private String userName;

    // Holds the 3DES ciphertext, not the clear text. getPassword and setPassword convert it, while
    // the $impl accessors do not; both public accessors request the same handler and algorithm
    // this annotation names.
    @CryptoDataAdapter(adapter = CipherHandler.class, algorithm = AlgorithmEnum.ALG_3DES_DEFAULT)
    @Column(length = Integer.MAX_VALUE)
    @DataServiceColumn(name = "Password")
    private String password;

    @Column(length = Integer.MAX_VALUE)
    @DataServiceColumn(name = "InstallationPath")
    private String installationPath;

    @Column(length = Integer.MAX_VALUE)
    @DataServiceColumn(name = "LogFilePath")
    private String logFilePath;

    @Column(length = Integer.MAX_VALUE)
    @DataServiceColumn(name = "BackupFilePath")
    private String backupFilePath;

    @Column(length = 100)
    @DataServiceColumn(name = "ServerVersion")
    private String serverVersion;

    @Column(length = 250)
    @DataServiceColumn(name = "ROUsername")
    private String rousername;

    // Ciphertext handled like password, through getRopassword and setRopassword. This field and
    // rousername are left out of equals and hashCode.
    @CryptoDataAdapter(adapter = CipherHandler.class, algorithm = AlgorithmEnum.ALG_3DES_DEFAULT)
    @Column(length = Integer.MAX_VALUE)
    @DataServiceColumn(name = "ROPassword")
    private String ropassword;

    // Single-character column; nothing in this class checks which values it receives.
    @Column(length = 1)
    @DataServiceColumn(name = "B1ShrLogsEnabled")
    private String b1ShrLogsEnabled;

    @Column(length = 2000)
    @DataServiceColumn(name = "B1ShrPath")
    private String b1ShrPath;

    @Column(length = 250)
    @DataServiceColumn(name = "B1ShrUser")
    private String b1ShrUser;

    // Ciphertext, converted by getB1ShrPwd and setB1ShrPwd and stored raw by the $impl pair.
    @CryptoDataAdapter(adapter = CipherHandler.class, algorithm = AlgorithmEnum.ALG_3DES_DEFAULT)
    @Column(length = Integer.MAX_VALUE)
    @DataServiceColumn(name = "B1ShrPwd")
    private String b1ShrPwd;

    // Unlike the fields above, the three monitoring fields carry no DataServiceColumn. They back
    // the Monitorable getters and setters further down.
    @Column(length = 100)
    private String monitoringStatus;

    @Temporal(TemporalType.TIMESTAMP)
    private Date monitoringTime;

    @Column(length = 2048)
    private String monitoringMessage;

    // The Java-transient fields are skipped by serialization. They hold the primary key object,
    // cache key, listener, session and link data kept for EclipseLink.
    protected transient Object _persistence_primaryKey;

    protected transient CacheKey _persistence_cacheKey;

    // The holder through which the logical machine is read and written. @Transient keeps it out of
    // the table mapping and @XmlTransient out of XML binding;
    // _persistence_initialize_logicalMachine_vh creates it on first use.
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_logicalMachine_vh;

    // Receives the events sent by _persistence_propertyChange. While it is null, setters still
    // write their fields but fire nothing.
    protected transient PropertyChangeListener _persistence_listener;

    // Null means every attribute counts as fetched; otherwise only the attributes this group
    // contains do.
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    protected transient Session _persistence_session;

    protected transient List _persistence_relationshipInfo;

    protected transient Link _persistence_href;

    protected transient ItemLinks _persistence_links;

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

    public String getDescription() {
        return _persistence_get_description();
    }

    public void setDescription(String description) {
        _persistence_set_description(description);
    }

    public String getServerType() {
        return _persistence_get_serverType();
    }

    public void setServerType(String serverType) {
        _persistence_set_serverType(serverType);
    }

    public Boolean getIsTrustedConnection() {
        return _persistence_get_isTrustedConnection();
    }

    public void setIsTrustedConnection(Boolean isTrustedConnection) {
        _persistence_set_isTrustedConnection(isTrustedConnection);
    }

    // Reads through the value holder, so the result is whatever the holder currently supplies, and
    // the logicalMachine field is overwritten with it.
    public LogicalMachine getLogicalMachine() {
        return _persistence_get_logicalMachine();
    }

    public void setLogicalMachine(LogicalMachine logicalMachine) {
        _persistence_set_logicalMachine(logicalMachine);
    }

    // Returns the list object held by the field, not a copy, so changes to it are changes to the
    // entity's list.
    public List<CommonDB> getCommonDBs() {
        return _persistence_get_commonDBs();
    }

    public void setCommonDBs(List<CommonDB> commonDBs) {
        _persistence_set_commonDBs(commonDBs);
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

    public String getUserName() {
        return _persistence_get_userName();
    }

    public void setUserName(String userName) {
        _persistence_set_userName(userName);
    }

    // Raw accessor that returns the stored ciphertext without decrypting it; getPassword builds on
    // it.
    public String _getPassword$impl() {
        return _persistence_get_password();
    }

    // Stores the given text unchanged, so a caller must pass text that is already encrypted, or
    // getPassword's decrypt step receives clear text.
    public void _setPassword$impl(String password) {
        _persistence_set_password(password);
    }

    public String getInstallationPath() {
        return _persistence_get_installationPath();
    }

    public void setInstallationPath(String installationPath) {
        _persistence_set_installationPath(installationPath);
    }

    public String getLogFilePath() {
        return _persistence_get_logFilePath();
    }

    public void setLogFilePath(String logFilePath) {
        _persistence_set_logFilePath(logFilePath);
    }

    public String getBackupFilePath() {
        return _persistence_get_backupFilePath();
    }

    public void setBackupFilePath(String backupFilePath) {
        _persistence_set_backupFilePath(backupFilePath);
    }

    public String getServerVersion() {
        return _persistence_get_serverVersion();
    }

    public void setServerVersion(String serverVersion) {
        _persistence_set_serverVersion(serverVersion);
    }

    public String getRousername() {
        return _persistence_get_rousername();
    }

    public void setRousername(String rousername) {
        _persistence_set_rousername(rousername);
    }

    // Raw ciphertext accessors for ropassword, used by getRopassword and setRopassword.
    public String _getRopassword$impl() {
        return _persistence_get_ropassword();
    }

    public void _setRopassword$impl(String ropassword) {
        _persistence_set_ropassword(ropassword);
    }

    // The Monitorable accessors use the same fetch-check and change-event path as the other
    // properties.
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

    public String getB1ShrUser() {
        return _persistence_get_b1ShrUser();
    }

    public void setB1ShrUser(String userName) {
        _persistence_set_b1ShrUser(userName);
    }

    // Raw ciphertext accessors for b1ShrPwd, used by getB1ShrPwd and setB1ShrPwd.
    public String _getB1ShrPwd$impl() {
        return _persistence_get_b1ShrPwd();
    }

    public void _setB1ShrPwd$impl(String password) {
        _persistence_set_b1ShrPwd(password);
    }

    public String getB1ShrLogsEnabled() {
        return _persistence_get_b1ShrLogsEnabled();
    }

    public void setB1ShrLogsEnabled(String enable) {
        _persistence_set_b1ShrLogsEnabled(enable);
    }

    public String getB1ShrPath() {
        return _persistence_get_b1ShrPath();
    }

    public void setB1ShrPath(String path) {
        _persistence_set_b1ShrPath(path);
    }

    // Combines the same 20 fields that equals compares, using the multiplier 31; commonDBs,
    // rousername, ropassword and monitoringMessage are left out. The fields are mutable, so the
    // hash changes whenever one of them is set, and an instance used as a hash key must not be
    // changed while it is stored. Each read passes the fetch check.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each step computes result = 31 * result + hash, with 0 for null, and int arithmetic
        // wraps on overflow. With backupFilePath and description both null, result goes 1, 31,
        // 961.
        result = prime * result + ((_persistence_get_backupFilePath() == null) ? 0 : _persistence_get_backupFilePath().hashCode());
        result = prime * result + ((_persistence_get_description() == null) ? 0 : _persistence_get_description().hashCode());
        result = prime * result + ((_persistence_get_id() == null) ? 0 : _persistence_get_id().hashCode());
        result = prime * result + ((_persistence_get_installationPath() == null) ? 0 : _persistence_get_installationPath().hashCode());
        result = prime * result + ((_persistence_get_isTrustedConnection() == null) ? 0 : _persistence_get_isTrustedConnection().hashCode());
        result = prime * result + ((_persistence_get_lifeCycleStatus() == null) ? 0 : _persistence_get_lifeCycleStatus().hashCode());
        result = prime * result + ((_persistence_get_logFilePath() == null) ? 0 : _persistence_get_logFilePath().hashCode());
        // Only the machine's id is hashed, not the machine object. Objects.hashCode gives 0 when
        // that id is null.
        result = prime * result + ((_persistence_get_logicalMachine() == null) ? 0 : Objects.hashCode(_persistence_get_logicalMachine().getId()));
        result = prime * result + ((_persistence_get_monitoringStatus() == null) ? 0 : _persistence_get_monitoringStatus().hashCode());
        result = prime * result + ((_persistence_get_monitoringTime() == null) ? 0 : _persistence_get_monitoringTime().hashCode());
        result = prime * result + ((_persistence_get_name() == null) ? 0 : _persistence_get_name().hashCode());
        // Hashes the stored ciphertext from the raw accessor, not the decrypted password.
        result = prime * result + ((_persistence_get_password() == null) ? 0 : _persistence_get_password().hashCode());
        result = prime * result + ((_persistence_get_serverType() == null) ? 0 : _persistence_get_serverType().hashCode());
        result = prime * result + ((_persistence_get_serverVersion() == null) ? 0 : _persistence_get_serverVersion().hashCode());
        result = prime * result + ((_persistence_get_status() == null) ? 0 : _persistence_get_status().hashCode());
        result = prime * result + ((_persistence_get_userName() == null) ? 0 : _persistence_get_userName().hashCode());
        result = prime * result + ((_persistence_get_b1ShrLogsEnabled() == null) ? 0 : _persistence_get_b1ShrLogsEnabled().hashCode());
        result = prime * result + ((_persistence_get_b1ShrPath() == null) ? 0 : _persistence_get_b1ShrPath().hashCode());
        result = prime * result + ((_persistence_get_b1ShrUser() == null) ? 0 : _persistence_get_b1ShrUser().hashCode());
        result = prime * result + ((_persistence_get_b1ShrPwd() == null) ? 0 : _persistence_get_b1ShrPwd().hashCode());
        return result;
    }

    // Returns true only for the same class with matching values in the 20 fields hashCode uses.
    // Each field is compared null-safely, and the first mismatch returns false.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // DBServerInstance.
        if (getClass() != obj.getClass())
            return false;
        DBServerInstance other = (DBServerInstance) obj;
        // Each block follows the same rule: both null passes, exactly one null fails, and
        // otherwise the value's own equals decides.
        if (_persistence_get_backupFilePath() == null) {
            if (other._persistence_get_backupFilePath() != null)
                return false;
        } else if (!_persistence_get_backupFilePath().equals(other._persistence_get_backupFilePath()))
            return false;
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
        if (_persistence_get_installationPath() == null) {
            if (other._persistence_get_installationPath() != null)
                return false;
        } else if (!_persistence_get_installationPath().equals(other._persistence_get_installationPath()))
            return false;
        if (_persistence_get_isTrustedConnection() == null) {
            if (other._persistence_get_isTrustedConnection() != null)
                return false;
        } else if (!_persistence_get_isTrustedConnection().equals(other._persistence_get_isTrustedConnection()))
            return false;
        if (_persistence_get_lifeCycleStatus() == null) {
            if (other._persistence_get_lifeCycleStatus() != null)
                return false;
        } else if (!_persistence_get_lifeCycleStatus().equals(other._persistence_get_lifeCycleStatus()))
            return false;
        if (_persistence_get_logFilePath() == null) {
            if (other._persistence_get_logFilePath() != null)
                return false;
        } else if (!_persistence_get_logFilePath().equals(other._persistence_get_logFilePath()))
            return false;
        // Compares whole machines with LogicalMachine.equals, whereas hashCode hashes only the
        // machine id.
        if (_persistence_get_logicalMachine() == null) {
            if (other._persistence_get_logicalMachine() != null)
                return false;
        } else if (!_persistence_get_logicalMachine().equals(other._persistence_get_logicalMachine()))
            return false;
        if (_persistence_get_monitoringStatus() == null) {
            if (other._persistence_get_monitoringStatus() != null)
                return false;
        } else if (!_persistence_get_monitoringStatus().equals(other._persistence_get_monitoringStatus()))
            return false;
        if (_persistence_get_monitoringTime() == null) {
            if (other._persistence_get_monitoringTime() != null)
                return false;
        } else if (!_persistence_get_monitoringTime().equals(other._persistence_get_monitoringTime()))
            return false;
        if (_persistence_get_name() == null) {
            if (other._persistence_get_name() != null)
                return false;
        } else if (!_persistence_get_name().equals(other._persistence_get_name()))
            return false;
        // Compares stored ciphertext. Whether equal clear passwords produce equal ciphertext
        // depends on the cipher.
        if (_persistence_get_password() == null) {
            if (other._persistence_get_password() != null)
                return false;
        } else if (!_persistence_get_password().equals(other._persistence_get_password()))
            return false;
        if (_persistence_get_serverType() == null) {
            if (other._persistence_get_serverType() != null)
                return false;
        } else if (!_persistence_get_serverType().equals(other._persistence_get_serverType()))
            return false;
        if (_persistence_get_serverVersion() == null) {
            if (other._persistence_get_serverVersion() != null)
                return false;
        } else if (!_persistence_get_serverVersion().equals(other._persistence_get_serverVersion()))
            return false;
        if (_persistence_get_status() == null) {
            if (other._persistence_get_status() != null)
                return false;
        } else if (!_persistence_get_status().equals(other._persistence_get_status()))
            return false;
        if (_persistence_get_userName() == null) {
            if (other._persistence_get_userName() != null)
                return false;
        } else if (!_persistence_get_userName().equals(other._persistence_get_userName()))
            return false;
        if (_persistence_get_b1ShrLogsEnabled() == null) {
            if (other._persistence_get_b1ShrLogsEnabled() != null)
                return false;
        } else if (!_persistence_get_b1ShrLogsEnabled().equals(other._persistence_get_b1ShrLogsEnabled()))
            return false;
        if (_persistence_get_b1ShrPath() == null) {
            if (other._persistence_get_b1ShrPath() != null)
                return false;
        } else if (!_persistence_get_b1ShrPath().equals(other._persistence_get_b1ShrPath()))
            return false;
        if (_persistence_get_b1ShrUser() == null) {
            if (other._persistence_get_b1ShrUser() != null)
                return false;
        } else if (!_persistence_get_b1ShrUser().equals(other._persistence_get_b1ShrUser()))
            return false;
        if (_persistence_get_b1ShrPwd() == null) {
            if (other._persistence_get_b1ShrPwd() != null)
                return false;
        } else if (!_persistence_get_b1ShrPwd().equals(other._persistence_get_b1ShrPwd()))
            return false;
        return true;
    }

    // Builds the text from the _persistence_get_ accessors, so each field passes the fetch check.
    // The machine and the commonDBs list are appended through their own toString.
    @Override
    public String toString() {
        return "DBServerInstance [id=" + _persistence_get_id() + ", name=" + _persistence_get_name() + ", description=" + _persistence_get_description()
                + ", serverType=" + _persistence_get_serverType() + ", isTrustedConnection=" + _persistence_get_isTrustedConnection() + ", logicalMachine="
                + _persistence_get_logicalMachine() + ", commonDBs=" + _persistence_get_commonDBs() + ", status=" + _persistence_get_status()
                + ", lifeCycleStatus=" + _persistence_get_lifeCycleStatus() + ", userName=" + _persistence_get_userName() + ", password="
                + _persistence_get_password() + ", installationPath=" + _persistence_get_installationPath() + ", logFilePath=" + _persistence_get_logFilePath()
                + ", backupFilePath=" + _persistence_get_backupFilePath() + ", serverVersion=" + _persistence_get_serverVersion() + ", rousername="
                + _persistence_get_rousername() + ", ropassword=" + _persistence_get_ropassword() + ", monitoringStatus=" + _persistence_get_monitoringStatus()
                + ", monitoringTime=" + _persistence_get_monitoringTime() + ", monitoringMessage=" + _persistence_get_monitoringMessage() + ", b1shrLogsEnabled="
                + _persistence_get_b1ShrLogsEnabled() + ", b1ShrPath=" + _persistence_get_b1ShrPath() + ", b1ShrUser=" + _persistence_get_b1ShrUser()
                + ", b1ShrPwd=" + _persistence_get_b1ShrPwd() + "]";
    }

    @Override
    public String getMonitoringMessage() {
        return _persistence_get_monitoringMessage();
    }

    @Override
    public void setMonitoringMessage(String monitoringMessage) {
        _persistence_set_monitoringMessage(monitoringMessage);
    }

    // Decrypts the stored value with the adapter that getCryptoAdapter returns for CipherHandler
    // and the 3DES default algorithm.
    public String getPassword() {
        CipherAdapter cryptoAdapter = getCryptoAdapter(CipherHandler.class, AlgorithmEnum.ALG_3DES_DEFAULT);
        try {
            // Any exception thrown by decrypt is caught below.
            return cryptoAdapter.decrypt(_getPassword$impl());
        } catch (Exception e) {
            // Fall back to the stored value when decryption fails.
            return _getPassword$impl();
        }
    }

    // Encrypts before storing, so through this method the field receives only adapter output or
    // null. If encryption fails for a non-null password, IllegalStateException is thrown with the
    // cause attached and nothing is stored.
    public void setPassword(String password) {
        CipherAdapter cryptoAdapter = getCryptoAdapter(CipherHandler.class, AlgorithmEnum.ALG_3DES_DEFAULT);
        try {
            _setPassword$impl(cryptoAdapter.encrypt(password));
        } catch (Exception e) {
            // A null password whose encryption throws is not treated as an error: null is stored,
            // which clears the field.
            if (password != null) {
                throw new IllegalStateException("Unable to encrypt password", e);
            }
            _setPassword$impl(null);
        }
    }

    // Same decrypt-with-fallback path as getPassword, applied to ropassword.
    public String getRopassword() {
        CipherAdapter cryptoAdapter = getCryptoAdapter(CipherHandler.class, AlgorithmEnum.ALG_3DES_DEFAULT);
        try {
            return cryptoAdapter.decrypt(_getRopassword$impl());
        } catch (Exception e) {
            // Fall back to the stored value when decryption fails.
            return _getRopassword$impl();
        }
    }

    // Same encrypt rule as setPassword: failing non-null input throws IllegalStateException, and
    // failing null input stores null.
    public void setRopassword(String ropassword) {
        CipherAdapter cryptoAdapter = getCryptoAdapter(CipherHandler.class, AlgorithmEnum.ALG_3DES_DEFAULT);
        try {
            _setRopassword$impl(cryptoAdapter.encrypt(ropassword));
        } catch (Exception e) {
            if (ropassword != null) {
                throw new IllegalStateException("Unable to encrypt password", e);
            }
            _setRopassword$impl(null);
        }
    }

    // Same decrypt-with-fallback path as getPassword, applied to b1ShrPwd.
    public String getB1ShrPwd() {
        CipherAdapter cryptoAdapter = getCryptoAdapter(CipherHandler.class, AlgorithmEnum.ALG_3DES_DEFAULT);
        try {
            return cryptoAdapter.decrypt(_getB1ShrPwd$impl());
        } catch (Exception e) {
            // Fall back to the stored value when decryption fails.
            return _getB1ShrPwd$impl();
        }
    }

    // Same encrypt rule as setPassword, writing b1ShrPwd through its raw setter.
    public void setB1ShrPwd(String password) {
        CipherAdapter cryptoAdapter = getCryptoAdapter(CipherHandler.class, AlgorithmEnum.ALG_3DES_DEFAULT);
        try {
            _setB1ShrPwd$impl(cryptoAdapter.encrypt(password));
        } catch (Exception e) {
            if (password != null) {
                throw new IllegalStateException("Unable to encrypt password", e);
            }
            _setB1ShrPwd$impl(null);
        }
    }

    // Prepares a copy made by _persistence_shallow_clone and returns that same object. The copy
    // gets its own machine holder and drops the listener, fetch group, session and primary key
    // object it would otherwise share with its source.
    public Object _persistence_post_clone() {
        // Cloned so the copy has a holder of its own; if copy and source shared one holder,
        // setting the machine on one would change it on the other.
        if (_persistence_logicalMachine_vh != null) {
            _persistence_logicalMachine_vh = (WeavedAttributeValueHolderInterface) _persistence_logicalMachine_vh.clone();
        }
        // Cleared so changes to the copy send no events to the source's listener and the copy is
        // not tied to the source's session or fetch group.
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    // Takes the copy from the superclass clone. Anything thrown, checked or not, is passed on
    // unchanged through rethrowUnchecked.
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable thrown) {
            // The throw keyword only satisfies flow analysis, because rethrowUnchecked itself
            // throws and never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    // Primary key object held for the persistence layer. It is separate from the id field and is
    // cleared on clone.
    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object primaryKey) {
        _persistence_primaryKey = primaryKey;
    }

    // Identity-map cache entry for this object, stored and returned unchanged.
    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey key) {
        _persistence_cacheKey = key;
    }

    // Ignores its argument and returns a new instance with only the field defaults, status Online
    // and lifeCycleStatus Running.
    public Object _persistence_new(PersistenceObject object) {
        return new DBServerInstance();
    }

    // Attribute names are compared by reference, as interned constants.
    public Object _persistence_get(String attributeName) {
        // Reads the raw field with no fetch check, no decryption and no holder access. For
        // logicalMachine it returns the field, which only _persistence_get_logicalMachine
        // refreshes from the holder.
        if (attributeName == "b1ShrUser") {
            return b1ShrUser;
        }
        if (attributeName == "serverVersion") {
            return serverVersion;
        }
        if (attributeName == "monitoringTime") {
            return monitoringTime;
        }
        if (attributeName == "b1ShrPath") {
            return b1ShrPath;
        }
        if (attributeName == "description") {
            return description;
        }
        if (attributeName == "monitoringMessage") {
            return monitoringMessage;
        }
        if (attributeName == "userName") {
            return userName;
        }
        if (attributeName == "isTrustedConnection") {
            return isTrustedConnection;
        }
        if (attributeName == "b1ShrLogsEnabled") {
            return b1ShrLogsEnabled;
        }
        if (attributeName == "password") {
            return password;
        }
        if (attributeName == "ropassword") {
            return ropassword;
        }
        if (attributeName == "monitoringStatus") {
            return monitoringStatus;
        }
        if (attributeName == "serverType") {
            return serverType;
        }
        if (attributeName == "name") {
            return name;
        }
        if (attributeName == "logFilePath") {
            return logFilePath;
        }
        if (attributeName == "rousername") {
            return rousername;
        }
        if (attributeName == "installationPath") {
            return installationPath;
        }
        if (attributeName == "b1ShrPwd") {
            return b1ShrPwd;
        }
        if (attributeName == "commonDBs") {
            return commonDBs;
        }
        if (attributeName == "id") {
            return id;
        }
        if (attributeName == "backupFilePath") {
            return backupFilePath;
        }
        if (attributeName == "logicalMachine") {
            return logicalMachine;
        }
        if (attributeName == "lifeCycleStatus") {
            return lifeCycleStatus;
        }
        if (attributeName == "status") {
            return status;
        }
        // Returns null for an unknown name, and for an equal name that is not the same String
        // object.
        return null;
    }

    // Writes the raw field after a cast, with no fetch check or change event. Unknown names are
    // ignored, and a value of the wrong type raises ClassCastException.
    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "b1ShrUser") {
            b1ShrUser = (String) value;
            return;
        }
        if (attributeName == "serverVersion") {
            serverVersion = (String) value;
            return;
        }
        if (attributeName == "monitoringTime") {
            monitoringTime = (Date) value;
            return;
        }
        if (attributeName == "b1ShrPath") {
            b1ShrPath = (String) value;
            return;
        }
        if (attributeName == "description") {
            description = (String) value;
            return;
        }
        if (attributeName == "monitoringMessage") {
            monitoringMessage = (String) value;
            return;
        }
        if (attributeName == "userName") {
            userName = (String) value;
            return;
        }
        if (attributeName == "isTrustedConnection") {
            isTrustedConnection = (Boolean) value;
            return;
        }
        if (attributeName == "b1ShrLogsEnabled") {
            b1ShrLogsEnabled = (String) value;
            return;
        }
        if (attributeName == "password") {
            password = (String) value;
            return;
        }
        if (attributeName == "ropassword") {
            ropassword = (String) value;
            return;
        }
        if (attributeName == "monitoringStatus") {
            monitoringStatus = (String) value;
            return;
        }
        if (attributeName == "serverType") {
            serverType = (String) value;
            return;
        }
        if (attributeName == "name") {
            name = (String) value;
            return;
        }
        if (attributeName == "logFilePath") {
            logFilePath = (String) value;
            return;
        }
        if (attributeName == "rousername") {
            rousername = (String) value;
            return;
        }
        if (attributeName == "installationPath") {
            installationPath = (String) value;
            return;
        }
        if (attributeName == "b1ShrPwd") {
            b1ShrPwd = (String) value;
            return;
        }
        if (attributeName == "commonDBs") {
            // Unchecked cast to the raw List, so element types are not checked.
            commonDBs = (List) value;
            return;
        }
        if (attributeName == "id") {
            id = (Integer) value;
            return;
        }
        if (attributeName == "backupFilePath") {
            backupFilePath = (String) value;
            return;
        }
        if (attributeName == "logicalMachine") {
            // Sets only the field and leaves the holder as it is; the next
            // _persistence_get_logicalMachine replaces the field with the holder's value.
            logicalMachine = (LogicalMachine) value;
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

    // Each getter from here on checks the fetch group before returning its field, so reading an
    // attribute outside a partial group goes to EntityManagerImpl first.
    public String _persistence_get_b1ShrUser() {
        _persistence_checkFetched("b1ShrUser");
        return b1ShrUser;
    }

    // Each setter from here on runs in this order: fetch check, change event with the old field
    // value, then the write. The event must come before the write because it needs the value being
    // replaced.
    public void _persistence_set_b1ShrUser(String b1ShrUser) {
        _persistence_checkFetchedForSet("b1ShrUser");
        _persistence_propertyChange("b1ShrUser", this.b1ShrUser, b1ShrUser);
        this.b1ShrUser = b1ShrUser;
    }

    public String _persistence_get_serverVersion() {
        _persistence_checkFetched("serverVersion");
        return serverVersion;
    }

    public void _persistence_set_serverVersion(String serverVersion) {
        _persistence_checkFetchedForSet("serverVersion");
        _persistence_propertyChange("serverVersion", this.serverVersion, serverVersion);
        this.serverVersion = serverVersion;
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

    public String _persistence_get_b1ShrPath() {
        _persistence_checkFetched("b1ShrPath");
        return b1ShrPath;
    }

    public void _persistence_set_b1ShrPath(String b1ShrPath) {
        _persistence_checkFetchedForSet("b1ShrPath");
        _persistence_propertyChange("b1ShrPath", this.b1ShrPath, b1ShrPath);
        this.b1ShrPath = b1ShrPath;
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

    public String _persistence_get_userName() {
        _persistence_checkFetched("userName");
        return userName;
    }

    public void _persistence_set_userName(String userName) {
        _persistence_checkFetchedForSet("userName");
        _persistence_propertyChange("userName", this.userName, userName);
        this.userName = userName;
    }

    public Boolean _persistence_get_isTrustedConnection() {
        _persistence_checkFetched("isTrustedConnection");
        return isTrustedConnection;
    }

    public void _persistence_set_isTrustedConnection(Boolean isTrustedConnection) {
        _persistence_checkFetchedForSet("isTrustedConnection");
        _persistence_propertyChange("isTrustedConnection", this.isTrustedConnection, isTrustedConnection);
        this.isTrustedConnection = isTrustedConnection;
    }

    public String _persistence_get_b1ShrLogsEnabled() {
        _persistence_checkFetched("b1ShrLogsEnabled");
        return b1ShrLogsEnabled;
    }

    public void _persistence_set_b1ShrLogsEnabled(String b1ShrLogsEnabled) {
        _persistence_checkFetchedForSet("b1ShrLogsEnabled");
        _persistence_propertyChange("b1ShrLogsEnabled", this.b1ShrLogsEnabled, b1ShrLogsEnabled);
        this.b1ShrLogsEnabled = b1ShrLogsEnabled;
    }

    public String _persistence_get_password() {
        _persistence_checkFetched("password");
        return password;
    }

    public void _persistence_set_password(String password) {
        _persistence_checkFetchedForSet("password");
        _persistence_propertyChange("password", this.password, password);
        this.password = password;
    }

    public String _persistence_get_ropassword() {
        _persistence_checkFetched("ropassword");
        return ropassword;
    }

    public void _persistence_set_ropassword(String ropassword) {
        _persistence_checkFetchedForSet("ropassword");
        _persistence_propertyChange("ropassword", this.ropassword, ropassword);
        this.ropassword = ropassword;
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

    public String _persistence_get_serverType() {
        _persistence_checkFetched("serverType");
        return serverType;
    }

    public void _persistence_set_serverType(String serverType) {
        _persistence_checkFetchedForSet("serverType");
        _persistence_propertyChange("serverType", this.serverType, serverType);
        this.serverType = serverType;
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

    public String _persistence_get_logFilePath() {
        _persistence_checkFetched("logFilePath");
        return logFilePath;
    }

    public void _persistence_set_logFilePath(String logFilePath) {
        _persistence_checkFetchedForSet("logFilePath");
        _persistence_propertyChange("logFilePath", this.logFilePath, logFilePath);
        this.logFilePath = logFilePath;
    }

    public String _persistence_get_rousername() {
        _persistence_checkFetched("rousername");
        return rousername;
    }

    public void _persistence_set_rousername(String rousername) {
        _persistence_checkFetchedForSet("rousername");
        _persistence_propertyChange("rousername", this.rousername, rousername);
        this.rousername = rousername;
    }

    public String _persistence_get_installationPath() {
        _persistence_checkFetched("installationPath");
        return installationPath;
    }

    public void _persistence_set_installationPath(String installationPath) {
        _persistence_checkFetchedForSet("installationPath");
        _persistence_propertyChange("installationPath", this.installationPath, installationPath);
        this.installationPath = installationPath;
    }

    public String _persistence_get_b1ShrPwd() {
        _persistence_checkFetched("b1ShrPwd");
        return b1ShrPwd;
    }

    public void _persistence_set_b1ShrPwd(String b1ShrPwd) {
        _persistence_checkFetchedForSet("b1ShrPwd");
        _persistence_propertyChange("b1ShrPwd", this.b1ShrPwd, b1ShrPwd);
        this.b1ShrPwd = b1ShrPwd;
    }

    // Works with the raw List type; getCommonDBs and setCommonDBs are the typed wrappers.
    public List _persistence_get_commonDBs() {
        _persistence_checkFetched("commonDBs");
        return commonDBs;
    }

    public void _persistence_set_commonDBs(List commonDBs) {
        _persistence_checkFetchedForSet("commonDBs");
        _persistence_propertyChange("commonDBs", this.commonDBs, commonDBs);
        this.commonDBs = commonDBs;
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

    public String _persistence_get_backupFilePath() {
        _persistence_checkFetched("backupFilePath");
        return backupFilePath;
    }

    public void _persistence_set_backupFilePath(String backupFilePath) {
        _persistence_checkFetchedForSet("backupFilePath");
        _persistence_propertyChange("backupFilePath", this.backupFilePath, backupFilePath);
        this.backupFilePath = backupFilePath;
    }

    // Creates the holder on first use, wrapping whatever the field holds at that moment; an
    // existing holder is kept.
    protected void _persistence_initialize_logicalMachine_vh() {
        if (_persistence_logicalMachine_vh == null) {
            _persistence_logicalMachine_vh = new ValueHolder(logicalMachine);
            // Flags the new holder so that _persistence_get_logicalMachine_vh knows to reconcile
            // it with the field.
            _persistence_logicalMachine_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    // Returns the holder after making sure one exists. For a coordinated or newly flagged holder,
    // it reads the machine and, if that object differs from the holder's value, passes it through
    // the setter, which fires a change event and updates both field and holder.
    public WeavedAttributeValueHolderInterface _persistence_get_logicalMachine_vh() {
        _persistence_initialize_logicalMachine_vh();
        if (_persistence_logicalMachine_vh.isCoordinatedWithProperty()
                || _persistence_logicalMachine_vh.isNewlyWeavedValueHolder()) {
            LogicalMachine machine = _persistence_get_logicalMachine();
            if (machine != _persistence_logicalMachine_vh.getValue()) {
                _persistence_set_logicalMachine(machine);
            }
        }
        return _persistence_logicalMachine_vh;
    }

    // Installs a holder given by the caller. When the holder is instantiated and its value is a
    // different object from what the getter returns, the value goes through the setter so a change
    // event fires.
    public void _persistence_set_logicalMachine_vh(WeavedAttributeValueHolderInterface valueHolder) {
        _persistence_logicalMachine_vh = valueHolder;
        if (valueHolder.isInstantiated()) {
            LogicalMachine machine = _persistence_get_logicalMachine();
            Object value = valueHolder.getValue();
            if (machine != value) {
                _persistence_set_logicalMachine((LogicalMachine) value);
            }
        } else {
            // An uninstantiated holder is not read. Only the field is cleared, and later reads
            // still come from the holder.
            logicalMachine = null;
        }
    }

    // The holder is the source of truth. Each read copies the holder's value into the field before
    // returning it, so the field can lag behind until this runs.
    public LogicalMachine _persistence_get_logicalMachine() {
        _persistence_checkFetched("logicalMachine");
        _persistence_initialize_logicalMachine_vh();
        logicalMachine = (LogicalMachine) _persistence_logicalMachine_vh.getValue();
        return logicalMachine;
    }

    public void _persistence_set_logicalMachine(LogicalMachine logicalMachine) {
        _persistence_checkFetchedForSet("logicalMachine");
        _persistence_initialize_logicalMachine_vh();
        // Copies the holder's current value into the field first, so the event reports what the
        // holder held as the old value.
        this.logicalMachine = (LogicalMachine) _persistence_logicalMachine_vh.getValue();
        _persistence_propertyChange("logicalMachine", this.logicalMachine, logicalMachine);
        this.logicalMachine = logicalMachine;
        // Keeps the holder in step with the field; otherwise the next
        // _persistence_get_logicalMachine would copy the old machine back into the field.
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

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    // Fires only when a listener is installed and the two values are different references. Setting
    // the same String object again fires nothing, while an equal but distinct String still fires.
    public void _persistence_propertyChange(String propertyName, Object oldValue, Object newValue) {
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

    // Replacing the group changes which attributes _persistence_isAttributeFetched accepts; null
    // accepts all of them.
    public void _persistence_setFetchGroup(FetchGroup group) {
        _persistence_fetchGroup = group;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {
        _persistence_shouldRefreshFetchGroup = shouldRefresh;
    }

    public void _persistence_resetFetchGroup() {}

    // A null fetch group counts every attribute as fetched; otherwise the group must contain the
    // name.
    public boolean _persistence_isAttributeFetched(String attributeName) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attributeName);
    }

    // Read-side check called by every _persistence_get_ accessor. An unfetched attribute is passed
    // to EntityManagerImpl.processUnfetchedAttribute before the field is returned.
    public void _persistence_checkFetched(String attributeName) {
        if (!_persistence_isAttributeFetched(attributeName)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
        }
    }

    // Write-side counterpart, called first by every _persistence_set_ accessor.
    public void _persistence_checkFetchedForSet(String attributeName) {
        if (!_persistence_isAttributeFetched(attributeName)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
        }
    }

    // The relationship, href and link values from here on are only stored and returned by this
    // class.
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

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged,
        // checked or not. At the call site T is inferred as RuntimeException, so no throws clause
        // is needed.
        throw (T) thrown;
    }
}
