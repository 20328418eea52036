package com.sap.businessone.sld.system;

import com.sap.businessone.odata4j.enhance.JPASession;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;

/**
 * Plain JDBC connections to the database of the persistence unit, from its own settings.
 */
public class DBConnectionManager {

	public static Connection getConnection() throws SQLException {
		Map<String, Object> settings = JPASession.currentEntityManager().getEntityManagerFactory().getProperties();
		return DriverManager.getConnection((String) settings.get("javax.persistence.jdbc.url"),
				(String) settings.get("javax.persistence.jdbc.user"),
				(String) settings.get("javax.persistence.jdbc.password"));
	}
}
