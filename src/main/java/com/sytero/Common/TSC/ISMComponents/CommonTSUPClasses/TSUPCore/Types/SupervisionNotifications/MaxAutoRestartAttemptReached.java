package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications;

/**
 * Sent when an object hits its maximum auto restart attempts. setSubjectType accepts any int, and
 * the type stays UNKNOWN_TYPE until it is set.
 */
public class MaxAutoRestartAttemptReached extends SupervisionNotificationData {
	// type of the object that have reached the max auto restart attempt
	public static final int UNKNOWN_TYPE = 0;
	public static final int PROCESS_TYPE = 1;
	public static final int PHYCOMM_TYPE = 2;
	private int m_subjectType = UNKNOWN_TYPE;

	public int getSubjectType() {
		return this.m_subjectType;
	}

	public void setSubjectType(int p_subjectType) {
		this.m_subjectType = p_subjectType;
	}
}
