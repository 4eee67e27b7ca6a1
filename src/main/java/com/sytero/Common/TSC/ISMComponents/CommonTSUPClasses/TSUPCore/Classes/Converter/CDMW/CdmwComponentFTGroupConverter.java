/*
 * Converts a CDMW fault-tolerant group snapshot into a TSS_ComponentGroup typed FAULT_TOLERANT.
 * The group's component paths are matched against the components of the parent application's
 * processes. The parent snapshot is supplied at construction and is used only for that search.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;

import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.ComponentSnapshot;
import eu.cardamom.CdmwPlatformMngt.FTGroupSnapshot;

import java.util.LinkedList;
import java.util.List;

/**
 * The special converter class for the CDMW FT Component group.
 */
public class CdmwComponentFTGroupConverter extends AbstractConverter<FTGroupSnapshot> {

    /**
     * The parent application of the component group
     */
    private final ApplicationSnapshot m_applSnapshot;

    /**
     * Constructor setting the parent application
     *
     * @param p_applSnapshot the parent application
     */
    public CdmwComponentFTGroupConverter(ApplicationSnapshot p_applSnapshot) {
        // Kept for every later convert call, and a null snapshot would fail at the first component
        // search.
        m_applSnapshot = p_applSnapshot;
    }

    @Override
    public TSS_ComponentGroup convert(FTGroupSnapshot p_m) {
        if (getObject(p_m.element_path) != null) return (TSS_ComponentGroup) getObject(p_m.element_path);

        CdmwComponentConverter l_conv = new CdmwComponentConverter();

        TSS_ComponentGroup l_tssG = createManagedObject(p_m.ft_group_name, p_m.element_path, TSS_ComponentGroup::new);
        l_tssG.setComponentGroupType(ComponentGroupType.FAULT_TOLERANT);

        List<TSS_Component> l_tssComp = new LinkedList<>();
        // Scans every process's components and keeps those whose element path matches one of the
        // group's paths, ignoring case. For example, paths ['/app/c1'] against components
        // '/APP/C1' and '/app/c2' keep only the first. The result follows the application's
        // process and component order, not the order of the group's path list.
        List<ComponentSnapshot> l_groupComponents = CdmwConverterUtils.filterComponent(m_applSnapshot, l_cs -> {
            for (String l_comp_element_path : p_m.component_element_paths)
                if (l_comp_element_path.equalsIgnoreCase(l_cs.element_path))
                    return true;
            return false;
        });
        // Each matched component goes through the component converter, which returns the component
        // already stored for a path instead of building a new one.
        l_groupComponents.forEach(l_cs -> l_tssComp.add(l_conv.convert(l_cs)));
        l_tssG.setComponents(l_tssComp);

        saveObject(l_tssG);

        return l_tssG;
    }
}
