// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** Physical communication status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class PhysicalCommStatusMapping {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "Unknown", "Ok", "Failed", "Degraded", "Stopped" };

	private final Map<String, ManagedObjectTechnicalStatusType> m_mapping;

	public PhysicalCommStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getUnknown() {
		return m_mapping.get("Unknown");
	}

	public ManagedObjectTechnicalStatusType getOk() {
		return m_mapping.get("Ok");
	}

	public ManagedObjectTechnicalStatusType getFailed() {
		return m_mapping.get("Failed");
	}

	public ManagedObjectTechnicalStatusType getDegraded() {
		return m_mapping.get("Degraded");
	}

	public ManagedObjectTechnicalStatusType getStopped() {
		return m_mapping.get("Stopped");
	}
}
