package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.CDMW;

import eu.cardamom.CdmwPlatformMngt.ApplicationSnapshot;
import eu.cardamom.CdmwPlatformMngt.ComponentSnapshot;
import eu.cardamom.CdmwPlatformMngt.EntitySnapshot;
import eu.cardamom.CdmwPlatformMngt.ProcessSnapshot;
import eu.cardamom.CdmwPlatformMngt.PropertySnapshot;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Util class used by the Converter in order to take informations from the CDMW model
 */
public class CdmwConverterUtils {

    /**
     * Function used to verify if a logical communication exists in an entity snapshot.
     * It verifies that an entity property has the 'entityType' pair with the value 'LOGCOMM'
     *
     * @param p_entitySnapshot the entity snapshot to analyze
     * @return true if the entity snapshot is a logical communication, false otherwise
     */
    public static boolean isLogiComm(EntitySnapshot p_entitySnapshot) {
        // Only the first property named "entityType" decides. Later properties with that name are
        // never read. Both the name and the value are compared case-sensitively, unlike the
        // element path comparisons elsewhere. extract_string throws the CORBA BAD_OPERATION
        // exception if the value is not a string.
        for (PropertySnapshot l_entityProperty : p_entitySnapshot.entity_properties)
            if (l_entityProperty.property_name.equals("entityType")) {
                String l_propValue = l_entityProperty.property_value.extract_string();
                return l_propValue.equals("LOGCOMM");
            }
        return false;
    }

    /**
     * Function used to verify if a physical communication exists in an entity snapshot.
     * It verifies that an entity property has the 'entityType' pair with the value 'PHYCOMM'
     *
     * @param p_entitySnapshot the entity snapshot to analyze
     * @return true if the entity snapshot is a physical communication, false otherwise
     */
    public static boolean isPhyComm(EntitySnapshot p_entitySnapshot) {
        // Only the first property named "entityType" decides, and later ones are never read. Both
        // the name and "PHYCOMM" are compared case-sensitively. A value that is not a string makes
        // extract_string throw BAD_OPERATION.
        for (PropertySnapshot l_entityProperty : p_entitySnapshot.entity_properties)
            if (l_entityProperty.property_name.equals("entityType")) {
                String l_propValue = l_entityProperty.property_value.extract_string();
                return l_propValue.equals("PHYCOMM");
            }
        return false;
    }

    /**
     * Function used to find the parent of an entity by reading it properties.
     * It verifies that an entity property has the pair 'lComm' containing the superior direction.
     *
     * @param p_entitySnapshot the entity snapshot to get superior direction
     * @return the id of the superior direction or an empty string if it does not exists
     */
    public static String getPhyCommParent(EntitySnapshot p_entitySnapshot) {
        // The first "lComm" property wins, and its value is returned exactly as stored. Callers
        // compare it with element paths ignoring case.
        for (PropertySnapshot l_entityProperty : p_entitySnapshot.entity_properties)
            if (l_entityProperty.property_name.equals("lComm")) {
                String l_propValue = l_entityProperty.property_value.extract_string();
                return l_propValue;
            }
        return "";
    }

    /**
     * Filter an application model in order to find every component which verify the provided function.
     *
     * @param p_applSnapshot the application to get the component from
     * @param p_filter       the function working as a filter
     * @return the list of components that verify the filter
     */
    public static List<ComponentSnapshot> filterComponent(ApplicationSnapshot p_applSnapshot, Predicate<ComponentSnapshot> p_filter) {
        // Only components nested under processes are scanned. The result lists them in process
        // order and then component order. A component present under several processes appears once
        // for each.
        List<ComponentSnapshot> l_retn = new LinkedList<>();
        for (ProcessSnapshot l_applProcess : p_applSnapshot.application_processes)
            for (ComponentSnapshot l_procComponent : l_applProcess.process_components)
                if (p_filter.test(l_procComponent))
                    l_retn.add(l_procComponent);
        return l_retn;
    }
}
