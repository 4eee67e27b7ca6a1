// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** CDMW process status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ProcessStatusMapping {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ProcessInitial", "ProcessInitialising", "ProcessInitialised", "ProcessRunRequest", "ProcessRunning", "ProcessStopping", "ProcessStopped", "ProcessEnded", "ProcessFailedError", "ProcessFailedTimeout", "ProcessFailedDiscrepancy", "ProcessFailedInvalid", "ProcessFailedNoResponse", "ProcessFailedDeath", "ProcessUnknown" };

	private final Map<String, ManagedObjectTechnicalStatusType> m_mapping;

	public ProcessStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getProcessInitial() {
		return m_mapping.get("ProcessInitial");
	}

	public ManagedObjectTechnicalStatusType getProcessInitialising() {
		return m_mapping.get("ProcessInitialising");
	}

	public ManagedObjectTechnicalStatusType getProcessInitialised() {
		return m_mapping.get("ProcessInitialised");
	}

	public ManagedObjectTechnicalStatusType getProcessRunRequest() {
		return m_mapping.get("ProcessRunRequest");
	}

	public ManagedObjectTechnicalStatusType getProcessRunning() {
		return m_mapping.get("ProcessRunning");
	}

	public ManagedObjectTechnicalStatusType getProcessStopping() {
		return m_mapping.get("ProcessStopping");
	}

	public ManagedObjectTechnicalStatusType getProcessStopped() {
		return m_mapping.get("ProcessStopped");
	}

	public ManagedObjectTechnicalStatusType getProcessEnded() {
		return m_mapping.get("ProcessEnded");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedError() {
		return m_mapping.get("ProcessFailedError");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedTimeout() {
		return m_mapping.get("ProcessFailedTimeout");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedDiscrepancy() {
		return m_mapping.get("ProcessFailedDiscrepancy");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedInvalid() {
		return m_mapping.get("ProcessFailedInvalid");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedNoResponse() {
		return m_mapping.get("ProcessFailedNoResponse");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedDeath() {
		return m_mapping.get("ProcessFailedDeath");
	}

	public ManagedObjectTechnicalStatusType getProcessUnknown() {
		return m_mapping.get("ProcessUnknown");
	}
}
