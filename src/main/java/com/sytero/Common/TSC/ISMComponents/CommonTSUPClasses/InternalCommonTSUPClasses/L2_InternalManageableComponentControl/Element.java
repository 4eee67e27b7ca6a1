/*
 * Collects the physical communication entities that belong to one managed element of the platform
 * repository. The constructor scans the element's child entities, and for a component also its
 * parent's children, picking those whose "entityType" property is "PHYCOMM". Each one becomes a
 * PhyComm keyed by its element path. It is linked to the LogiComm entity named by its "lComm"
 * property, which is looked up through the system. The list is filled once at construction and
 * handed out as is.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import eu.cardamom.CdmwPlatformMngt.ElementType;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.EntityHelper;
import eu.cardamom.CdmwPlatformMngt.ManagedElement;
import eu.cardamom.CdmwPlatformMngt.ManagedElementContexts.ManagedElementContext;

import java.util.LinkedList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CosPropertyService.PropertiesHolder;
import org.omg.CosPropertyService.PropertiesIteratorHolder;
import org.omg.CosPropertyService.Property;

/**
 * This class represents one (technical) element in the CDMW platform repository (e.g. an Entity).
 * 
 * 
 */
public class Element
{
    private final ManagedElementContext m_elementContext;
    private final List<PhyComm> m_phyComms;
    private final eu.cardamom.CdmwPlatformMngt.External.System m_system;

    /**
     * m_system and m_elementContext are assigned before initList runs because the scan reads both.
     */
    public Element(ManagedElementContext p_elementContext)
    {
        m_system = p_elementContext.the_system();
        m_phyComms = new LinkedList<PhyComm>();
        m_elementContext = p_elementContext;
        initList();
    }

    public PhyComm addPhyComm(Entity p_entity)
    {
        PhyComm l_phy = new PhyComm(p_entity);
        l_phy.setID(p_entity.element_path());
        m_phyComms.add(l_phy);
        return l_phy;
    }

    /**
     * Returns the internal list itself, so changes made by callers are seen by this element.
     */
    public List<PhyComm> getOwnPhyComms()
    {
        return m_phyComms;
    }

    public eu.cardamom.CdmwPlatformMngt.External.System getSystem()
    {
        return m_system;
    }

    private void initList()
    {
        ManagedElement[] l_elementChildrens = m_elementContext.the_managed_element().get_children();
        initList(l_elementChildrens);
        // For a component both levels are scanned, and their PhyComms are appended to the same
        // list.
        if (ElementType.COMPONENT_TYPE == m_elementContext.the_managed_element().get_element_type())
        {
            // for a component, also check the parent's children in case physcomms are
            // specified at that level
            ManagedElement l_parent = m_elementContext.the_managed_element().get_parent();
            l_elementChildrens = l_parent.get_children();
            initList(l_elementChildrens);
        }
    }

    private void initList(ManagedElement[] p_elementChildrens)
    {
        for (ManagedElement l_child : p_elementChildrens)
        {
            if (ElementType.ENTITY_TYPE == l_child.get_element_type())
            {
                Entity l_entity = EntityHelper.narrow(l_child);
                PropertiesHolder l_propertiesHolder = new PropertiesHolder();
                PropertiesIteratorHolder l_itPropHolder = new PropertiesIteratorHolder();
                Property[] l_properties = null;
                // Asking for as many properties as the entity reports returns all of them in the
                // holder array, so the iterator holder is not read.
                int l_numberOfEntityProperties = l_entity.get_number_of_properties();
                l_entity.get_all_properties(l_numberOfEntityProperties, l_propertiesHolder, l_itPropHolder);

                l_properties = l_propertiesHolder.value;
                for (Property l_prop : l_properties)
                {
                    String l_propertyName = l_prop.property_name;
                    if (l_propertyName.equals("entityType"))
                    {
                        Any l_propertyValue = l_prop.property_value;
                        String l_value = l_propertyValue.extract_string();
                        if (l_value.equals("PHYCOMM"))
                        {
                            PhyComm l_phy = addPhyComm(l_entity);
                            // The "lComm" property holds an element path that get_element resolves
                            // in the system. The LogiComm must be attached here because
                            // PhyComm.isStartable reads it.
                            String l_lCommElementPath = l_phy.getProperty("lComm");
                            Entity l_lComm = EntityHelper.narrow(getSystem().get_element(l_lCommElementPath));
                            LogiComm l_logi = new LogiComm(l_lComm);
                            l_phy.setLogicomm(l_logi);
                        }

                    }
                }

            }

        }
    }
    
   
}
