// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Common managed objects of the general data: the system. */
public class CommonMngObj {

	private final System m_system;

	public CommonMngObj(System p_system) {
		m_system = p_system;
	}

	public System getSystem() {
		return m_system;
	}
}
