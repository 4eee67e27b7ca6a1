package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 *
 * Represents a minimum managed object. Managed objects are identified through their ID within the overall system.
 *
 */
public class TSS_ManagedObject
{
    /**
     * The identifier of this managed object.
     */
    private String m_managedObjID;

    /**
     * The logical group name of this managed object.
     */
    private String m_managedObjectLogicalName;

    /**
     * The type.
     */
    private String m_type;

    /**
     * The property change Listener support. This is the support
     * which is responsible to trigger and notify the observers when
     * a property has changed or is set.
     */
    private final PropertyChangeSupport m_propertyChangeSupport;

    /**
     * Constructor of Managed Object, with the ID only. This id is used to find and identify
     * managed objects within the system.
     * @param p_id the id to assign
     */
    public TSS_ManagedObject(final String p_id)
    {
        m_managedObjID = p_id;
        // This object is the event source, so every event fired through the support reports the
        // managed object itself.
        m_propertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Add a property change listener to all property of this managed object.
     *
     * @param p_listener the listener to add.
     *
     * @see PropertyChangeListener
     */
    public void addPropertyChangeListener(final PropertyChangeListener p_listener)
    {
        // The listener hears every property name. Only setters that fire through the support
        // notify it, such as the status setters in subclasses.
        m_propertyChangeSupport.addPropertyChangeListener(p_listener);
    }

    /**
     * Get the property change support associated to this managed object.
     *
     * @return the property change support.
     */
    public PropertyChangeSupport getPropertyChangeSupport()
    {
        return m_propertyChangeSupport;
    }

    /**
     * Equality rests on the exact class and the ID only. Two objects with the same ID but
     * different classes are not equal, and two objects with null IDs are equal. Type, logical name
     * and status are ignored.
     */
    @Override
    public boolean equals(final Object p_obj)
    {
        if (this == p_obj)
        {
            return true;
        }
        if (p_obj == null)
        {
            return false;
        }
        if (getClass() != p_obj.getClass())
        {
            return false;
        }
        TSS_ManagedObject l_other = (TSS_ManagedObject) p_obj;
        if (getManagedObjID() == null) {
            if (l_other.getManagedObjID() != null)
            {
                return false;
            }
        } else if (!getManagedObjID().equals(l_other.getManagedObjID()))
        {
            return false;
        }
        return true;
    }

    /**
     * Gets the ID of this managed object.
     * @return the id assign.
     */
    public String getManagedObjID()
    {
        return m_managedObjID;
    }

    /**
     * Get the logical name of this managed object.
     *
     * @return the managedObjectLogicalName as an String.
     */
    public String getManagedObjectLogicalName()
    {
        return m_managedObjectLogicalName;
    }

   /**
     * Get the type of this managed object.
     *
     * @return the type of this managed object.
     */
    public String getType()
    {
        return m_type;
    }

    @Override
    public int hashCode()
    {
        // Matches equals by hashing the ID alone. A null ID gives 31, and an ID of "a" gives 31 +
        // 97 = 128.
        final int l_prime = 31;
        int l_result = 1;
        l_result = l_prime * l_result + ((getManagedObjID() == null) ? 0 : getManagedObjID().hashCode());
        return l_result;
    }

    /**
     * Sets the ID of this managed object.
     * @param p_managedObjID the ID to set.
     */
    public void setManagedObjID(String p_managedObjID)
    {
        // Changing the ID changes equals and hashCode. An object already held in a hash-based set,
        // such as a parent's children, is then no longer found there.
        this.m_managedObjID = p_managedObjID;
    }

    /**
     * Set the logical Group name of this managed object.
     *
     * @param p_managedObjectLogicalName the logical name of this MO.
     */
    public void setManagedObjectLogicalName(String p_managedObjectLogicalName)
    {
        this.m_managedObjectLogicalName = p_managedObjectLogicalName;
    }

    /**
     * Set the type of the managed object.
     *
     * @param p_type the new type of this managed Object.
     */
    public void setType(String p_type)
    {
        this.m_type = p_type;
    }

    @Override
    public String toString()
    {
        // Unset parts print as "null", for example "Node null - N1" when no logical name was
        // assigned.
        return getType() + " "  + getManagedObjectLogicalName() + " - " + getManagedObjID();
    }
}
