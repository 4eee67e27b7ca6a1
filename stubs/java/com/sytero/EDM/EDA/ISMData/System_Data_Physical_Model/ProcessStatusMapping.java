// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.Map;

/** CDMW process status to technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class ProcessStatusMapping extends StatusMapping<ManagedObjectTechnicalStatusType> {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "ProcessInitial", "ProcessInitialising", "ProcessInitialised", "ProcessRunRequest", "ProcessRunning", "ProcessStopping", "ProcessStopped", "ProcessEnded", "ProcessFailedError", "ProcessFailedTimeout", "ProcessFailedDiscrepancy", "ProcessFailedInvalid", "ProcessFailedNoResponse", "ProcessFailedDeath", "ProcessUnknown" };

	public ProcessStatusMapping(Map<String, ManagedObjectTechnicalStatusType> p_mapping) {
		super(p_mapping);
	}

	public ManagedObjectTechnicalStatusType getProcessInitial() {
		return get("ProcessInitial");
	}

	public ManagedObjectTechnicalStatusType getProcessInitialising() {
		return get("ProcessInitialising");
	}

	public ManagedObjectTechnicalStatusType getProcessInitialised() {
		return get("ProcessInitialised");
	}

	public ManagedObjectTechnicalStatusType getProcessRunRequest() {
		return get("ProcessRunRequest");
	}

	public ManagedObjectTechnicalStatusType getProcessRunning() {
		return get("ProcessRunning");
	}

	public ManagedObjectTechnicalStatusType getProcessStopping() {
		return get("ProcessStopping");
	}

	public ManagedObjectTechnicalStatusType getProcessStopped() {
		return get("ProcessStopped");
	}

	public ManagedObjectTechnicalStatusType getProcessEnded() {
		return get("ProcessEnded");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedError() {
		return get("ProcessFailedError");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedTimeout() {
		return get("ProcessFailedTimeout");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedDiscrepancy() {
		return get("ProcessFailedDiscrepancy");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedInvalid() {
		return get("ProcessFailedInvalid");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedNoResponse() {
		return get("ProcessFailedNoResponse");
	}

	public ManagedObjectTechnicalStatusType getProcessFailedDeath() {
		return get("ProcessFailedDeath");
	}

	public ManagedObjectTechnicalStatusType getProcessUnknown() {
		return get("ProcessUnknown");
	}
}
