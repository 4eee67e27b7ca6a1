// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Technical supervision parameters: restart limits and the CDMW status mappings. */
public class TechSupParams {

	private final TechnicalSupervisionParams m_technicalSupervisionParams;
	private final PartitionStatusMapping m_partitionStatusMapping;
	private final ApplicationStatusMapping m_applicationStatusMapping;
	private final NodeStatusMapping m_nodeStatusMapping;
	private final ProcessStatusMapping m_processStatusMapping;
	private final ComponentStatusMapping m_componentStatusMapping;
	private final ComponentGroupStatusMapping m_componentGroupStatusMapping;
	private final PhysicalCommStatusMapping m_physicalCommStatusMapping;

	public TechSupParams(TechnicalSupervisionParams p_technicalSupervisionParams,
			PartitionStatusMapping p_partitionStatusMapping,
			ApplicationStatusMapping p_applicationStatusMapping,
			NodeStatusMapping p_nodeStatusMapping,
			ProcessStatusMapping p_processStatusMapping,
			ComponentStatusMapping p_componentStatusMapping,
			ComponentGroupStatusMapping p_componentGroupStatusMapping,
			PhysicalCommStatusMapping p_physicalCommStatusMapping) {
		m_technicalSupervisionParams = p_technicalSupervisionParams;
		m_partitionStatusMapping = p_partitionStatusMapping;
		m_applicationStatusMapping = p_applicationStatusMapping;
		m_nodeStatusMapping = p_nodeStatusMapping;
		m_processStatusMapping = p_processStatusMapping;
		m_componentStatusMapping = p_componentStatusMapping;
		m_componentGroupStatusMapping = p_componentGroupStatusMapping;
		m_physicalCommStatusMapping = p_physicalCommStatusMapping;
	}

	public TechnicalSupervisionParams getTechnicalSupervisionParams() {
		return m_technicalSupervisionParams;
	}

	public PartitionStatusMapping getItsPartitionStatusMapping() {
		return m_partitionStatusMapping;
	}

	public ApplicationStatusMapping getItsApplicationStatusMapping() {
		return m_applicationStatusMapping;
	}

	public NodeStatusMapping getItsNodeStatusMapping() {
		return m_nodeStatusMapping;
	}

	public ProcessStatusMapping getItsProcessStatusMapping() {
		return m_processStatusMapping;
	}

	public ComponentStatusMapping getItsComponentStatusMapping() {
		return m_componentStatusMapping;
	}

	public ComponentGroupStatusMapping getItsComponentGroupStatusMapping() {
		return m_componentGroupStatusMapping;
	}

	public PhysicalCommStatusMapping getItsPhysicalCommStatusMapping() {
		return m_physicalCommStatusMapping;
	}
}
