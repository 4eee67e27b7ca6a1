// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.HashMap;
import java.util.Map;

/** Shared part of the *StatusMapping classes: the target status of each CDMW status name, as loaded. */
public abstract class StatusMapping<T> {

	private final Map<String, T> m_mapping;

	protected StatusMapping(Map<String, T> p_mapping) {
		m_mapping = new HashMap<>(p_mapping);
	}

	/** The target status of a CDMW status name (one of the subclass's STATUSES), null if none was loaded. */
	protected T get(String p_status) {
		return m_mapping.get(p_status);
	}
}
