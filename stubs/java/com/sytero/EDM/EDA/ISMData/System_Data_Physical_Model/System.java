// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** The EDM system: its state info and context. (Shadows java.lang.System inside this package.) */
public class System {

	private final StateInfoType m_systemStateInfo;
	private final SystemContextType m_systemContext;

	public System(StateInfoType p_systemStateInfo, SystemContextType p_systemContext) {
		m_systemStateInfo = p_systemStateInfo;
		m_systemContext = p_systemContext;
	}

	public StateInfoType getSystemStateInfo() {
		return m_systemStateInfo;
	}

	public SystemContextType getSystemContext() {
		return m_systemContext;
	}
}
