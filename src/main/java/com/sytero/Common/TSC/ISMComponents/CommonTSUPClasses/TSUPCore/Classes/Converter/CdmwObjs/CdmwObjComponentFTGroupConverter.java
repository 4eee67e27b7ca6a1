/*
 * Converts an FT group into a TSS_ComponentGroup typed FAULT_TOLERANT, or returns the one already
 * stored under its element path. The group's member components are fetched, and then the
 * application given at construction is searched for components with the same element path. Each
 * match is converted with a component converter, and the group is saved before it is returned.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.AbstractConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ComponentGroupType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Component;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ComponentGroup;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.CcmComponentsHolder;
import eu.cardamom.CdmwPlatformMngt.ComponentsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.FTGroup;

import java.util.LinkedList;
import java.util.List;

public class CdmwObjComponentFTGroupConverter extends AbstractConverter<FTGroup>
{
    /**
     * Application whose components are searched; the group's own member list only supplies the
     * paths to match.
     */
    private final Application m_application;
    
    public CdmwObjComponentFTGroupConverter(Application p_appl)
    {
        m_application = p_appl;
    }
    
    @Override
    public TSS_ComponentGroup convert(FTGroup p_m)
    {
        final String l_elementPath = p_m.element_path();
        if (getObject(l_elementPath) != null)
        {
            return (TSS_ComponentGroup) getObject(l_elementPath);
        }
        final String l_elementName = p_m.name();
        final CdmwObjComponentConverter l_conv = new CdmwObjComponentConverter();

        final TSS_ComponentGroup l_tssG = createManagedObject(l_elementName, l_elementPath, TSS_ComponentGroup::new);
        // The type is the one difference from the LB group converter, which sets LOAD_BALANCED.
        l_tssG.setComponentGroupType(ComponentGroupType.FAULT_TOLERANT);
        
        // Components
        int l_numOfComps = p_m.get_number_of_components();
        CcmComponentsHolder l_compsHolder = new CcmComponentsHolder();
        ComponentsIteratorHolder l_compsIter = new ComponentsIteratorHolder();
        
        // The reported count is passed as the number to fetch; only the holder's array is read
        // below.
        p_m.get_all_components(l_numOfComps, l_compsHolder, l_compsIter);
        
        final List<TSS_Component> l_tssComp = new LinkedList<>();

        // Paths are compared case-insensitively, so a member "/Sys/App/CompA" selects an
        // application component "/sys/app/compa"; an application component that matches no member
        // is left out.
        final List<CcmComponent> l_groupComponents = CdmwObjConverterUtils.filterComponent(m_application, (l_cs) -> {
            for (CcmComponent l_comp : l_compsHolder.value)
            {
                // Each candidate is checked against every member in turn, so the work grows with
                // members times application components.
                if (l_comp.element_path().equalsIgnoreCase(l_cs.element_path()))
                    return true;
            }
            return false;
        });
        
        l_groupComponents.forEach((l_cs) ->
        {
            // The component converter returns its stored instance for a component path already
            // converted.
            l_tssComp.add(l_conv.convert(l_cs));
        });
        
        l_tssG.setComponents(l_tssComp);
        
        saveObject(l_tssG);
        return l_tssG;
    }
    
}
