/*
 * Models an application in the managed-object tree: it owns sets of component groups, logical
 * communications and processes, points to its system, and carries a status pair and a masked
 * status. Adding a child also sets the child's back-reference to this application, so both sides
 * stay linked. Status and masked-status changes go out through the inherited property-change
 * support only when the value actually differs. toStringTree walks the children to print an
 * indented tree.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ApplicationRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class TSS_Application extends TSS_ManagedObject {

	public static final String TYPE = "Application";
	public static final String STATUS_PROP_NAME = "StatusProperty";
	public static final String MASKED_STATUS_PROP_NAME = "MaskedStatus";
	/* Component groups */
	private final Set<TSS_ComponentGroup> m_componentGroups;
	/* Logical Communications */
	private final Set<TSS_LogicalCommunication> m_logicalCommunications;
	/* Processes */
	private final Set<TSS_Process> m_processes;
	/* System */
	private TSS_System m_system;
	/**
	 * Starts with unknown raw and technical status. setStatus replaces the whole object rather
	 * than changing it in place, so the old instance can be sent as the event's old value.
	 */
	private ManagedObjectStatus<ApplicationRawStatus, ManagedObjectTechnicalStatus> m_status = 
	new ManagedObjectStatus<ApplicationRawStatus, ManagedObjectTechnicalStatus>(
			ApplicationRawStatus.APPLICATION_UNKNOWN,
			ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);

	/* MaskedStatus */
	private ManagedElementMaskedStatusType m_maskedStatus = ManagedElementMaskedStatusType.UNKNOWN;

	/**
	 *
	 * @param p_id The managed object id, should be an unique id.
	 */
	public TSS_Application(final String p_id) {
		super(p_id);

		// Set the type
		setType(TYPE);

		m_componentGroups = new HashSet<TSS_ComponentGroup>();
		m_logicalCommunications = new HashSet<TSS_LogicalCommunication>();
		// Sets keep one entry per child, using the children's equals and hashCode.
		m_processes = new HashSet<TSS_Process>();
	}

	public ManagedObjectTechnicalStatus getTechnicalStatus()
	{
		return m_status.getTechStatus();
	}

	public ApplicationRawStatus getRawStatus()
	{
		return m_status.getRawStatus();
	}

	public ManagedObjectStatus<ApplicationRawStatus, ManagedObjectTechnicalStatus> getStatus()
	{
		return m_status;
	}

	public void setStatus(ApplicationRawStatus p_rawStatus, ManagedObjectTechnicalStatus p_technicalStatus)
	{
		ManagedObjectStatus<ApplicationRawStatus, ManagedObjectTechnicalStatus> l_newStatus;

		ManagedObjectStatus<ApplicationRawStatus, ManagedObjectTechnicalStatus> l_oldStatus = m_status;

		l_newStatus = new ManagedObjectStatus<>(p_rawStatus, p_technicalStatus);

		// Because the pairs are compared with equals, repeating the current raw and technical
		// status fires no event.
		if ( !m_status.equals(l_newStatus) )
		{
			m_status = l_newStatus;
			// Listeners registered under STATUS_PROP_NAME receive the previous and the new status
			// objects.
			this.getPropertyChangeSupport().firePropertyChange(STATUS_PROP_NAME, l_oldStatus, m_status);
		}
	}

	public void addComponentGroup(final TSS_ComponentGroup p_group) {
		// The set ignores a duplicate, but setApplication is still called on the child, linking it
		// to this application again.
		m_componentGroups.add(p_group);
		p_group.setApplication(this);
	}

	public void addLogicalCommunication(final TSS_LogicalCommunication p_logic) {
		m_logicalCommunications.add(p_logic);
		p_logic.setApplication(this);
	}

	public void addProcess(final TSS_Process p_proc) {
		m_processes.add(p_proc);
		p_proc.setApplication(this);
	}

	public List<TSS_ComponentGroup> getComponentGroups() {
		// Returns a read-only snapshot, so later adds do not show in it; its order follows the
		// HashSet, not the order of insertion.
		return Collections.unmodifiableList(new LinkedList<TSS_ComponentGroup>(
				m_componentGroups));
	}

	public List<TSS_LogicalCommunication> getLogicalCommunications() {
		return Collections.unmodifiableList(new LinkedList<TSS_LogicalCommunication>(
				m_logicalCommunications));
	}

	public List<TSS_Process> getProcesses() {
		return Collections.unmodifiableList(new LinkedList<TSS_Process>(m_processes));
	}

	public TSS_System getSystem() {
		return m_system;
	}



	/**
	 * Adds to the existing groups without clearing them first, unlike setProcesses. Each element
	 * goes through addComponentGroup, so its back-reference is set.
	 */
	public void setComponentGroups(final List<TSS_ComponentGroup> p_componentGroups) {
		final Stream<TSS_ComponentGroup> l_streamG = p_componentGroups.stream();
		l_streamG.forEach(this::addComponentGroup);
	}

	public void setLogicalCommunications(
			final List<TSS_LogicalCommunication> p_logics) {
		final Stream<TSS_LogicalCommunication> l_streamG = p_logics.stream();
		l_streamG.forEach(this::addLogicalCommunication);
	}

	public void setProcesses(final List<TSS_Process> p_processes) {
		// Clears the current processes first, so the given list replaces the former set instead of
		// extending it.
		m_processes.clear();
		final Stream<TSS_Process> l_streamG = p_processes.stream();
		l_streamG.forEach(this::addProcess);
	}

	public void setSystem(final TSS_System p_system) {
		// Sets only this side of the link; the system is not told about this application here.
		m_system = p_system;
	}

	public ManagedElementMaskedStatusType getMaskedStatus() {
		return m_maskedStatus;
	}

	public void setMaskedStatus(final ManagedElementMaskedStatusType p_maskedStatus) {
		ManagedElementMaskedStatusType l_oldStatus = m_maskedStatus;
		
		// No event fires when the new masked status is the same as the current one.
		if ( m_maskedStatus != p_maskedStatus )
		{
			m_maskedStatus = p_maskedStatus;
			getPropertyChangeSupport().firePropertyChange(MASKED_STATUS_PROP_NAME, l_oldStatus, getMaskedStatus());
		}
	}

	public String toStringTree(final String p_tab) {
		final String l_blanks = "  ";
		final Stream<TSS_ComponentGroup> l_subs = getComponentGroups()
				.stream();
		final Stream<String> l_strings = l_subs.map(p_p -> p_p
						.toStringTree(p_tab + l_blanks));
		// Each child is rendered with the indent widened by two spaces, and reduce puts p_tab in
		// front of it. For example, with p_tab of two spaces a group's line starts with two spaces
		// and its own children's lines with four.
		String l_childrenText = l_strings.reduce("", (p_k, p_z) -> p_k + p_tab + p_z);
		final Stream<TSS_LogicalCommunication> l_subsn = getLogicalCommunications()
				.stream();
		final Stream<String> l_stringsn = l_subsn.map(p_p -> p_p
						.toStringTree(p_tab + l_blanks));
		// Logical communications come after the groups, and processes after those, all at the same
		// depth.
		l_childrenText = l_childrenText + l_stringsn.reduce("", (p_k, p_z) -> p_k + p_tab + p_z);
		final Stream<TSS_Process> l_subsp = getProcesses()
				.stream();
		final Stream<String> l_stringsp = l_subsp.map(p_p -> p_p
						.toStringTree(p_tab + l_blanks));
		l_childrenText = l_childrenText + l_stringsp.reduce("", (p_k, p_z) -> p_k + p_tab + p_z);
		// This application's own line gets no indent here; in the loops above, a parent adds the
		// indent in front of each child string.
		return "->" + this.toString() + System.getProperty("line.separator")
				+ l_childrenText;
	}

	public static final String getTYPE() {
		return TYPE;
	}

}
