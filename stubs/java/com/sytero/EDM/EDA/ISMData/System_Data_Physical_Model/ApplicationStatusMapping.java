// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** CDMW application status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ApplicationStatusMapping {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ApplicationInitial", "ApplicationInitialising", "ApplicationRunning", "ApplicationStopping", "ApplicationStopped", "ApplicationPartialRunning", "ApplicationUnknown" };

	private final Map<String, ManagedObjectTechnicalStatusType> m_mapping;

	public ApplicationStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getApplicationInitial() {
		return m_mapping.get("ApplicationInitial");
	}

	public ManagedObjectTechnicalStatusType getApplicationInitialising() {
		return m_mapping.get("ApplicationInitialising");
	}

	public ManagedObjectTechnicalStatusType getApplicationRunning() {
		return m_mapping.get("ApplicationRunning");
	}

	public ManagedObjectTechnicalStatusType getApplicationStopping() {
		return m_mapping.get("ApplicationStopping");
	}

	public ManagedObjectTechnicalStatusType getApplicationStopped() {
		return m_mapping.get("ApplicationStopped");
	}

	public ManagedObjectTechnicalStatusType getApplicationPartialRunning() {
		return m_mapping.get("ApplicationPartialRunning");
	}

	public ManagedObjectTechnicalStatusType getApplicationUnknown() {
		return m_mapping.get("ApplicationUnknown");
	}
}
