// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** CDMW component group status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ComponentGroupStatusMapping {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ComponentGroupInitial", "ComponentGroupFullyRedundant", "ComponentGroupDegradedRedundancy", "ComponentGroupLostRedundancy", "ComponentGroupCompleteFailure" };

	private final Map<String, ManagedObjectTechnicalStatusType> m_mapping;

	public ComponentGroupStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getComponentGroupInitial() {
		return m_mapping.get("ComponentGroupInitial");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupFullyRedundant() {
		return m_mapping.get("ComponentGroupFullyRedundant");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupDegradedRedundancy() {
		return m_mapping.get("ComponentGroupDegradedRedundancy");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupLostRedundancy() {
		return m_mapping.get("ComponentGroupLostRedundancy");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupCompleteFailure() {
		return m_mapping.get("ComponentGroupCompleteFailure");
	}
}
