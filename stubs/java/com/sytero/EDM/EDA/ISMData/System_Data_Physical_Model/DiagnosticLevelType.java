// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Integer code of a diagnostic level (generation or distribution). */
public class DiagnosticLevelType {

	private final int m_value;

	public DiagnosticLevelType(int p_value) {
		m_value = p_value;
	}

	public int getValue() {
		return m_value;
	}
}
