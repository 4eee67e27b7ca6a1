/*
 * Supervision notification that adds a process's raw status and a free-text status description to
 * the base object identity and timestamp fields. Both added fields stay null until their setters
 * are called.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessRawStatus;

public class ProcessFailedNotification extends SupervisionNotificationData {

	private ProcessRawStatus m_processStatus;
	private String m_processStatusInfo;

	public ProcessRawStatus getProcessStatus() {
		return this.m_processStatus;
	}

	public void setProcessStatus(ProcessRawStatus p_status) {
		this.m_processStatus = p_status;
	}

	public String getProcessStatusInfo() {
		return this.m_processStatusInfo;
	}

	public void setProcessStatusInfo(String p_processStatusInfo) {
		this.m_processStatusInfo = p_processStatusInfo;
	}
}
