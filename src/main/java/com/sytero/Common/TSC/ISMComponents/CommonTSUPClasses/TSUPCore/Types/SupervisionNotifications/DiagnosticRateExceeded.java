/*
 * Supervision notification that adds a message count to the base object fields; the count is zero
 * until setCount is called.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications;

public class DiagnosticRateExceeded extends SupervisionNotificationData {

	private int m_messageCount;

	public int getCount() {
		return m_messageCount;
	}

	public void setCount(int p_count) {
		this.m_messageCount = p_count;
	}

}
