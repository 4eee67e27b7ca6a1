/*
 * Models the top of a managed-object tree: a system that owns sets of applications and nodes and
 * carries a master node ID, a partition status pair, state info and a mission value. Its setters
 * store a value and fire a named property-change event only when it differs from the current one.
 * addApplication and addNode also set each child's system back-reference, and the getters return
 * read-only snapshot lists. getProcesses reaches processes only through the applications, and
 * toStringTree prints the nodes and then the applications beneath a two-line header.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.PartitionRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StateInfoEnum;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SystemMissionType;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TSS_System extends TSS_ManagedObject
{
    public final static String TYPE                = "System";
    public static final String MASTER_NODE_PROP_NAME = "MasterNodeID";
    public static final String STATUS_PROP_NAME      = "StatusProperty";
    public static final String STATE_INFO_PROP_NAME  = "StateInfoProperty";
    public static final String SYS_MISSION_PROP_NAME = "SystemMissionProperty";

    private final Set<TSS_Application> m_applications;
    private final Set<TSS_Node>        m_nodes;
    private ManagedObjectStatus<PartitionRawStatus, ManagedObjectTechnicalStatus> m_status  = new ManagedObjectStatus<PartitionRawStatus, ManagedObjectTechnicalStatus>(
            PartitionRawStatus.PARTITION_UNKNOWN, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    private StateInfoEnum m_stateInfo = StateInfoEnum.Unknown;
    private SystemMissionType m_systemMission = SystemMissionType.UNKNOWN;

    /**
     * Starts as the empty string in the constructor, so the equals call in setMasterNodeID has a
     * non-null receiver on first use.
     */
    private String                     m_masterNodeID;


    public TSS_System( String p_id )
    {
        super( p_id );
        m_applications = new HashSet<TSS_Application>();
        m_nodes = new HashSet<TSS_Node>();
        m_masterNodeID = "";
        setType( TSS_System.TYPE );
    }

    // region Access methods

    public String getMasterNodeID()
    {
        return m_masterNodeID;
    }

    /**
     * The IDs are compared by string content, not identity, so passing an equal but distinct
     * string fires nothing.
     */
    public void setMasterNodeID( String p_masterNode )
    {
        String l_oldValue = m_masterNodeID;
        if( !m_masterNodeID.equals( p_masterNode ) )
        {
            m_masterNodeID = p_masterNode;
            getPropertyChangeSupport().firePropertyChange( MASTER_NODE_PROP_NAME, l_oldValue, getMasterNodeID() );
        }
    }

    public ManagedObjectTechnicalStatus getTechnicalStatus()
    {
        return m_status.getTechStatus();
    }

    public PartitionRawStatus getRawStatus()
    {
        return m_status.getRawStatus();
    }

    public ManagedObjectStatus<PartitionRawStatus, ManagedObjectTechnicalStatus> getStatus()
    {
        return m_status;
    }

    /**
     * As with process status, a new pair is compared through ManagedObjectStatus.equals and the
     * event carries the old pair only when they differ.
     */
    public void setStatus( PartitionRawStatus p_rawStatus, ManagedObjectTechnicalStatus p_technicalStatus )
    {
        ManagedObjectStatus<PartitionRawStatus, ManagedObjectTechnicalStatus> l_oldStatus = m_status;
        ManagedObjectStatus<PartitionRawStatus, ManagedObjectTechnicalStatus> l_newStatus = new ManagedObjectStatus<PartitionRawStatus, ManagedObjectTechnicalStatus>(
                p_rawStatus, p_technicalStatus);
        if (!m_status.equals(l_newStatus)) {
            m_status = l_newStatus;
            getPropertyChangeSupport().firePropertyChange( TSS_System.STATUS_PROP_NAME,
                    l_oldStatus, m_status);
        }

    }

    public StateInfoEnum getStateInfo()
    {
        return m_stateInfo;
    }

    public void setStateInfo( StateInfoEnum p_stateInfo ) {

        StateInfoEnum l_old = m_stateInfo;

        // The state info and the mission start as their UNKNOWN/Unknown constants, so equals
        // always has a non-null receiver here.
        if( !m_stateInfo.equals(p_stateInfo ))
        {
            m_stateInfo = p_stateInfo;
            getPropertyChangeSupport().firePropertyChange(STATE_INFO_PROP_NAME, l_old, getStateInfo());
        }
    }

    public SystemMissionType getSystemMission() {
        return m_systemMission;
    }

    public void setSystemMission(SystemMissionType p_systemMission) {
        SystemMissionType l_old = m_systemMission;

        if(!m_systemMission.equals(p_systemMission)) {
            m_systemMission = p_systemMission;
            getPropertyChangeSupport().firePropertyChange(SYS_MISSION_PROP_NAME,
                    l_old, getSystemMission());
        }
    }
    // endregion Access methods

    public void addApplication( TSS_Application p_app )
    {
        m_applications.add( p_app );
        p_app.setSystem( this );
    }

    /**
     * The node's system back-reference is set even when an equal node is already in the set.
     */
    public void addNode( TSS_Node p_tssNode )
    {
        m_nodes.add( p_tssNode );
        p_tssNode.setSystem( this );
    }

    public List<TSS_Application> getApplications()
    {
        return Collections.unmodifiableList( new LinkedList<TSS_Application>( m_applications ) );
    }

    public List<TSS_Node> getNodes()
    {
        return Collections.unmodifiableList( new LinkedList<TSS_Node>( m_nodes ) );
    }

    public void setApplications( List<TSS_Application> p_applications )
    {
        Stream<TSS_Application> l_stream = p_applications.stream();
        l_stream.forEach( this::addApplication );
    }

    public void setNodes( List<TSS_Node> p_nodes )
    {
        // Clearing first makes the list replace the current nodes; each element is routed through
        // addNode so its system link is set.
        m_nodes.clear();
        Stream<TSS_Node> l_stream = p_nodes.stream();
        l_stream.forEach( this::addNode );
    }

    /**
     * Return a list of all the processes owned by the applications which are part of the System
     *
     * @return A list containing all the processes which are part of this System.
     */
    public List<TSS_Process> getProcesses()
    {
        // Flattens each application's process list in the order of the application snapshot; a
        // process listed under two applications appears twice, since nothing removes duplicates.
        Stream<TSS_Application> l_appStream = getApplications().stream();
        Stream<TSS_Process> l_procStream = l_appStream.flatMap( p_k -> p_k.getProcesses().stream() );
        List<TSS_Process> l_procList = l_procStream.collect( Collectors.toList() );
        return Collections.unmodifiableList( l_procList );
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    /**
     * Output is toString(), a line separator, "STATE - MISSION" from the enum names, a line
     * separator, then each node text preceded by a tab, a line separator, and each application
     * text preceded by a tab. With nodes N1 and N2 the middle part is "\t" + N1("\t") + "\t" +
     * N2("\t"); with no nodes it is empty.
     */
    public String toStringTree()
    {
        String l_tab = "\t";

        Stream<TSS_Node> l_nodes = getNodes().stream();
        Stream<String> l_nodesStrings = l_nodes.map( p_p -> p_p.toStringTree( l_tab ) );

        Stream<TSS_Application> l_apps = getApplications().stream();
        Stream<String> l_appsStrings = l_apps.map( p_p -> p_p.toStringTree( l_tab ) );

        return toString() + System.getProperty( "line.separator" ) +
                getStateInfo().name() + " - " + getSystemMission().name() + System.getProperty("line.separator") +
                l_nodesStrings.reduce( "", ( p_k, p_z ) -> p_k + l_tab + p_z ) + System.getProperty( "line.separator" ) +
                l_appsStrings.reduce( "", ( p_k, p_z ) -> p_k + l_tab + p_z );
    }
}
