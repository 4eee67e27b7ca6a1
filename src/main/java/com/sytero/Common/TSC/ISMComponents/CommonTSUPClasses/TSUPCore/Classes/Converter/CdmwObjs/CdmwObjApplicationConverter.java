/*
 * Converts a live Application object into a TSS_Application, returning the stored one when its
 * element path is already known. Its FT and LB groups, entities and processes are each fetched
 * with a count query followed by a get_all call that fills holder objects. FT groups and then LB
 * groups are converted into one component-group list, entities that pass isLogiComm become logical
 * communications, and every process is converted. The group and logical-communication converters
 * are given the application itself, which they use when converting their children. The application
 * is saved once all three lists are set.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.EntitiesHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.FTGroup;
import eu.cardamom.CdmwPlatformMngt.FTGroupsHolder;
import eu.cardamom.CdmwPlatformMngt.FTGroupsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.LBGroup;
import eu.cardamom.CdmwPlatformMngt.LBGroupsHolder;
import eu.cardamom.CdmwPlatformMngt.LBGroupsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesIteratorHolder;

import java.util.LinkedList;
import java.util.List;

public class CdmwObjApplicationConverter extends AbstractConverter<Application>
{    
    @Override
    public TSS_Application convert(Application p_m)
    {
        // Both the path and the name are read from the remote object before the lookup, so a known
        // application still costs these two calls.
        final String l_elementPath = p_m.element_path();
        final String l_elementName = p_m.name();

        if (getObject(l_elementPath) != null)
        {
            return (TSS_Application) getObject(l_elementPath);
        }
        
        // The FT and LB group converters filter the components of this application by element
        // path, so they need it at construction time.
        final CdmwObjComponentFTGroupConverter l_ftGroupConv = new CdmwObjComponentFTGroupConverter(p_m);
        final CdmwObjComponentLBGroupConverter l_lbGroupConv = new CdmwObjComponentLBGroupConverter(p_m);
        final CdmwObjLogiCommConverter l_lcomConv = new CdmwObjLogiCommConverter(p_m);
        final CdmwObjProcessConverter l_procConv = new CdmwObjProcessConverter();
        
        final TSS_Application l_app = createManagedObject(l_elementName, l_elementPath, TSS_Application::new);
        
        // The count just reported is passed as the number to return; only the holder's array is
        // read afterwards, and the iterator holder is never consulted.
        int l_ftGroups = p_m.get_number_of_ft_groups();
        FTGroupsHolder l_ftGrHolder = new FTGroupsHolder();
        FTGroupsIteratorHolder l_ftGrIter = new FTGroupsIteratorHolder();
        
        p_m.get_all_ft_groups(l_ftGroups, l_ftGrHolder, l_ftGrIter);
        
        int l_lbGroups = p_m.get_number_of_lb_groups();
        LBGroupsHolder l_lbGrHolder = new LBGroupsHolder();
        LBGroupsIteratorHolder l_lbGrIter = new LBGroupsIteratorHolder();
        
        p_m.get_all_lb_groups(l_lbGroups, l_lbGrHolder, l_lbGrIter);
        
        final List<TSS_ComponentGroup> l_tssGroups = new LinkedList<>();
        
        // Add FTGroup and LBGroup to application
        for(FTGroup l_applFtGroup : l_ftGrHolder.value)
            l_tssGroups.add(l_ftGroupConv.convert(l_applFtGroup));
        
        for(LBGroup l_applLBGroup : l_lbGrHolder.value)
            l_tssGroups.add(l_lbGroupConv.convert(l_applLBGroup));
        
        l_app.setComponentGroups(l_tssGroups);
        
        int l_numOfEntities = p_m.get_number_of_entities();
        EntitiesHolder l_entHolder = new EntitiesHolder();
        EntitiesIteratorHolder l_entIter = new EntitiesIteratorHolder();
        
        p_m.get_all_entities(l_numOfEntities, l_entHolder, l_entIter);
        
        final List<TSS_LogicalCommunication> l_tssLogicom = new LinkedList<>();
        
        // Add LogicalCommunications to application
        for(Entity l_applEntity : l_entHolder.value)
        {
            // Entities that isLogiComm rejects are ignored; with no matching entity the
            // application gets an empty list rather than null.
            if(CdmwObjConverterUtils.isLogiComm(l_applEntity))
                l_tssLogicom.add(l_lcomConv.convert(l_applEntity));
        }
        
        l_app.setLogicalCommunications(l_tssLogicom);
        
        int l_procNumber = p_m.get_number_of_processes();
        ProcessesHolder l_procsHolder = new ProcessesHolder();
        ProcessesIteratorHolder l_procsIter = new ProcessesIteratorHolder();
        
        p_m.get_all_processes(l_procNumber, l_procsHolder, l_procsIter);
        
        final List<TSS_Process> l_tssProc = new LinkedList<>();
        
        // Add Processes to application
        for(eu.cardamom.CdmwPlatformMngt.Process l_applProcess : l_procsHolder.value)
            l_tssProc.add(l_procConv.convert(l_applProcess));
        
        l_app.setProcesses(l_tssProc);
        
        // Saved only after the groups, logical comms and processes are set, so the lookup at the
        // top returns a complete application.
        saveObject(l_app);
        return l_app;
    }
}
