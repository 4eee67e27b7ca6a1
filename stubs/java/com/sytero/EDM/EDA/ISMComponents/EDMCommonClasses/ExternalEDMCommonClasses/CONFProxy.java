// Stand-in for the EDM CoFlight offline access (com.sytero.EDM): the CONF proxy. Written from the project's callers.
package com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.ExternalEDMCommonClasses;

/** Proxy to the CONF data: gives the conf unit access. */
public class CONFProxy {

	private final ConfUnitAccess m_confUnitAccess;

	CONFProxy(ConfUnitAccess p_confUnitAccess) {
		m_confUnitAccess = p_confUnitAccess;
	}

	public ConfUnitAccess getConfUnitAccess() {
		return m_confUnitAccess;
	}
}
