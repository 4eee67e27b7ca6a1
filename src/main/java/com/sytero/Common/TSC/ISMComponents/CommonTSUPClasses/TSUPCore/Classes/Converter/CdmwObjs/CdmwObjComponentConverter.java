/*
 * Converts a live CcmComponent into a TSS_Component whose physical communications are the
 * component's entities accepted by isPhyComm. A component already stored under its element path is
 * returned unchanged, and a new one is saved before it is returned.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;

import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.EntitiesHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Entity;

import java.util.LinkedList;
import java.util.List;

public class CdmwObjComponentConverter extends AbstractConverter<CcmComponent>
{
    @Override
    public TSS_Component convert(CcmComponent p_m)
    {
        final String l_elementPath = p_m.element_path();
        // The lookup happens before the name is read, so a known component needs only one remote
        // call.
        if (getObject(l_elementPath) != null)
        {
            return (TSS_Component) getObject(l_elementPath);
        }
        final String l_elementName = p_m.name();
        
        final CdmwObjPhyCommConverter l_phyConv = new CdmwObjPhyCommConverter();
        
        final TSS_Component l_tssComp = createManagedObject(l_elementName, l_elementPath, TSS_Component::new);
        
        // PhyComms
        int l_numOfEntities = p_m.get_number_of_entities();
        EntitiesHolder l_entHolder = new EntitiesHolder();
        EntitiesIteratorHolder l_entIter = new EntitiesIteratorHolder();
        
        // Only the holder's array is used; the iterator holder is filled but never read.
        p_m.get_all_entities(l_numOfEntities, l_entHolder, l_entIter);
        
        final List<TSS_PhysicalCommunication> l_tssPhy = new LinkedList<>();
        
        for(Entity l_compEntity : l_entHolder.value)
        {
            // Other entity kinds are dropped, so a component without physical communications gets
            // an empty list.
            if(CdmwObjConverterUtils.isPhyComm(l_compEntity))
                l_tssPhy.add(l_phyConv.convert(l_compEntity));
        }
        
        l_tssComp.setPhyComms(l_tssPhy);
        
        // Saving lets FT and LB group converters that meet the same component path get this
        // instance back.
        saveObject(l_tssComp);
        return l_tssComp;
    }
}
