package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CdmwObjs;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.CcmComponentsHolder;
import eu.cardamom.CdmwPlatformMngt.ComponentsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.NotComponentServer;
import eu.cardamom.CdmwPlatformMngt.ProcessesHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesIteratorHolder;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Predicate;

import org.omg.CosPropertyService.PropertiesHolder;
import org.omg.CosPropertyService.PropertiesIteratorHolder;
import org.omg.CosPropertyService.Property;

/**
 * This class contains utility functions for the Cdmw object conversion
 */
public class CdmwObjConverterUtils
{

    /**
     * Asking for as many properties as the entity reports puts the whole set in the returned
     * array, so the iterator holder is never read.
     */
    private static Property[] getPropertiesOfEntity(Entity p_entity)
    {
        final int l_numOfProps = p_entity.get_number_of_properties();
        PropertiesHolder l_propsHolder = new PropertiesHolder();
        PropertiesIteratorHolder l_propsIter = new PropertiesIteratorHolder();

        p_entity.get_all_properties(l_numOfProps, l_propsHolder, l_propsIter);
        return l_propsHolder.value;
    }

    /**
     * Checks if the given entity is a Cdmw logical comm or not
     *
     * @param p_entity the entity to check
     * @return true if its a logical comm, false otherwise
     */
    public static boolean isLogiComm(Entity p_entity)
    {
        // Only the first "entityType" property decides the result. An entity without one is not a
        // logical comm. A non-string value makes extract_string throw BAD_OPERATION, which reaches
        // the caller.
        final Property[] l_props = getPropertiesOfEntity(p_entity);
        for (Property l_entityProperty : l_props)
        {
            // Property names are matched exactly and case-sensitively.
            if (l_entityProperty.property_name.equals("entityType"))
            {
                final String l_propValue = l_entityProperty.property_value.extract_string();
                return l_propValue.equals("LOGCOMM");
            }
        }
        return false;
    }

    /**
     * Checks if the given entity is a Cdmw physical comm or not
     *
     * @param p_entity the entity to check
     * @return true if its a physical comm, false otherwise
     */
    public static boolean isPhyComm(Entity p_entity)
    {
        // Same rule as isLogiComm: the first "entityType" decides, a missing one gives false, and
        // a non-string value throws BAD_OPERATION.
        final Property[] l_props = getPropertiesOfEntity(p_entity);
        for (Property l_entityProperty : l_props)
        {
            if (l_entityProperty.property_name.equals("entityType"))
            {
                final String l_propValue = l_entityProperty.property_value.extract_string();
                return l_propValue.equals("PHYCOMM");
            }
        }
        return false;
    }

    /**
     * Get the parent logical communication element Path for the given Physical Communication
     *
     * @param p_entity the physical communication
     * @return the element Path (or "" if not found)
     */
    public static String getPhyCommParent(Entity p_entity)
    {
        // The first "lComm" property wins. Without one, an empty string is returned rather than
        // null, so callers can call string methods on the result directly.
        final Property[] l_props = getPropertiesOfEntity(p_entity);
        for (Property l_entityProperty : l_props)
        {
            if (l_entityProperty.property_name.equals("lComm"))
            {
                final String l_propValue = l_entityProperty.property_value.extract_string();
                return l_propValue;
            }
        }
        return "";
    }

    /**
     * Filter all Components of the System
     *
     * @param p_appl the system application
     * @param p_filter the filter to use
     * @return a filtered List of component
     */
    public static List<CcmComponent> filterComponent(Application p_appl, Predicate<CcmComponent> p_filter)
    {
        // Results keep process order, then component order within each process.
        List<CcmComponent> l_retn = new LinkedList<>();
        final int l_procNumber = p_appl.get_number_of_processes() ;
        ProcessesHolder  l_procsHolder = new ProcessesHolder();
        ProcessesIteratorHolder l_procsIter = new ProcessesIteratorHolder();

        //this method gets ALL the processes of a application
        p_appl.get_all_processes( l_procNumber, l_procsHolder, l_procsIter );

        for ( eu.cardamom.CdmwPlatformMngt.Process l_applProcess : l_procsHolder.value )
        {
            // A NotComponentServer from either component call skips only this process. Components
            // already collected from earlier processes stay, and the loop goes on.
            try
			{
				final int l_numOfComps = l_applProcess.get_number_of_components();
				
				CcmComponentsHolder l_compsHolder = new
			    	CcmComponentsHolder();
				ComponentsIteratorHolder l_compsIter=new
			    	ComponentsIteratorHolder();
				
				l_applProcess.get_all_components(l_numOfComps,
	                    								   l_compsHolder,
	                    								   l_compsIter);
				
				for(CcmComponent l_procComponent : l_compsHolder.value)
				{
                    // The filter sees every component of every component server process.
                    if(p_filter.test(l_procComponent))
                    {
                        l_retn.add(l_procComponent);
                    }
                }
            }
			catch(NotComponentServer client_ex)
			{
			    
			}
            
        }
        return l_retn;
    }
}
