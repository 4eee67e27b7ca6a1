/*
 * Builds a TSS_Process from a ProcessSnapshot and returns a stored instance when one already
 * exists for the snapshot's element path. A new process is marked as a diagnostic producer when a
 * trace-filter property is present. Its components are converted one by one with a component
 * converter, and only the entities that CdmwConverterUtils accepts as physical communications are
 * converted into phy comms. The finished process is saved before it is returned, so later calls
 * with the same path reuse it.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;

import eu.cardamom.CdmwPlatformMngt.ComponentSnapshot;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;
import eu.cardamom.CdmwPlatformMngt.PropertySnapshot;

import java.util.LinkedList;
import java.util.List;

public class CdmwProcessConverter extends AbstractConverter<ProcessSnapshot>
{
    @Override
    public TSS_Process convert(ProcessSnapshot p_m)
    {
        // The element path is the lookup key; a snapshot whose path is already known returns the
        // earlier process and none of its children are converted again.
        if (getObject(p_m.element_path) != null)
        {
            return (TSS_Process) getObject(p_m.element_path);
        }

        // Fresh child converters are created on each call that gets past the lookup above.
        CdmwComponentConverter l_compConv = new CdmwComponentConverter();
        CdmwPhyCommConverter l_phyConv = new CdmwPhyCommConverter();

        TSS_Process l_tssProc = createManagedObject(p_m.process_name, p_m.element_path, TSS_Process::new);

        // DiagnosticProducer
        boolean l_diagnosticProducer = false;
        // Property names are compared exactly and case-sensitively, so "TraceFilters" or
        // "Cdmw.TraceFilters" sets the flag and "tracefilters" does not; an empty property list
        // leaves it false.
        for (PropertySnapshot l_prop : p_m.process_properties)
        {
            if (l_prop.property_name.equals("TraceFilters") || l_prop.property_name.equals("Cdmw.TraceFilters"))
            {
                l_diagnosticProducer = true;
                break;
            }
        }
        l_tssProc.setDiagnosticProducer(l_diagnosticProducer);

        // Components
        List<TSS_Component> l_tssComps = new LinkedList<>();
        for (ComponentSnapshot l_procComponent : p_m.process_components)
        {
            l_tssComps.add(l_compConv.convert(l_procComponent));
        }

        l_tssProc.setComponents(l_tssComps);

        // PhyComms
        List<TSS_PhysicalCommunication> l_tssPhys = new LinkedList<>();
        for (EntitySnapshot l_procEntity : p_m.process_entities)
        {
            // Entities that isPhyComm rejects are skipped, so the phy comm list can be shorter
            // than process_entities or empty.
            if (CdmwConverterUtils.isPhyComm(l_procEntity))
            {
                l_tssPhys.add(l_phyConv.convert(l_procEntity));
            }
        }

        l_tssProc.setPhyComms(l_tssPhys);

        // Store and return
        saveObject(l_tssProc);
        return l_tssProc;
    }
}
