// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Restart limits of the technical supervision. */
public class TechnicalSupervisionParams {

	private final MaxProcessRestartAttemptType m_maxProcessRestartAttempt;
	private final MaxLogicalCommRestartAttemptType m_maxLogicalCommRestartAttempt;

	public TechnicalSupervisionParams(MaxProcessRestartAttemptType p_maxProcessRestartAttempt,
			MaxLogicalCommRestartAttemptType p_maxLogicalCommRestartAttempt) {
		m_maxProcessRestartAttempt = p_maxProcessRestartAttempt;
		m_maxLogicalCommRestartAttempt = p_maxLogicalCommRestartAttempt;
	}

	public MaxProcessRestartAttemptType getMaxProcessRestartAttempt() {
		return m_maxProcessRestartAttempt;
	}

	public MaxLogicalCommRestartAttemptType getMaxLogicalCommRestartAttempt() {
		return m_maxLogicalCommRestartAttempt;
	}
}
