// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** System context, a short number as text. */
public class SystemContextType {

	private final String m_value;

	public SystemContextType(String p_value) {
		m_value = p_value;
	}

	public String getValue() {
		return m_value;
	}
}
