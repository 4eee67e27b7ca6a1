// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.Map;

/** CDMW application status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ApplicationStatusMapping extends StatusMapping<ManagedObjectTechnicalStatusType> {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ApplicationInitial", "ApplicationInitialising", "ApplicationRunning", "ApplicationStopping", "ApplicationStopped", "ApplicationPartialRunning", "ApplicationUnknown" };

	public ApplicationStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		super(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getApplicationInitial() {
		return get("ApplicationInitial");
	}

	public ManagedObjectTechnicalStatusType getApplicationInitialising() {
		return get("ApplicationInitialising");
	}

	public ManagedObjectTechnicalStatusType getApplicationRunning() {
		return get("ApplicationRunning");
	}

	public ManagedObjectTechnicalStatusType getApplicationStopping() {
		return get("ApplicationStopping");
	}

	public ManagedObjectTechnicalStatusType getApplicationStopped() {
		return get("ApplicationStopped");
	}

	public ManagedObjectTechnicalStatusType getApplicationPartialRunning() {
		return get("ApplicationPartialRunning");
	}

	public ManagedObjectTechnicalStatusType getApplicationUnknown() {
		return get("ApplicationUnknown");
	}
}
