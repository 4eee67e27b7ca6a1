/*
 * Models a component in the managed-object tree: it belongs to a component group and a process,
 * owns a set of physical communications, and carries a status pair and a replication-role string.
 * addPhyComm links both sides by setting the communication's component, while setComponentGroup
 * and setProcess set only this side. Status and replication-role changes fire property-change
 * events only when the value differs. toStringTree prints the component's line with its physical
 * communications indented below it.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class TSS_Component extends TSS_ManagedObject {

	public static final String TYPE = "Component";
	public static final String STATUS_PROP_NAME = "StatusProperty";
	public static final String REPLICATION_ROLE_PROP_NAME = "ReplicationRoleProperty";

	/* Component group */
	private TSS_ComponentGroup m_componentGroup;
	/* Status */
	private ManagedObjectStatus<ComponentRawStatus, ManagedObjectTechnicalStatus> m_status = 
			new ManagedObjectStatus<ComponentRawStatus, ManagedObjectTechnicalStatus>(
					ComponentRawStatus.COMPONENT_UNKNOWN, 
					ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
	
	/* Replication role */
	private String m_replicRole = "";
	/* Physical communications */
	private final Set<TSS_PhysicalCommunication> m_phyComms;
	/* Process */
	private TSS_Process m_process;

	/**
	 *
	 * @param p_id The managed object id, should be an unique id.
	 */
	public TSS_Component(final String p_id) {
		super(p_id);

		// Set the type
		setType(TYPE);

		// A HashSet, so a physical communication added twice is kept once.
		m_phyComms = new HashSet<TSS_PhysicalCommunication>();
	}

	public ManagedObjectTechnicalStatus getTechnicalStatus()
	{
		return m_status.getTechStatus();
	}

	public ComponentRawStatus getRawStatus()
	{
		return m_status.getRawStatus();
	}

	public ManagedObjectStatus<ComponentRawStatus, ManagedObjectTechnicalStatus> getStatus()
	{
		return m_status;
	}

	public void setStatus(ComponentRawStatus p_rawStatus, ManagedObjectTechnicalStatus p_technicalStatus)
	{
		ManagedObjectStatus<ComponentRawStatus, ManagedObjectTechnicalStatus> l_newStatus;

		ManagedObjectStatus<ComponentRawStatus, ManagedObjectTechnicalStatus> l_oldStatus = m_status;

		l_newStatus = new ManagedObjectStatus<>(p_rawStatus, p_technicalStatus);

		// A new raw and technical pair equal to the current one fires no event and keeps the
		// existing status object.
		if ( !m_status.equals(l_newStatus) )
		{
			m_status = l_newStatus;
			this.getPropertyChangeSupport().firePropertyChange(STATUS_PROP_NAME, l_oldStatus, m_status);
		}
	}

	public String getReplicationRole() {
		return m_replicRole;
	}

	public void setReplicationRole(final String p_repliRole) {
		String l_oldStatus = m_replicRole;
		
		// Compares string content. The role starts empty, so setting it to an empty string fires
		// nothing.
		if ( !m_replicRole.equals(p_repliRole) )
		{
			m_replicRole = p_repliRole;
			// Listeners under REPLICATION_ROLE_PROP_NAME receive the old and new role strings.
			getPropertyChangeSupport().firePropertyChange(REPLICATION_ROLE_PROP_NAME, l_oldStatus, getReplicationRole());
		}
	}


	public void addPhyComm(final TSS_PhysicalCommunication p_phy) {
		m_phyComms.add(p_phy);
		// Sets the back-reference even when the set already held this communication.
		p_phy.setComponent(this);
	}



	public TSS_ComponentGroup getComponentGroup() {
		return m_componentGroup;
	}

	public List<TSS_PhysicalCommunication> getPhyComms() {
		// Read-only snapshot; its order is whatever the HashSet yields.
		return Collections.unmodifiableList(new LinkedList<TSS_PhysicalCommunication>(
				m_phyComms));
	}

	public TSS_Process getProcess() {
		return m_process;
	}

	public static final String getTYPE() {
		return TYPE;
	}

	public void setComponentGroup(final TSS_ComponentGroup p_componentGroup) {
		// Sets only this side of the link; the group's own collection is not changed here.
		m_componentGroup = p_componentGroup;
	}

	public void setPhyComms(final List<TSS_PhysicalCommunication> p_phyComms) {
		final Stream<TSS_PhysicalCommunication> l_stream = p_phyComms.stream();
		// Appends to the existing set rather than replacing it; each element goes through
		// addPhyComm, so it gets this component as its owner.
		l_stream.forEach(this::addPhyComm);
	}

	public void setProcess(final TSS_Process p_process) {
		m_process = p_process;
	}

	@Override
	public String toString() {
		// Delegates to the inherited text, which toStringTree uses as this component's own line.
		return super.toString();
	}

	public String toStringTree(final String p_tab) {
		final Stream<TSS_PhysicalCommunication> l_subs = getPhyComms()
				.stream();
		final Stream<String> l_strings = l_subs.map(p_p -> p_p
						.toStringTree(p_tab + "  "));
		// Each communication string gets p_tab in front and was itself built with two more spaces.
		// For example, with an empty p_tab the communications' lines have no indent, and their own
		// children start at two spaces.
		final String l_childrenText = l_strings.reduce("", (p_k, p_z) -> p_k + p_tab + p_z);
		return "->" + this.toString() + System.getProperty("line.separator")
				+ l_childrenText;
	}

}
