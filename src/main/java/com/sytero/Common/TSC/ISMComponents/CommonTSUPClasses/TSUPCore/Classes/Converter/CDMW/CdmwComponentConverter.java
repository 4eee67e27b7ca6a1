/*
 * Converts a CDMW component snapshot into a TSS_Component whose physical communications are built
 * from the component's own entities.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;

import eu.cardamom.CdmwPlatformMngt.ComponentSnapshot;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;

import java.util.LinkedList;
import java.util.List;

/**
 * The special converter class for the CDMW Component.
 */
public class CdmwComponentConverter extends AbstractConverter<ComponentSnapshot> {

    @Override
    public TSS_Component convert(ComponentSnapshot p_m) {
        // Returns the object already stored for this element path instead of building it again.
        if (getObject(p_m.element_path) != null) return (TSS_Component) getObject(p_m.element_path);

        CdmwPhyCommConverter l_phyConv = new CdmwPhyCommConverter();

        TSS_Component l_tssComp = createManagedObject(p_m.component_name, p_m.element_path, TSS_Component::new);

        List<TSS_PhysicalCommunication> l_tssPhy = new LinkedList<>();
        // Entities are kept only when their 'entityType' property reads 'PHYCOMM', and a component
        // with no such entity gets an empty list rather than null.
        for (EntitySnapshot l_compEntity : p_m.component_entities)
            if (CdmwConverterUtils.isPhyComm(l_compEntity))
                l_tssPhy.add(l_phyConv.convert(l_compEntity));
        l_tssComp.setPhyComms(l_tssPhy);

        // Stored after its physical-communication list is set.
        saveObject(l_tssComp);

        return l_tssComp;
    }
}
