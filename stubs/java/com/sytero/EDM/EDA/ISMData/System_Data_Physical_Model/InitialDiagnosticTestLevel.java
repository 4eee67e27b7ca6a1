// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Initial diagnostic generation and distribution levels of one managed object in test state. */
public class InitialDiagnosticTestLevel {

	private final ManagedObjIDType m_managedObjID;
	private final DiagnosticLevelType m_generation;
	private final DiagnosticLevelType m_distribution;

	public InitialDiagnosticTestLevel(ManagedObjIDType p_managedObjID, DiagnosticLevelType p_generation,
			DiagnosticLevelType p_distribution) {
		m_managedObjID = p_managedObjID;
		m_generation = p_generation;
		m_distribution = p_distribution;
	}

	public ManagedObjIDType getManagedObjID() {
		return m_managedObjID;
	}

	public DiagnosticLevelType getDiagnosticTestLevelGeneration() {
		return m_generation;
	}

	public DiagnosticLevelType getDiagnosticTestLevelDistribution() {
		return m_distribution;
	}
}
