// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Maximum number of diagnostic messages a managed object may produce per minute. */
public class MaxRateOfProducedDiagnosticMessagesPerMinuteType {

	private final int m_value;

	public MaxRateOfProducedDiagnosticMessagesPerMinuteType(int p_value) {
		m_value = p_value;
	}

	public int getValue() {
		return m_value;
	}
}
