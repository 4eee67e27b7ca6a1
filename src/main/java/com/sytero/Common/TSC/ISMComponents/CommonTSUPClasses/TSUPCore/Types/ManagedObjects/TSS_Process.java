/*
 * Models one process in a managed-object tree: it holds its status, masked status, restart policy,
 * restart limit and two diagnostic levels, plus links to its application, node, components and
 * physical communications. Most setters compare the new value with the stored one and call
 * firePropertyChange on the inherited getPropertyChangeSupport() only when they differ, so
 * listeners see real changes only. Components and physical communications are kept in hash sets;
 * the add methods also give each child a back-reference to this process. Getters hand out
 * read-only snapshot lists, and toStringTree walks both child sets to print an indented tree.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class TSS_Process extends TSS_ManagedObject
{

    // constants for property names
    public static final String TYPE = "Process";

    /**
     * These names are the event names passed to firePropertyChange, so listeners that filter by
     * name must use exactly these strings.
     */
    public static final String STATUS_PROP_NAME                 = "StatusProperty";
    public static final String MASKED_STATUS_PROP_NAME          = "MaskedStatus";
    public static final String AUTO_RESTART_PROP_NAME           = "AutoRestartProperty";
    public static final String MAX_NUMBER_OF_RESTART_PROP_NAME  = "MaxRestartAttemptProperty";
    public static final String DIAGNOSTIC_GEN_PROP_NAME         = "DiagnosticGenerationLevel";
    public static final String DIAGNOSTIC_DISTR_PROP_NAME       = "DiagnosticDistributionLevel";

    private       TSS_Application                                               m_application;
    private final Set<TSS_Component>                                            m_components;
    private       TSS_Node                                                      m_node;
    private final Set<TSS_PhysicalCommunication>                                m_phyComms;
    /**
     * The status is an immutable-style pair that setStatus replaces as a whole; it starts as the
     * unknown raw and unknown technical value.
     */
    private ManagedObjectStatus<ProcessRawStatus, ManagedObjectTechnicalStatus> m_status = new ManagedObjectStatus<ProcessRawStatus, ManagedObjectTechnicalStatus>(
        ProcessRawStatus.PROCESS_UNKNOWN, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    private ManagedElementMaskedStatusType                                      m_maskedStatus              = ManagedElementMaskedStatusType.UNKNOWN;
    private DiagnosticLevel                                                     m_diagnosticGenerationLevel = null;
    private DiagnosticLevel                                                     m_diagnosticDistributionLevel = null;
    private RestartPolicyType                                                   m_autoRestart               = RestartPolicyType.UNKNOWN;
    /**
     * Holds -1 until setMaxRestartAttempt stores another value; no code in this class reads the
     * static predefined value below in its place.
     */
    private int                                                                 m_maxRestartAttempt         = -1;
    private boolean                                                             m_diagnosticProducer        = false;

    /**
     * Static, so one value is shared by every process; in this class it is read and written only
     * through the two static accessors that follow.
     */
    private static int sm_predefinedMaxRestartAttempt = -1;

    public static int getPredefinedMaxRestartAttempt()
    {
        return sm_predefinedMaxRestartAttempt;
    }

    public static void setPredefinedMaxRestartAttempt( int p_predefinedMaxRestartAttempt )
    {
        sm_predefinedMaxRestartAttempt = p_predefinedMaxRestartAttempt;
    }

    public TSS_Process( String p_id )
    {
        super( p_id );
        setType( TYPE );
        m_components = new HashSet<TSS_Component>();
        m_phyComms = new HashSet<TSS_PhysicalCommunication>();
    }

    public ManagedObjectTechnicalStatus getTechnicalStatus()
    {
        return m_status.getTechStatus();
    }

    public ProcessRawStatus getRawStatus()
    {
        return m_status.getRawStatus();
    }

    public ManagedObjectStatus<ProcessRawStatus, ManagedObjectTechnicalStatus> getStatus()
    {
        return m_status;
    }

    /**
     * A new pair is built and compared with the current one through ManagedObjectStatus.equals;
     * only if they differ is the field replaced and the event fired with the old pair as old
     * value, so setting the same raw and technical status twice notifies once.
     */
    public void setStatus( ProcessRawStatus p_rawStatus, ManagedObjectTechnicalStatus p_technicalStatus )
    {
        ManagedObjectStatus<ProcessRawStatus, ManagedObjectTechnicalStatus> l_oldStatus = m_status;
        ManagedObjectStatus<ProcessRawStatus, ManagedObjectTechnicalStatus> l_newStatus = new ManagedObjectStatus<ProcessRawStatus, ManagedObjectTechnicalStatus>(
            p_rawStatus, p_technicalStatus );
        if( !m_status.equals( l_newStatus ) )
        {
            m_status = l_newStatus;
            getPropertyChangeSupport().firePropertyChange( STATUS_PROP_NAME, l_oldStatus, m_status );
        }
    }

    public RestartPolicyType isAutoRestart()
    {
        return m_autoRestart;
    }

    public void setAutoRestart( RestartPolicyType p_autoRestart )
    {
        RestartPolicyType l_oldVal = m_autoRestart;
        if( m_autoRestart != p_autoRestart )
        {
            m_autoRestart = p_autoRestart;
            getPropertyChangeSupport().firePropertyChange( AUTO_RESTART_PROP_NAME, l_oldVal, isAutoRestart() );
        }
    }

    public int getMaxRestartAttempt()
    {
        return m_maxRestartAttempt;
    }

    public void setMaxRestartAttempt( int p_maxRestartAttempt )
    {
        int l_oldVal = m_maxRestartAttempt;
        if( m_maxRestartAttempt != p_maxRestartAttempt )
        {
            m_maxRestartAttempt = p_maxRestartAttempt;
            getPropertyChangeSupport().firePropertyChange( MAX_NUMBER_OF_RESTART_PROP_NAME, l_oldVal, getMaxRestartAttempt() );
        }
    }

    public boolean isDiagnosticProducer()
    {
        return m_diagnosticProducer;
    }

    /**
     * Fires no property-change event, so listeners registered on this process are not told when
     * this flag changes.
     */
    public void setDiagnosticProducer( boolean p_diagnosticProducer )
    {
        m_diagnosticProducer = p_diagnosticProducer;
    }

    /**
     * The back-reference is set even if the set already held an equal component, since HashSet.add
     * just returns false in that case.
     */
    public void addComponent( TSS_Component p_comp )
    {
        m_components.add( p_comp );
        p_comp.setProcess( this );
    }

    public void addPhyComm( TSS_PhysicalCommunication p_phys )
    {
        m_phyComms.add( p_phys );
        p_phys.setProcess( this );
    }

    public TSS_Application getApplication()
    {
        return m_application;
    }

    /**
     * Copies the set into a new LinkedList and wraps it read-only; the order is the HashSet's
     * iteration order, and components added later do not appear in a list already returned.
     */
    public List<TSS_Component> getComponents()
    {
        return Collections.unmodifiableList( new LinkedList<TSS_Component>( m_components ) );
    }

    public TSS_Node getNode()
    {
        return m_node;
    }

    public List<TSS_PhysicalCommunication> getPhyComms()
    {
        return Collections.unmodifiableList( new LinkedList<TSS_PhysicalCommunication>( m_phyComms ) );
    }

    public void setApplication( TSS_Application p_application )
    {
        m_application = p_application;
    }

    /**
     * Clearing first makes the argument replace the current members; each element goes through
     * addComponent so its process link is set too. The list itself must not be null because
     * stream() is called on it.
     */
    public void setComponents( List<TSS_Component> p_components )
    {
        m_components.clear();
        Stream<TSS_Component> l_stream = p_components.stream();
        l_stream.forEach( this::addComponent );
    }

    public void setNode( TSS_Node p_node )
    {
        m_node = p_node;
    }

    public void setPhyComms( List<TSS_PhysicalCommunication> p_phyComms )
    {
        m_phyComms.clear();
        Stream<TSS_PhysicalCommunication> l_stream = p_phyComms.stream();
        l_stream.forEach( this::addPhyComm );
    }

    public ManagedElementMaskedStatusType getMaskedStatus()
    {
        return m_maskedStatus;
    }

    public void setMaskedStatus( ManagedElementMaskedStatusType p_maskedStatus )
    {
        ManagedElementMaskedStatusType l_oldStatus = m_maskedStatus;
        if( m_maskedStatus != p_maskedStatus )
        {
            m_maskedStatus = p_maskedStatus;
            getPropertyChangeSupport().firePropertyChange( MASKED_STATUS_PROP_NAME, l_oldStatus, getMaskedStatus() );
        }
    }

    public DiagnosticLevel getDiagnosticGenerationLevel()
    {
        return m_diagnosticGenerationLevel;
    }

    public void setDiagnosticGenerationLevel( DiagnosticLevel p_val )
    {
        DiagnosticLevel l_oldStatus = m_diagnosticGenerationLevel;
        // Uses != so values are compared by reference; the field starts as null, so the first
        // non-null value fires an event with null as the old value.
        if( m_diagnosticGenerationLevel != p_val )
        {
            m_diagnosticGenerationLevel = p_val;
            getPropertyChangeSupport().firePropertyChange( DIAGNOSTIC_GEN_PROP_NAME, l_oldStatus, getDiagnosticGenerationLevel() );
        }
    }

    public DiagnosticLevel getDiagnosticDistributionLevel()
    {
        return m_diagnosticDistributionLevel;
    }

    public void setDiagnosticDistributionLevel( DiagnosticLevel p_val )
    {
        DiagnosticLevel l_oldStatus = m_diagnosticDistributionLevel;
        if( m_diagnosticDistributionLevel != p_val )
        {
            m_diagnosticDistributionLevel = p_val;
            getPropertyChangeSupport().firePropertyChange( DIAGNOSTIC_DISTR_PROP_NAME, l_oldStatus, getDiagnosticDistributionLevel() );
        }
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    /**
     * Each child is rendered with the indent grown by two spaces, then the reduce puts p_tab
     * before each child text, starting from "". With p_tab "\t" and components A and B, the text
     * is "\t" + A("\t  ") + "\t" + B("\t  "), followed by the same for physical communications.
     * With no children, only "->", toString() and a line separator are returned.
     */
    public String toStringTree( String p_tab )
    {
        String l_blanks = "  ";
        Stream<TSS_Component> l_subs = getComponents().stream();
        Stream<String> l_strings = l_subs.map( p_p -> p_p.toStringTree( p_tab + l_blanks ) );
        String l_childrenText = l_strings.reduce( "", ( p_k, p_z ) -> p_k + p_tab + p_z );

        Stream<TSS_PhysicalCommunication> l_subsn = getPhyComms().stream();
        Stream<String> l_stringsn = l_subsn.map( p_p -> p_p.toStringTree( p_tab + l_blanks ) );
        l_childrenText += l_stringsn.reduce( "", ( p_k, p_z ) -> p_k + p_tab + p_z );

        return "->" + this.toString() + System.getProperty( "line.separator" ) + l_childrenText;

    }

}
