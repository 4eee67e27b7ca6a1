/*
 * Builds a TSS_Application from a CDMW application snapshot, together with its fault-tolerant and
 * load-balanced component groups, its logical communications and its processes. Each child kind
 * goes to its own converter. The group and logical-communication converters receive the whole
 * snapshot because they search its processes for components and physical communications. Like
 * those converters, the application is looked up by element path first and saved only after its
 * child lists are set.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Application;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.FTGroupSnapshot;
import eu.cardamom.CdmwPlatformMngt.LBGroupSnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;

import java.util.LinkedList;
import java.util.List;

/**
 * The special converter class for the CDMW Application.
 */
public class CdmwApplicationConverter extends AbstractConverter<ApplicationSnapshot> {

    @Override
    public TSS_Application convert(ApplicationSnapshot p_m) {
        // A stored object under this element path ends the conversion at once, so repeated calls
        // return the same TSS_Application and rebuild none of its children; an object of another
        // type stored under the path would raise ClassCastException here.
        if (getObject(p_m.element_path) != null) return (TSS_Application) getObject(p_m.element_path);

        // The group and logical-communication converters get the snapshot so they can look through
        // its processes, while the process converter takes no context.
        CdmwComponentFTGroupConverter l_ftGroupConv = new CdmwComponentFTGroupConverter(p_m);
        CdmwComponentLBGroupConverter l_lbGroupConv = new CdmwComponentLBGroupConverter(p_m);
        CdmwLogiCommConverter l_lcomConv = new CdmwLogiCommConverter(p_m);
        CdmwProcessConverter l_procConv = new CdmwProcessConverter();

        TSS_Application l_app = createManagedObject(p_m.application_name, p_m.element_path, TSS_Application::new);

        // Fault-tolerant groups are added before load-balanced ones, so two FT groups and one LB
        // group give the order [FT, FT, LB].
        List<TSS_ComponentGroup> l_tssGroups = new LinkedList<>();
        for (FTGroupSnapshot l_applFtGroup : p_m.application_ft_component_groups)
            l_tssGroups.add(l_ftGroupConv.convert(l_applFtGroup));
        for (LBGroupSnapshot l_applLBGroup : p_m.application_lb_component_groups)
            l_tssGroups.add(l_lbGroupConv.convert(l_applLBGroup));
        l_app.setComponentGroups(l_tssGroups);

        List<TSS_LogicalCommunication> l_tssLogicom = new LinkedList<>();
        // Only entities whose 'entityType' property is 'LOGCOMM' become logical communications,
        // and all other application entities are skipped.
        for (EntitySnapshot l_applEntity : p_m.application_entities)
            if (CdmwConverterUtils.isLogiComm(l_applEntity))
                l_tssLogicom.add(l_lcomConv.convert(l_applEntity));
        l_app.setLogicalCommunications(l_tssLogicom);

        List<TSS_Process> l_tssProc = new LinkedList<>();
        for (ProcessSnapshot l_applProcess : p_m.application_processes)
            l_tssProc.add(l_procConv.convert(l_applProcess));
        l_app.setProcesses(l_tssProc);

        // Saved only after all three lists are set, so the stored application is complete, and
        // while the children are converted no object exists yet for this path.
        saveObject(l_app);

        return l_app;
    }
}
