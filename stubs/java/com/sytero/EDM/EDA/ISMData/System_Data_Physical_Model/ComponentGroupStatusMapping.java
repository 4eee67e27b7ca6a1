// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.Map;

/** CDMW component group status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ComponentGroupStatusMapping extends StatusMapping<ManagedObjectTechnicalStatusType> {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ComponentGroupInitial", "ComponentGroupFullyRedundant", "ComponentGroupDegradedRedundancy", "ComponentGroupLostRedundancy", "ComponentGroupCompleteFailure" };

	public ComponentGroupStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		super(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getComponentGroupInitial() {
		return get("ComponentGroupInitial");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupFullyRedundant() {
		return get("ComponentGroupFullyRedundant");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupDegradedRedundancy() {
		return get("ComponentGroupDegradedRedundancy");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupLostRedundancy() {
		return get("ComponentGroupLostRedundancy");
	}

	public ManagedObjectTechnicalStatusType getComponentGroupCompleteFailure() {
		return get("ComponentGroupCompleteFailure");
	}
}
