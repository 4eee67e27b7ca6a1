package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications;

import java.util.GregorianCalendar;

/**
 * Fields shared by every supervision notification.
 */
public class SupervisionNotificationData {

	private String m_objectID;
	private String m_objectName;
	private String m_objectApplicationName;
	private GregorianCalendar m_timeStamp;

	/**
	 * The identity strings start as "" rather than null, so they serialise as empty values. The
	 * timestamp has no default and stays null until set. The setters accept null.
	 */
	public SupervisionNotificationData() {
		this.m_objectID = "";
		this.m_objectName = "";
		this.m_objectApplicationName = "";
	}

	/**
	 * @return the objectID
	 */
	public String getObjectID() {
		return this.m_objectID;
	}

	/**
	 * Sets the objectID
	 *
	 * @param p_objectID
	 *            The objectID to set.
	 */
	public void setObjectID(String p_objectID) {
		this.m_objectID = p_objectID;
	}

	/**
	 * @return the objectName
	 */
	public String getObjectName() {
		return this.m_objectName;
	}

	/**
	 * Sets the objectName
	 *
	 * @param p_objectName
	 *            The objectName to set.
	 */
	public void setObjectName(String p_objectName) {
		this.m_objectName = p_objectName;
	}

	/**
	 * @return the objectApplicationName
	 */
	public String getObjectApplicationName() {
		return this.m_objectApplicationName;
	}

	/**
	 * Sets the objectApplicationName
	 *
	 * @param p_objectApplicationName
	 *            The objectApplicationName to set.
	 */
	public void setObjectApplicationName(String p_objectApplicationName) {
		this.m_objectApplicationName = p_objectApplicationName;
	}

	/**
	 * @return the timeStamp
	 */
	public GregorianCalendar getTimeStamp() {
		return this.m_timeStamp;
	}

	/**
	 * Sets the timeStamp
	 *
	 * @param p_timeStamp
	 *            The timeStamp to set.
	 */
	public void setTimeStamp(GregorianCalendar p_timeStamp) {
		this.m_timeStamp = p_timeStamp;
	}

}
