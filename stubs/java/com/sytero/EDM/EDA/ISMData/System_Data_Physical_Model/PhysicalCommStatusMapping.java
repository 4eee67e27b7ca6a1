// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.Map;

/** Physical communication status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class PhysicalCommStatusMapping extends StatusMapping<ManagedObjectTechnicalStatusType> {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "Unknown", "Ok", "Failed", "Degraded", "Stopped" };

	public PhysicalCommStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		super(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getUnknown() {
		return get("Unknown");
	}

	public ManagedObjectTechnicalStatusType getOk() {
		return get("Ok");
	}

	public ManagedObjectTechnicalStatusType getFailed() {
		return get("Failed");
	}

	public ManagedObjectTechnicalStatusType getDegraded() {
		return get("Degraded");
	}

	public ManagedObjectTechnicalStatusType getStopped() {
		return get("Stopped");
	}
}
