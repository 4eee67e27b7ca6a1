// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.Map;

/** CDMW host status to node technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class NodeStatusMapping extends StatusMapping<NodeTechnicalStatusType> {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "HostResponding", "HostUnreachable", "HostStarted", "HostPartialStarted", "HostStopping", "HostStarting", "HostInitial" };

	public NodeStatusMapping(Map<String, NodeTechnicalStatusType> p_mapping) {
		super(p_mapping);
	}

	public NodeTechnicalStatusType getHostResponding() {
		return get("HostResponding");
	}

	public NodeTechnicalStatusType getHostUnreachable() {
		return get("HostUnreachable");
	}

	public NodeTechnicalStatusType getHostStarted() {
		return get("HostStarted");
	}

	public NodeTechnicalStatusType getHostPartialStarted() {
		return get("HostPartialStarted");
	}

	public NodeTechnicalStatusType getHostStopping() {
		return get("HostStopping");
	}

	public NodeTechnicalStatusType getHostStarting() {
		return get("HostStarting");
	}

	public NodeTechnicalStatusType getHostInitial() {
		return get("HostInitial");
	}
}
