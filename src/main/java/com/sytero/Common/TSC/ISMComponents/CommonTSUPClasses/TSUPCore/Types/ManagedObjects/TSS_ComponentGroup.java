package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupRawStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Represents the componentGroup managed object.
 */
public class TSS_ComponentGroup extends TSS_ManagedObject
{
    /**
     * The ComponentGroup type.
     */
    public final static String TYPE = "ComponentGroup";

    /**
     * The name of the property status.
     */
    public final static String STATUS_PROP_NAME =
            "StatusProperty";

    /**
     * The parent application of this componentGroup.
     */
    private TSS_Application m_application;

    /**
     * All Components present on this componentGroup
     */
    private final Set<TSS_Component> m_components;

    /**
     * The type of the component Group.
     */
    private ComponentGroupType m_componentGroupType;

    /**
     * The status of the ComponentGroup.
     */
    private ManagedObjectStatus<ComponentGroupRawStatus,ManagedObjectTechnicalStatus> m_status =
            new ManagedObjectStatus<ComponentGroupRawStatus, ManagedObjectTechnicalStatus>(
                    ComponentGroupRawStatus.UNKNOWN,
                    ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);

    /**
     * Default constructor.
     *
     * @param p_id the ID of this componentGroup.
     */
    public TSS_ComponentGroup(final String p_id)
    {
        // The type is set right after the base constructor, so toString reports ComponentGroup
        // from the moment construction ends.
        super(p_id);
        setType(TYPE);
        m_components = new HashSet<>();
    }

    /**
     * Get the technical status of this Component Group.
     * @return the status as an ManagedObjectTechnicalStatus.
     */
    public ManagedObjectTechnicalStatus getTechnicalStatus()
    {
        return m_status.getTechStatus();
    }

    /**
     * Get the raw status of this Component Group.
     * @return the status as an ComponentGroupRawStatus.
     */
    public ComponentGroupRawStatus getRawStatus()
    {
        return m_status.getRawStatus();
    }

    /**
     * Get the status of the compoment Group.
     * @return the ManagedObjectStatus of this managed object.
     */
    public ManagedObjectStatus<ComponentGroupRawStatus,ManagedObjectTechnicalStatus> getStatus()
    {
        return m_status;
    }

    /**
     * Assign a new status.
     * @param p_rawStatus the new raw status to set to.
     * @param p_technicalStatus the new technical status to set to.
     */
    public void setStatus(final ComponentGroupRawStatus p_rawStatus, final ManagedObjectTechnicalStatus p_technicalStatus)
    {
        // The old status is kept so the event carries both values. The new pair is compared with
        // ManagedObjectStatus.equals, and nothing fires when it matches the current status.
        ManagedObjectStatus<ComponentGroupRawStatus, ManagedObjectTechnicalStatus> l_oldStatus = m_status;
        ManagedObjectStatus<ComponentGroupRawStatus, ManagedObjectTechnicalStatus> l_newStatus =
                new ManagedObjectStatus<ComponentGroupRawStatus, ManagedObjectTechnicalStatus>(p_rawStatus,p_technicalStatus);

        if(!m_status.equals(l_newStatus) )
        {
            // The field is replaced before the event fires, so listeners that call getStatus
            // already see the new status.
            m_status = l_newStatus;
            this.getPropertyChangeSupport().
                    firePropertyChange(STATUS_PROP_NAME, l_oldStatus, this.m_status);
        }
    }

    /**
     * Add the component in parameter to this componentGroup.
     *
     * @param p_comp the component to add.
     */
    public void addComponent(final TSS_Component p_comp)
    {
        // Keeps the link in both directions: the group holds the component, and the component is
        // handed this group. The back-reference call runs even when the set already held an equal
        // component.
        m_components.add(p_comp);
        p_comp.setComponentGroup(this);
    }

    /**
     * Get the application parent of this componentGroup.
     *
     * @return the application as an TSS_Application.
     */
    public TSS_Application getApplication()
    {
        return m_application;
    }

    /**
     * Get the type of this componentGroup.
     *
     * @return the type as a ComponentGroupType.
     */
    public ComponentGroupType getComponentGroupType()
    {
        return m_componentGroupType;
    }

    /**
     * Get the components present in this componentGroup.
     *
     * @return the components as a list of TSS_Component.
     */
    public List<TSS_Component> getComponents()
    {
        // Returns a fresh copy of the set. Its order follows HashSet iteration rather than
        // insertion, later additions don't appear in a list already returned, and membership
        // changes go only through addComponent.
        return Collections.unmodifiableList(new LinkedList<TSS_Component>(m_components));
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
     * Set The parent application of this componentGroup.
     *
     * @param p_application the application to set.
     */
    public void setApplication(final TSS_Application p_application)
    {
        // This is a plain field write, so no property change event fires here, unlike setStatus.
        m_application = p_application;
    }

    /**
     * Set the componentType of this componentGroup.
     *
     * @param p_componentGroupType the type to set.
     */
    public void setComponentGroupType(final ComponentGroupType p_componentGroupType)
    {
        m_componentGroupType = p_componentGroupType;
    }

    /**
     * Set the Components present in this componentGroup.
     *
     * @param p_components the list of components.
     */
    public void setComponents(final List<TSS_Component> p_components)
    {
        // Adds to the components already present rather than replacing them. Each one goes through
        // addComponent so every component gets its back-reference. A null list throws
        // NullPointerException.
        Stream<TSS_Component> l_stream = p_components.stream();
        l_stream.forEach(this::addComponent);
    }

    /**
     * Get the string representing the componentGroup and its children in a tree.
     *
     * @param p_tab
     *        the indentation to put before new elements.
     * @return the string containing all sub elements.
     */
    public String toStringTree(final String p_tab)
    {
        // Children are rendered with p_tab plus two spaces, and the reduce puts p_tab in front of
        // each child's text. This group's own line gets no p_tab here; the caller adds it. With no
        // components, the result is only the arrow line and a line separator.
        Stream<TSS_Component> l_subs = this.
                getComponents().stream();
        Stream<String> l_strings= l_subs.
                map((p_p)-> p_p.
                        toStringTree(p_tab + "  "));
        String l_childrenText = l_strings.reduce("", (p_k, p_z) ->
                p_k + p_tab + p_z);
        return "->" + this.toString() + System.getProperty("line.separator") + l_childrenText;
    }
}
