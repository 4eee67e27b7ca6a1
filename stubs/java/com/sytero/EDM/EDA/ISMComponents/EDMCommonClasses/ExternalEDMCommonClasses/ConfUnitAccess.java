// Stand-in for the EDM CoFlight offline access (com.sytero.EDM): access to the CONF system instances. Written from the project's callers.
package com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses;

import com.coflight.cpr.data.IOData.External.OperationalConfiguration.SystemOrganization.SystemInstanceReadOnlyInterface;

/** Holds this platform's own system instance, as read from the EDM configuration file. */
public class ConfUnitAccess {

	private final String m_mySystemInstanceName;
	private final SystemInstanceReadOnlyInterface m_mySystemInstance;

	ConfUnitAccess(String p_mySystemInstanceName, SystemInstanceReadOnlyInterface p_mySystemInstance) {
		m_mySystemInstanceName = p_mySystemInstanceName;
		m_mySystemInstance = p_mySystemInstance;
	}

	public String getMySystemInstanceName() {
		return m_mySystemInstanceName;
	}

	/** The system instance of that name, or null when it is not this platform's own one (the only one described). */
	public SystemInstanceReadOnlyInterface getSystemInstance(String p_name) {
		return m_mySystemInstanceName.equals(p_name) ? m_mySystemInstance : null;
	}
}
