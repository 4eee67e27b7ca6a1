package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeTechnicalStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Represents the node managed object.
 */
public class TSS_Node extends TSS_ManagedObject
{
    /**
     * The Node type.
     */
    public final static String TYPE = "Node";

    /**
     * The name of the property status.
     */
    public final static String STATUS_PROP_NAME =
            "StatusProperty";

    /**
     * The name of the property time synchronization.
     */
    public final static String TIME_SYNCH_PROP_NAME =
            "TimeSynchronizationProperty";

    /**
     * All processes present on this TSS_Nodes. A relation implemented in both directions.
     */
    private final Set<TSS_Process> m_processes;

    /**
     * The system parent of this node.
     */
    private TSS_System m_system;

    /**
     * The status of the Node. It is a union of the technical status and raw status. Notify observers when status change
     */
    private ManagedObjectStatus<NodeRawStatus,NodeTechnicalStatus> m_status =
            new ManagedObjectStatus<NodeRawStatus, NodeTechnicalStatus>(
                    NodeRawStatus.NODE_UNKNOWN,
                    NodeTechnicalStatus.NODE_TECHNICAL_STATUS_UNREACHABLE);

    /**
     * The TSS_Node time synchronization status. This propriety notify its observers when changed.
     */
    private boolean m_timeSynchronization = false;

    /**
     * Constructor of Node, with the node ID only. This id is used to find and identify
     * nodes within the system.
     * @param p_id the id to assign
     */
    public TSS_Node(final String p_id)
    {
        // The type is set right after the base constructor, so toString reports Node from the
        // moment construction ends.
        super(p_id);
        setType(TYPE);
        m_processes = new HashSet<>();
    }

    /**
     * Get the technical status of this node.
     *
     * @return the technical status
     */
    public NodeTechnicalStatus getTechnicalStatus()
    {
        return m_status.getTechStatus();
    }

    /**
     * Get the raw status of this Node.
     * @return the status as an NodeRawStatus.
     */
    public NodeRawStatus getRawStatus()
    {
        return m_status.getRawStatus();
    }

    /**
     * Get the status of the managed object.
     * @return the ManagedObjectStatus of this managed object.
     */
    public ManagedObjectStatus<NodeRawStatus,NodeTechnicalStatus> getStatus()
    {
        return m_status;
    }

    /**
     * Assign a new status.
     * @param p_rawStatus the new raw status to set to.
     * @param p_technicalStatus the new technical status to set to.
     */
    public void setStatus(final NodeRawStatus p_rawStatus, final NodeTechnicalStatus p_technicalStatus)
    {
        // The old status is kept so the event carries both values. The new pair is compared with
        // ManagedObjectStatus.equals, and nothing fires when it matches the current status.
        ManagedObjectStatus<NodeRawStatus, NodeTechnicalStatus> l_oldStatus = m_status;
        ManagedObjectStatus<NodeRawStatus, NodeTechnicalStatus> l_newStatus =
                new ManagedObjectStatus<NodeRawStatus, NodeTechnicalStatus>(p_rawStatus,p_technicalStatus);

        if(!m_status.equals(l_newStatus) )
        {
            // The field is replaced before the event fires, so listeners calling getStatus see the
            // new status.
            m_status = l_newStatus;
            this.getPropertyChangeSupport().
                    firePropertyChange(STATUS_PROP_NAME, l_oldStatus, this.m_status);
        }
    }

    /**
     * Get the time synchronization status.
     *
     * @return the time synchronization status of the node.
     */
    public boolean getTimeSynchrnoization()
    {
        return m_timeSynchronization;
    }

    /**
     * Assign a new status.
     * @param p_timeSynchrnoization the time synchronization status to assign.
     */
    public void setTimeSynchrnoization(final boolean p_timeSynchrnoization)
    {
        // The old value is kept for the event, and nothing fires when the flag already holds the
        // requested value.
        boolean l_oldStatus = m_timeSynchronization;
        if (m_timeSynchronization != p_timeSynchrnoization)
        {
            // The field is updated first, so getTimeSynchrnoization returns the new value to
            // listeners.
            m_timeSynchronization = p_timeSynchrnoization;
            this.getPropertyChangeSupport().
                    firePropertyChange(TIME_SYNCH_PROP_NAME, l_oldStatus, this.getTimeSynchrnoization());
        }
    }

    /**
     * Add the processes in parameter to this Node.
     *
     * @param p_process the process to add.
     */
    public void addProcess(final TSS_Process p_process)
    {
        // Keeps the relation in both directions, as the field requires: the process is told this
        // node is its node.
        m_processes.add(p_process);
        p_process.setNode(this);
    }

    /**
     * Get the system parent of this node.
     *
     * @return the system composing this node as an TSS_System.
     */
    public TSS_System getSystem()
    {
        return m_system;
    }

    /**
     * Get the processes present on this Node.
     *
     * @return the processes as a list of TSS_Process.
     */
    public List<TSS_Process> getProcesses()
    {
        // Returns a snapshot copy in HashSet iteration order. Processes added later don't show in
        // a list already returned.
        return Collections.unmodifiableList(new LinkedList<>(m_processes));
    }

    /**
     * Set the processes present on this Node.
     *
     * @param p_processes the list of processes.
     */
    public void setProcesses(final List<TSS_Process> p_processes)
    {
        // Adds to the processes already present instead of replacing them, each through addProcess
        // so every one gets its back-reference. A null list throws NullPointerException.
        Stream<TSS_Process> l_p = p_processes.stream();
        l_p.forEach(this::addProcess);
    }

    /**
     * Set the System parent for the current NODE.
     * @param p_system the system composing this node.
     */
    public void setSystem(final TSS_System p_system)
    {
        // Sets only this side of the link, and no event fires, unlike status and time
        // synchronization.
        m_system = p_system;
    }

    /**
     * Get the string representing the node and its processes in a tree.
     *
     * @param p_tab the indentation to put before new elements.
     * @return the string containing all sub elements.
     */
    public String toStringTree(final String p_tab)
    {
       // Each process receives p_tab plus two spaces as its indentation, and the reduce puts p_tab
       // in front of each process's text. The node's own line gets no p_tab here. With no
       // processes, only the arrow line and a line separator remain.
       Stream<TSS_Process> l_subs = this.
                getProcesses().stream();
       Stream<String> l_strings= l_subs.
                map((p_p)-> p_p.toStringTree(p_tab + "  "));
       String l_childrenText = l_strings.reduce("", (p_k, p_z) ->
                p_k + p_tab + p_z);
       return "->" + this.toString() + System.getProperty("line.separator") + l_childrenText;
    }
}
