// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** CDMW system (partition) status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class PartitionStatusMapping {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "SystemInitial", "SystemDefined", "SystemRestored", "SystemStarting", "SystemStartupSuspended", "SystemStarted", "SystemStopping", "SystemStopped", "SystemPartialStarted" };

	private final Map<String, ManagedObjectTechnicalStatusType> m_mapping;

	public PartitionStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getSystemInitial() {
		return m_mapping.get("SystemInitial");
	}

	public ManagedObjectTechnicalStatusType getSystemDefined() {
		return m_mapping.get("SystemDefined");
	}

	public ManagedObjectTechnicalStatusType getSystemRestored() {
		return m_mapping.get("SystemRestored");
	}

	public ManagedObjectTechnicalStatusType getSystemStarting() {
		return m_mapping.get("SystemStarting");
	}

	public ManagedObjectTechnicalStatusType getSystemStartupSuspended() {
		return m_mapping.get("SystemStartupSuspended");
	}

	public ManagedObjectTechnicalStatusType getSystemStarted() {
		return m_mapping.get("SystemStarted");
	}

	public ManagedObjectTechnicalStatusType getSystemStopping() {
		return m_mapping.get("SystemStopping");
	}

	public ManagedObjectTechnicalStatusType getSystemStopped() {
		return m_mapping.get("SystemStopped");
	}

	public ManagedObjectTechnicalStatusType getSystemPartialStarted() {
		return m_mapping.get("SystemPartialStarted");
	}
}
