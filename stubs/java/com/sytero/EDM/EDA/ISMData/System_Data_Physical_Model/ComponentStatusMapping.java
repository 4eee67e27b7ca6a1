// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.Map;

/** CDMW component status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ComponentStatusMapping extends StatusMapping<ManagedObjectTechnicalStatusType> {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ComponentInitial", "ComponentInitialising", "ComponentInitialised", "ComponentStopping", "ComponentStopped", "ComponentFailedError", "ComponentFailedTimeout", "ComponentFailedInvalid", "ComponentUnknown" };

	public ComponentStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		super(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getComponentInitial() {
		return get("ComponentInitial");
	}

	public ManagedObjectTechnicalStatusType getComponentInitialising() {
		return get("ComponentInitialising");
	}

	public ManagedObjectTechnicalStatusType getComponentInitialised() {
		return get("ComponentInitialised");
	}

	public ManagedObjectTechnicalStatusType getComponentStopping() {
		return get("ComponentStopping");
	}

	public ManagedObjectTechnicalStatusType getComponentStopped() {
		return get("ComponentStopped");
	}

	public ManagedObjectTechnicalStatusType getComponentFailedError() {
		return get("ComponentFailedError");
	}

	public ManagedObjectTechnicalStatusType getComponentFailedTimeout() {
		return get("ComponentFailedTimeout");
	}

	public ManagedObjectTechnicalStatusType getComponentFailedInvalid() {
		return get("ComponentFailedInvalid");
	}

	public ManagedObjectTechnicalStatusType getComponentUnknown() {
		return get("ComponentUnknown");
	}
}
