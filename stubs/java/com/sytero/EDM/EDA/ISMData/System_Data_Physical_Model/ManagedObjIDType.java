// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Managed object ID, "&lt;sys&gt;.SYS|&lt;appl&gt;.APPL|&lt;proc&gt;.PROC". */
public class ManagedObjIDType {

	private final String m_value;

	public ManagedObjIDType(String p_value) {
		m_value = p_value;
	}

	public String getValue() {
		return m_value;
	}
}
