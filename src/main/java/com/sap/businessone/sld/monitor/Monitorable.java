package com.sap.businessone.sld.monitor;

import java.util.Date;

/**
 * A landscape component whose availability is monitored: the last status, when it was checked and
 * the message that came with it.
 */
public interface Monitorable {
	String getMonitoringStatus();

	void setMonitoringStatus(String monitoringStatus);

	Date getMonitoringTime();

	void setMonitoringTime(Date monitoringTime);

	String getMonitoringMessage();

	void setMonitoringMessage(String monitoringMessage);
}
