// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

import java.util.ArrayList;
import java.util.List;

/** Per managed object diagnostic data: maximum message rates and initial levels. */
public class DiagnosticInfos {

	private final List<MaxRateProducedDiagnosticMessagesPerMinute> m_maxRates;
	private final List<InitialDiagnosticOperativeLevel> m_operativeLevels;
	private final List<InitialDiagnosticTestLevel> m_testLevels;

	public DiagnosticInfos(List<MaxRateProducedDiagnosticMessagesPerMinute> p_maxRates,
			List<InitialDiagnosticOperativeLevel> p_operativeLevels,
			List<InitialDiagnosticTestLevel> p_testLevels) {
		m_maxRates = new ArrayList<>(p_maxRates);
		m_operativeLevels = new ArrayList<>(p_operativeLevels);
		m_testLevels = new ArrayList<>(p_testLevels);
	}

	public List<MaxRateProducedDiagnosticMessagesPerMinute> getItsMaxRateProducedDiagnosticMessagesPerMinute() {
		return m_maxRates;
	}

	public List<InitialDiagnosticOperativeLevel> getItsInitialDiagnosticOperativeLevel() {
		return m_operativeLevels;
	}

	public List<InitialDiagnosticTestLevel> getItsInitialDiagnosticTestLevel() {
		return m_testLevels;
	}
}
