/*
 * Turns a Cdmw physical-communication entity into a TSS_PhysicalCommunication whose one derived
 * attribute is the read-only flag. convert returns what getObject holds for the element path, if
 * anything. Otherwise it reads all of the entity's properties, builds the managed object, sets the
 * flag and saves it.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;

import eu.cardamom.CdmwPlatformMngt.Entity;

import org.omg.CosPropertyService.PropertiesHolder;
import org.omg.CosPropertyService.PropertiesIteratorHolder;
import org.omg.CosPropertyService.Property;

public class CdmwObjPhyCommConverter extends AbstractConverter<Entity>
{

    @Override
    public TSS_PhysicalCommunication convert(Entity p_m)
    {
        final String l_elementPath = p_m.element_path();
        if (getObject(l_elementPath)!=null)
        {
            return (TSS_PhysicalCommunication) getObject(l_elementPath);
        }
        final String l_elementName = p_m.name();

        final int l_numOfProps = p_m.get_number_of_properties();
        PropertiesHolder l_propsHolder = new PropertiesHolder();
        PropertiesIteratorHolder l_propsIter = new PropertiesIteratorHolder();

        p_m.get_all_properties(l_numOfProps, l_propsHolder, l_propsIter);
        
        // Read-only unless a property carries CdmwMDWAccessor's requested-state attribute name.
        // Properties {entityType, lComm} give true; adding a property with that name gives false.
        // The loop stops at the first match.
        boolean l_readonlyPhyComm = true;
        for (Property l_prop : l_propsHolder.value)
        {
            if (l_prop.property_name.equals(CdmwMDWAccessor.getRequestedStateAttributeName()))
            {
                l_readonlyPhyComm = false;
                break;
            }
        }
        
        final TSS_PhysicalCommunication l_tssPhy = createManagedObject(l_elementName, l_elementPath, TSS_PhysicalCommunication::new);
        l_tssPhy.setReadOnlyPhyComm(l_readonlyPhyComm);

        saveObject(l_tssPhy);
        return l_tssPhy;
    }
}
