// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.Map;

/** CDMW system (partition) status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class PartitionStatusMapping extends StatusMapping<ManagedObjectTechnicalStatusType> {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "SystemInitial", "SystemDefined", "SystemRestored", "SystemStarting", "SystemStartupSuspended", "SystemStarted", "SystemStopping", "SystemStopped", "SystemPartialStarted" };

	public PartitionStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		super(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getSystemInitial() {
		return get("SystemInitial");
	}

	public ManagedObjectTechnicalStatusType getSystemDefined() {
		return get("SystemDefined");
	}

	public ManagedObjectTechnicalStatusType getSystemRestored() {
		return get("SystemRestored");
	}

	public ManagedObjectTechnicalStatusType getSystemStarting() {
		return get("SystemStarting");
	}

	public ManagedObjectTechnicalStatusType getSystemStartupSuspended() {
		return get("SystemStartupSuspended");
	}

	public ManagedObjectTechnicalStatusType getSystemStarted() {
		return get("SystemStarted");
	}

	public ManagedObjectTechnicalStatusType getSystemStopping() {
		return get("SystemStopping");
	}

	public ManagedObjectTechnicalStatusType getSystemStopped() {
		return get("SystemStopped");
	}

	public ManagedObjectTechnicalStatusType getSystemPartialStarted() {
		return get("SystemPartialStarted");
	}
}
