// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** CDMW component status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ComponentStatusMapping {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ComponentInitial", "ComponentInitialising", "ComponentInitialised", "ComponentStopping", "ComponentStopped", "ComponentFailedError", "ComponentFailedTimeout", "ComponentFailedInvalid", "ComponentUnknown" };

	private final Map<String, ManagedObjectTechnicalStatusType> m_mapping;

	public ComponentStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getComponentInitial() {
		return m_mapping.get("ComponentInitial");
	}

	public ManagedObjectTechnicalStatusType getComponentInitialising() {
		return m_mapping.get("ComponentInitialising");
	}

	public ManagedObjectTechnicalStatusType getComponentInitialised() {
		return m_mapping.get("ComponentInitialised");
	}

	public ManagedObjectTechnicalStatusType getComponentStopping() {
		return m_mapping.get("ComponentStopping");
	}

	public ManagedObjectTechnicalStatusType getComponentStopped() {
		return m_mapping.get("ComponentStopped");
	}

	public ManagedObjectTechnicalStatusType getComponentFailedError() {
		return m_mapping.get("ComponentFailedError");
	}

	public ManagedObjectTechnicalStatusType getComponentFailedTimeout() {
		return m_mapping.get("ComponentFailedTimeout");
	}

	public ManagedObjectTechnicalStatusType getComponentFailedInvalid() {
		return m_mapping.get("ComponentFailedInvalid");
	}

	public ManagedObjectTechnicalStatusType getComponentUnknown() {
		return m_mapping.get("ComponentUnknown");
	}
}
