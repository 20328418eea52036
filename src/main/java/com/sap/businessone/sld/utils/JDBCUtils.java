package com.sap.businessone.sld.utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JDBCUtils {
	private static final Logger logger = LoggerFactory.getLogger(JDBCUtils.class);

	/**
	 * Closes whatever is not null, the result set first, logging failures instead of throwing.
	 */
	public static void close(Connection conn, Statement stmt, ResultSet rs) {
		for (AutoCloseable resource : new AutoCloseable[] { rs, stmt, conn }) {
			if (resource != null) {
				try {
					resource.close();
				} catch (Exception e) {
					logger.warn("Failed to close " + resource, e);
				}
			}
		}
	}
}
