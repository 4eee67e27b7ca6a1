/*
 * Builds a TSS_LogicalCommunication for a Cdmw logical-communication entity and attaches every
 * physical communication whose "lComm" property names that entity's element path. convert walks
 * all processes of the application given at construction. For each process it scans the process's
 * own entities, then the entities of each of its components, and converts the matches through a
 * CdmwObjPhyCommConverter. A result that getObject already holds for the element path is returned
 * without a new scan.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.CcmComponentsHolder;
import eu.cardamom.CdmwPlatformMngt.ComponentsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.NotComponentServer;
import eu.cardamom.CdmwPlatformMngt.ProcessesHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesIteratorHolder;

import java.util.LinkedList;
import java.util.List;

import org.omg.CORBA.BAD_OPERATION;

public class CdmwObjLogiCommConverter extends AbstractConverter<Entity>
{
    /**
     * Application whose processes are scanned on each convert call that getObject doesn't answer;
     * it is the only field declared here.
     */
    private final Application m_application;

    public CdmwObjLogiCommConverter(Application p_appl)
    {
        m_application = p_appl;
    }

    @Override
    public TSS_LogicalCommunication convert(Entity p_m)
    {
        final String l_elementPath = p_m.element_path();
        
        // A known element path short-circuits the whole process scan and returns what getObject
        // holds for that path.
        if (getObject(l_elementPath)!=null)
        {
            return (TSS_LogicalCommunication) getObject(l_elementPath);
        }
        
        final String l_elementName = p_m.name();
        // Made fresh for each call and shared by both the process-entity scan and the
        // component-entity scan below.
        final CdmwObjPhyCommConverter l_conv = new CdmwObjPhyCommConverter();
        
        final TSS_LogicalCommunication l_lComm = createManagedObject(l_elementName, l_elementPath, TSS_LogicalCommunication::new);
        
        final List<TSS_PhysicalCommunication> l_tssPhycomm = new LinkedList<>();
        
        //look for all Phycomm of all processes and components
        final int l_procNumber = m_application.get_number_of_processes() ;
        ProcessesHolder  l_procsHolder = new ProcessesHolder();
        ProcessesIteratorHolder l_procsIter = new ProcessesIteratorHolder();

        //this method gets ALL the processes of a application
        m_application.get_all_processes( l_procNumber, l_procsHolder, l_procsIter );

        // Each process gets two independent try blocks. A BAD_OPERATION from the entity queries
        // skips only that process's own entities, and a NotComponentServer skips only its
        // components, so one failure doesn't hide the other scan.
        for ( eu.cardamom.CdmwPlatformMngt.Process l_applProcess : l_procsHolder.value )
        {
            try
            {
                final int l_numOfEntities = l_applProcess.get_number_of_entities();
                EntitiesHolder l_entHolder = new EntitiesHolder();
                EntitiesIteratorHolder l_entIter = new EntitiesIteratorHolder();
                
                // The count is read first and passed as the number to fetch, so the holder gets
                // all entities in one call; the iterator holder is never read.
                l_applProcess.get_all_entities(l_numOfEntities, l_entHolder, l_entIter);
                for (Entity l_procEntity : l_entHolder.value)
                {
                    if (CdmwObjConverterUtils.isPhyComm(l_procEntity))
                    {
                        final String l_parentLogiComm = CdmwObjConverterUtils.getPhyCommParent(l_procEntity);
                        // Matching ignores case, so a phycomm whose "lComm" is "Sys/Lc1" is
                        // attached to the logical comm at path "sys/lc1".
                        if (l_parentLogiComm.equalsIgnoreCase(l_elementPath))//find the physical communication
                        {
                            l_tssPhycomm.add(l_conv.convert(l_procEntity));
                        }
                    }
                }
            }
            catch (BAD_OPERATION l_ex)
            {
                // Logged at DEBUG_5 and otherwise ignored; the component scan below still runs for
                // this process.
                ConfigurationEntity.getLogger().logMessage("DEBUG_5","This process is unmanaged (no entity) : " + l_applProcess.element_path());
            }
            
            try
            {
                final int l_numOfComps = l_applProcess.get_number_of_components();
                
                CcmComponentsHolder l_compsHolder = new CcmComponentsHolder();
                ComponentsIteratorHolder l_compsIter = new ComponentsIteratorHolder();
                
                l_applProcess.get_all_components(l_numOfComps, l_compsHolder, l_compsIter);
                
                for (CcmComponent l_procComponent : l_compsHolder.value)
                {
                    // Phycomms can also sit on components, so each component's entities are
                    // fetched and filtered in the same way as the process's own.
                    int l_entities = l_procComponent.get_number_of_entities();
                    EntitiesHolder l_ent = new EntitiesHolder();
                    EntitiesIteratorHolder l_iter = new EntitiesIteratorHolder();
                    
                    l_procComponent.get_all_entities(l_entities, l_ent, l_iter);
                    
                    for (Entity l_compEntity : l_ent.value)
                    {
                        if (CdmwObjConverterUtils.isPhyComm(l_compEntity))
                        {
                            final String l_parentLogiComm = CdmwObjConverterUtils.getPhyCommParent(l_compEntity);
                            if (l_parentLogiComm.equalsIgnoreCase(l_elementPath))//find the physical communication
                            {
                                l_tssPhycomm.add(l_conv.convert(l_compEntity));
                            }
                        }
                    }
                }

            }
            catch (NotComponentServer l_client_ex)
            {
                // A process that is not a component server contributes only the phycomms found on
                // its own entities.
                ConfigurationEntity.getLogger().logMessage("DEBUG_5","This process is not a component server : " + l_applProcess.element_path());
            }
        }
        // Set only after every process has been scanned, and the list is empty if no phycomm names
        // this path. saveObject comes after it, so the saved object already carries its phycomms.
        l_lComm.setPhyComms(l_tssPhycomm);
        saveObject(l_lComm);
        return l_lComm;
    }
}
