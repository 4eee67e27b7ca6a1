// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** CDMW host status to node technical status. Holds one target status per CDMW status name listed in STATUSES. */
public class NodeStatusMapping {

	/** The CDMW status names this mapping holds, as used by its getters. */
	public static final String[] STATUSES = { "HostResponding", "HostUnreachable", "HostStarted", "HostPartialStarted", "HostStopping", "HostStarting", "HostInitial" };

	private final Map<String, NodeTechnicalStatusType> m_mapping;

	public NodeStatusMapping(Map<String, NodeTechnicalStatusType> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	public NodeTechnicalStatusType getHostResponding() {
		return m_mapping.get("HostResponding");
	}

	public NodeTechnicalStatusType getHostUnreachable() {
		return m_mapping.get("HostUnreachable");
	}

	public NodeTechnicalStatusType getHostStarted() {
		return m_mapping.get("HostStarted");
	}

	public NodeTechnicalStatusType getHostPartialStarted() {
		return m_mapping.get("HostPartialStarted");
	}

	public NodeTechnicalStatusType getHostStopping() {
		return m_mapping.get("HostStopping");
	}

	public NodeTechnicalStatusType getHostStarting() {
		return m_mapping.get("HostStarting");
	}

	public NodeTechnicalStatusType getHostInitial() {
		return m_mapping.get("HostInitial");
	}
}
