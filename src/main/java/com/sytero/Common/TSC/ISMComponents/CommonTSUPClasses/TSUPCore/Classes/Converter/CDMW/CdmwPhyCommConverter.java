/*
 * Converts a CDMW entity snapshot into a TSS_PhysicalCommunication, marking it read-only unless
 * one of its properties has the name returned by CdmwMDWAccessor.getRequestedStateAttributeName().
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_PhysicalCommunication;

import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.PropertySnapshot;

/**
 * The special converter class for the CDMW Physical Communication.
 */
public class CdmwPhyCommConverter extends AbstractConverter<EntitySnapshot> {

    @Override
    public TSS_PhysicalCommunication convert(EntitySnapshot p_m) {
        // Returns the stored object for this path without rechecking its properties.
        if (getObject(p_m.element_path) != null) return (TSS_PhysicalCommunication) getObject(p_m.element_path);

        // a physical communication without a requested state property is read only
        boolean l_readonlyPhyComm = true;
        // The scan stops at the first property with that name. Properties 'entityType', 'lComm'
        // and that name give false, while only the first two give true.
        for (PropertySnapshot l_prop : p_m.entity_properties)
            if (l_prop.property_name.equals(CdmwMDWAccessor.getRequestedStateAttributeName())) {
                l_readonlyPhyComm = false;
                break;
            }

        TSS_PhysicalCommunication l_tssPhy = createManagedObject(p_m.entity_name, p_m.element_path, TSS_PhysicalCommunication::new);
        l_tssPhy.setReadOnlyPhyComm(l_readonlyPhyComm);

        // Stored right after the flag is set, since it has no child objects.
        saveObject(l_tssPhy);
        return l_tssPhy;
    }
}
