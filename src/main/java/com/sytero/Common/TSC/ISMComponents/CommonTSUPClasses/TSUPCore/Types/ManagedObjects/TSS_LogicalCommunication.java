package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Represents the Logical Communication managed object.
 */
public class TSS_LogicalCommunication extends TSS_ManagedObject
{
    /**
     * The LogicalCommunication type.
     */
    public final static String TYPE = "LogicalCommunication";

    /**
     * The name of the property Re-Establishment.
     */
    public final static String RE_ESTABLISHMENT_MODE_PROP_NAME =
            "EstablishmentModeProperty";

    /**
     * The parent application of the logical communication.
     */
    private TSS_Application m_application;

    /**
     * All physical communications of the logical communications.
     */
    private final Set<TSS_PhysicalCommunication> m_phyComms;

    /**
     * The status of the Logical communication re-establishment.
     */
    private EstablishmentMode m_reEstablishmentMode =
            EstablishmentMode.UNKNOWN;

    /**
     * Default constructor.
     *
     * @param p_id the ID of this logical communication
     */
    public TSS_LogicalCommunication(final String p_id)
    {
        super(p_id);
        setType(TYPE);
        m_phyComms = new HashSet<>();
    }

    /**
     * Get the re-establishment mode of the logical communication.
     * @return the EstablishmentMode of this managed object.
     */
    public EstablishmentMode getEstablishmentMode()
    {
        return m_reEstablishmentMode;
    }

    /**
     * Assign a new re-establishment mode.
     * @param p_reEstabl the new re-establishment mode to set to.
     */
    public void setEstablishmentMode(final EstablishmentMode p_reEstabl)
    {
        // Enum values are compared by identity. A null mode is accepted and counts as a change
        // from any other mode.
        EstablishmentMode l_oldValue = m_reEstablishmentMode;
        if(l_oldValue != p_reEstabl)
        {
            // The field is updated before the event, so getEstablishmentMode already returns the
            // new mode to listeners.
            m_reEstablishmentMode = p_reEstabl;
            this.getPropertyChangeSupport().
                    firePropertyChange(RE_ESTABLISHMENT_MODE_PROP_NAME, l_oldValue, this.getEstablishmentMode());
        }
    }

    /**
     * Add the physicalCom in parameter to this logical.
     *
     * @param p_phy the physical to add.
     */
    public void addPhyComm(final TSS_PhysicalCommunication p_phy)
    {
        // Keeps both directions: the physical communication is told this logical is its parent.
        // Its component and process links are left unchanged.
        m_phyComms.add(p_phy);
        p_phy.setLogiComm(this);
    }

    /**
     * Get the TYPE of this class.
     *
     * @return the type name.
     */
    final public static String getTYPE()
    {
        return TYPE;
    }

    /**
     * get the application parent of this logical.
     *
     * @return the application as an TSS_Application.
     */
    public TSS_Application getApplication()
    {
        return m_application;
    }

    /**
     * Get the physicals present on this logical.
     *
     * @return the physicals composing this logical as a list of TSS_PhysicalCommunication.
     */
    public List<TSS_PhysicalCommunication> getPhyComms()
    {
        // Returns a snapshot copy in HashSet iteration order. Physical communications added later
        // don't appear in a list already returned.
        return Collections.unmodifiableList(new LinkedList<TSS_PhysicalCommunication>(m_phyComms));
    }


    /**
     * Set The parent application of this logical.
     *
     * @param p_application the application to set.
     */
    public void setApplication(final TSS_Application p_application)
    {
        m_application = p_application;
    }

    /**
     * Set the physical composing this logical.
     *
     * @param p_phyComms the physical composing the logical.
     */
    public void setPhyComms(final List<TSS_PhysicalCommunication> p_phyComms)
    {
        // Merges into the current set instead of replacing it, each entry through addPhyComm so it
        // gets its back-reference. A null list throws NullPointerException.
        Stream<TSS_PhysicalCommunication> l_stream = p_phyComms.stream();
        l_stream.forEach(this::addPhyComm);
    }

    @Override
    public String toString()
    {
       return super.toString();
    }

    /**
     * Get the string representing the logical communication and its children in a tree.
     *
     * @param p_tab
     *        the indentation to put before new elements.
     * @return the string containing all sub elements.
     */
    public String toStringTree(final String p_tab)
    {
        // Worked example: with p_tab of two spaces, each physical communication renders itself
        // with four spaces before its arrow. The reduce then adds p_tab again, so its line starts
        // with six spaces.
        Stream<TSS_PhysicalCommunication> l_subs = this.
                getPhyComms().stream();
        Stream<String> l_strings= l_subs.
                map((p_p)-> p_p.
                        toStringTree(p_tab + "  "));
        String l_childrenText = l_strings.reduce("", (p_k, p_z) ->
                p_k + p_tab + p_z);
        return "->" + this.toString() + System.getProperty("line.separator") + l_childrenText;
    }
}
