package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.PhysicalCommunicationTechnicalStatusType;

/**
 * Represents the physical communication managed object.
 */
public class TSS_PhysicalCommunication extends TSS_ManagedObject
{
    /**
     * The physicalCommunication type.
     */
    public final static String TYPE = "PhysicalCommunication";

    /**
     * The name for the status property.
     */
    public final static String STATUS_PROP_NAME = "StatusProperty";

    /**
     * The parent component of the physical communication.
     */
    private TSS_Component m_component;

    /**
     * The logical communication parent of this physical communication.
     */
    private TSS_LogicalCommunication m_logiComm;

    /**
     * The process this physical communication is connected to.
     */
    private TSS_Process m_process;

    /**
     * The status of the physical communication.
     */
    private ManagedObjectStatus<PhysicalCommunicationTechnicalStatusType,ManagedObjectTechnicalStatus> m_status =
            new ManagedObjectStatus<PhysicalCommunicationTechnicalStatusType, ManagedObjectTechnicalStatus>(
                    PhysicalCommunicationTechnicalStatusType.UNKNOWN,
                    ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);

    /**
     * Flag indicating if the physical communication is Read only of read/write access.
     */
    private boolean m_readOnlyPhyComm = false;

    /**
     * Default constructor.
     *
     * @param p_id the ID of this physical communication.
     */
    public TSS_PhysicalCommunication(final String p_id)
    {
        super(p_id);
        // Every physical communication gets the same fixed logical name. toString then reads, for
        // example, "PhysicalCommunication PhysicalCommunication - P1", and only the ID tells
        // instances apart.
        setManagedObjectLogicalName("PhysicalCommunication");
        setType(TYPE);
    }

    /**
     * Get the raw status of this physical communication.
     * @return the status as an  PhysicalCommunicationTechnicalStatusType.
     *
     * @see PhysicalCommunicationTechnicalStatusType
     */
    public PhysicalCommunicationTechnicalStatusType getRawStatus()
    {
        return m_status.getRawStatus();
    }

    /**
     * Get the technical status of this managed object.
     * @return the status as an ManagedObjectTechnicalStatus.
     *
     * @see ManagedObjectTechnicalStatus
     */
    public ManagedObjectTechnicalStatus getTechnicalStatus()
    {
        return m_status.getTechStatus();
    }

    /**
     * Get the status of the physical communication.
     * @return the ManagedObjectStatus of this managed object.
     *
     * @see ManagedObjectStatus
     */
    public ManagedObjectStatus<PhysicalCommunicationTechnicalStatusType,ManagedObjectTechnicalStatus> getStatus()
    {
        return m_status;
    }

    /**
     * Assign a new status.
     * @param p_rawStatus the new raw status to set to.
     * @param p_technicalStatus the new technical status to set to.
     */
    public void setStatus(final PhysicalCommunicationTechnicalStatusType p_rawStatus,
                          final ManagedObjectTechnicalStatus p_technicalStatus)
    {
        // The old status is kept so the event carries both values. The new pair is compared with
        // ManagedObjectStatus.equals, and nothing fires when it matches the current status.
        ManagedObjectStatus<PhysicalCommunicationTechnicalStatusType, ManagedObjectTechnicalStatus> l_oldStatus =
                m_status;
        ManagedObjectStatus<PhysicalCommunicationTechnicalStatusType, ManagedObjectTechnicalStatus> l_newStatus =
                new ManagedObjectStatus<PhysicalCommunicationTechnicalStatusType, ManagedObjectTechnicalStatus>
                        (p_rawStatus,p_technicalStatus);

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
     * Get the read only status of this physical comm.
     *
     * @return true if the physical comm is Read only, false if it allows read/write.
     */
    public boolean isReadOnlyPhyComm()
    {
        return m_readOnlyPhyComm;
    }

    /**
     * Assign a new value to the ro property.
     * @param p_ro the new read only flag to set to.
     */
    public void setReadOnlyPhyComm(final boolean p_ro)
    {
        // This is a plain field write, so no event fires for the read-only flag. Listeners hear
        // only status changes.
        m_readOnlyPhyComm = p_ro;
    }

    /**
     * Get the component of this physical communication.
     *
     * @return the component of this physical com.
     */
    public TSS_Component getComponent()
    {
        return m_component;
    }

    /**
     * Get the logical communication of the physical.
     *
     * @return the logi com of this physical com.
     */
    public TSS_LogicalCommunication getLogiComm()
    {
        return m_logiComm;
    }

    /**
     * Get the process of the physical communication.
     *
     * @return the process of this physical com.
     */
    public TSS_Process getProcess()
    {
        return m_process;
    }

    /**
     * Set the parent component of this physical communication.
     *
     * @param p_component the component to set.
     */
    public void setComponent(final TSS_Component p_component)
    {
        // Sets only this side of the link; no component's collection is touched here.
        m_component = p_component;
    }

    /**
     * Set the logical communication of this phy comm.
     *
     * @param p_logiComm a logical communication.
     */
    public void setLogiComm(final TSS_LogicalCommunication p_logiComm)
    {
        // Sets only this side of the link. addPhyComm calls this after adding the object to the
        // logical's set. A direct call leaves the logical's set unchanged.
        m_logiComm = p_logiComm;
    }

    /**
     * Set the process associated with this physical comm.
     *
     * @param p_process a process.
     */
    public void setProcess(final TSS_Process p_process)
    {
        // Sets only this side of the link; no process is updated here.
        m_process = p_process;
    }

    /**
     * Get the string representing the physical communication in a tree.
     *
     * @param p_tab the indentation to put before the element.
     * @return the string of this element.
     */
    public String toStringTree(final String p_tab)
    {
         // This is a leaf of the tree, so unlike its parents it puts p_tab before its own arrow.
         // Called with two spaces from a logical whose p_tab is empty, it gives "
         // ->PhysicalCommunication PhysicalCommunication - P1" plus a line separator.
         return p_tab + "->" + this.toString() + System.getProperty("line.separator");
    }
}
