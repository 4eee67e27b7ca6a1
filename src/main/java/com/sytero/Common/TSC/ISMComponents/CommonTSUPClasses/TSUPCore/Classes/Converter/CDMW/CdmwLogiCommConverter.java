/*
 * Converts a CDMW logical-communication entity into a TSS_LogicalCommunication whose physical
 * communications are gathered from the whole parent application. A physical communication belongs
 * to it when its 'lComm' property names this entity's element path, compared without regard to
 * case. Both process-level entities and the entities of each process's components are searched.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_LogicalCommunication;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;

import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.ComponentSnapshot;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;

import java.util.LinkedList;
import java.util.List;

/**
 * The special converter class for the CDMW Logical Communication.
 */
public class CdmwLogiCommConverter extends AbstractConverter<EntitySnapshot> {

    /**
     * The parent application for the logical communication
     */
    private final ApplicationSnapshot m_applSnapshot;

    /**
     * Constructor setting the parent application
     *
     * @param p_applSnapshot the parent application
     */
    public CdmwLogiCommConverter(ApplicationSnapshot p_applSnapshot) {
        m_applSnapshot = p_applSnapshot;
    }

    @Override
    public TSS_LogicalCommunication convert(EntitySnapshot p_m) {
        // Returns the stored object for this path, if any.
        if (getObject(p_m.element_path) != null) return (TSS_LogicalCommunication) getObject(p_m.element_path);

        CdmwPhyCommConverter l_conv = new CdmwPhyCommConverter();

        TSS_LogicalCommunication l_lComm = createManagedObject(p_m.entity_name, p_m.element_path, TSS_LogicalCommunication::new);

        List<TSS_PhysicalCommunication> l_tssPhycomm = new LinkedList<>();
        // find into every entity and every component of every process
        for (ProcessSnapshot l_applProcess : m_applSnapshot.application_processes) {
            // Process-level entities are checked first and then the entities of that process's
            // components, so the list is grouped process by process.
            for (EntitySnapshot l_procEntity : l_applProcess.process_entities)
                if (CdmwConverterUtils.isPhyComm(l_procEntity)) {
                    // getPhyCommParent returns the first 'lComm' value found, so a value of
                    // '/App/L1' matches element path '/app/l1'.
                    String l_parentLogiComm = CdmwConverterUtils.getPhyCommParent(l_procEntity);
                    if (l_parentLogiComm.equalsIgnoreCase(p_m.element_path))
                        l_tssPhycomm.add(l_conv.convert(l_procEntity));
                }
            // The same parent test applies to entities owned by components, so a physical
            // communication is linked whether it sits on the process or on one of its components.
            for (ComponentSnapshot l_procComponent : l_applProcess.process_components)
                for (EntitySnapshot l_compEntity : l_procComponent.component_entities)
                    if (CdmwConverterUtils.isPhyComm(l_compEntity)) {
                        String l_parentLogiComm = CdmwConverterUtils.getPhyCommParent(l_compEntity);
                        if (l_parentLogiComm.equalsIgnoreCase(p_m.element_path))
                            l_tssPhycomm.add(l_conv.convert(l_compEntity));
                    }
        }
        // A logical communication that no physical communication points to still gets an empty
        // list.
        l_lComm.setPhyComms(l_tssPhycomm);

        // Saved once the physical-communication list is set.
        saveObject(l_lComm);

        return l_lComm;
    }
}
