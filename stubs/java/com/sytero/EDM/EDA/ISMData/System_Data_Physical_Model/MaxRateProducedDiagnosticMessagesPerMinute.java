// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Maximum rate of diagnostic messages one managed object may produce per minute. */
public class MaxRateProducedDiagnosticMessagesPerMinute {

	private final ManagedObjIDType m_managedObjID;
	private final MaxRateOfProducedDiagnosticMessagesPerMinuteType m_maxRate;

	public MaxRateProducedDiagnosticMessagesPerMinute(ManagedObjIDType p_managedObjID,
			MaxRateOfProducedDiagnosticMessagesPerMinuteType p_maxRate) {
		m_managedObjID = p_managedObjID;
		m_maxRate = p_maxRate;
	}

	public ManagedObjIDType getManagedObjID() {
		return m_managedObjID;
	}

	public MaxRateOfProducedDiagnosticMessagesPerMinuteType getMaxRateOfProducedDiagnosticMessagesPerMinute() {
		return m_maxRate;
	}
}
