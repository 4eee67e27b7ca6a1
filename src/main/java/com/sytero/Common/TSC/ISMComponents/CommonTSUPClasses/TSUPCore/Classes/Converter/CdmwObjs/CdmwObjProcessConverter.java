/*
 * Converts a Cdmw process into a TSS_Process that holds its converted components, its physical
 * communications and a diagnostic-producer flag. convert returns any object getObject holds for
 * the element path. Otherwise it creates the managed object and sets the flag from the process
 * properties. It then fills components through CdmwObjComponentConverter and phycomms through
 * CdmwObjPhyCommConverter, and saves the result last. A failed component or entity query is logged
 * and leaves that part unset, and the conversion carries on.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.CcmComponentsHolder;
import eu.cardamom.CdmwPlatformMngt.ComponentsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.NotComponentServer;

import java.util.LinkedList;
import java.util.List;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CosPropertyService.PropertiesHolder;
import org.omg.CosPropertyService.PropertiesIteratorHolder;
import org.omg.CosPropertyService.Property;

public class CdmwObjProcessConverter extends AbstractConverter<eu.cardamom.CdmwPlatformMngt.Process>
{
    @Override
    public TSS_Process convert(eu.cardamom.CdmwPlatformMngt.Process p_m)
    {
        final String l_elementPath = p_m.element_path();
        if (getObject(l_elementPath)!=null) return (TSS_Process) getObject(l_elementPath);
        final String l_elementName = p_m.name();
        
        // Both sub-converters live only for this call.
        final CdmwObjComponentConverter l_compConv = new CdmwObjComponentConverter();
        final CdmwObjPhyCommConverter l_phyConv = new CdmwObjPhyCommConverter();

        final TSS_Process l_tssProc = createManagedObject(l_elementName, l_elementPath, TSS_Process::new);

        final int l_numOfProps = p_m.get_number_of_properties();
        PropertiesHolder l_propsHolder = new PropertiesHolder();
        PropertiesIteratorHolder l_propsIter = new PropertiesIteratorHolder();

        p_m.get_all_properties(l_numOfProps, l_propsHolder, l_propsIter);

        // A process counts as a diagnostic producer when it has a "TraceFilters" or a
        // "Cdmw.TraceFilters" property; with neither it keeps false. The loop stops at the first
        // hit.
        boolean l_diagnosticProducer = false;
        for (Property l_prop : l_propsHolder.value)
        {
            if (l_prop.property_name.equals("TraceFilters") || l_prop.property_name.equals("Cdmw.TraceFilters"))
            {
                l_diagnosticProducer = true;
                break;
            }
        }
        l_tssProc.setDiagnosticProducer(l_diagnosticProducer);

        //look for all components of process
        try
        {
            final int l_numOfComps = p_m.get_number_of_components();
            
            CcmComponentsHolder l_compsHolder = new CcmComponentsHolder();
            ComponentsIteratorHolder l_compsIter = new ComponentsIteratorHolder();
            
            // The count is fetched first and passed as the number wanted, so the holder receives
            // every component in one call; the iterator holder is not read.
            p_m.get_all_components(l_numOfComps, l_compsHolder, l_compsIter);
            
            List<TSS_Component> l_tssComps = new LinkedList<>();
            for (CcmComponent l_procComponent : l_compsHolder.value)
            {
                l_tssComps.add(l_compConv.convert(l_procComponent));
            }
            // Set only once every component has converted. When NotComponentServer is thrown,
            // setComponents is never called and the process keeps whatever createManagedObject
            // gave it.
            l_tssProc.setComponents(l_tssComps);
        }
        catch (NotComponentServer l_client_ex)
        {
            ConfigurationEntity.getLogger().logMessage("DEBUG_5",
                                      "This process is not a component server : " + l_elementPath);
        }

        try
        {
            final int l_numOfEntities = p_m.get_number_of_entities();
            EntitiesHolder l_entHolder = new EntitiesHolder();
            EntitiesIteratorHolder l_entIter = new EntitiesIteratorHolder();

            p_m.get_all_entities(l_numOfEntities, l_entHolder, l_entIter);
            List<TSS_PhysicalCommunication> l_tssPhys = new LinkedList<>();
            for (Entity l_procEntity : l_entHolder.value)
            {
                // Only entities whose "entityType" property is "PHYCOMM" are kept; the process's
                // other entities are skipped.
                if (CdmwObjConverterUtils.isPhyComm(l_procEntity))
                {
                    l_tssPhys.add(l_phyConv.convert(l_procEntity));
                }
            }
            // Set after the loop. A BAD_OPERATION from the entity calls skips setPhyComms
            // entirely, while a process with entities but no phycomm gets an empty list.
            l_tssProc.setPhyComms(l_tssPhys);
        }
        catch (BAD_OPERATION l_ex)
        {
            ConfigurationEntity.getLogger().logMessage("DEBUG_5","This process is unmanaged (no entity) : " + l_elementPath);
        }

        // Saved last, so the stored object already has its flag, its components and its phycomms.
        saveObject(l_tssProc);
        return l_tssProc;
    }

}
