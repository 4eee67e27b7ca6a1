package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import com.sytero.Common.TSC.ISMData.DPM.TECHSUPData.CoolDataCategoriesType;
import com.sytero.Common.TSC.ISMData.TECHSUP.CoolDataCategoriesData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class describes the mapping between the running applications and the cool data categories to reset, read from the configuration file
 * CoolDataToResetMapping.properties.
 */
public class CoolDataToResetConfiguration {
    /** Cool data to reset mapping file name */
    public static final String COOL_CATEGORIES_MAP_PROP_FILE = "CoolDataToResetMapping.properties";

    /** Characters used to identify the separator between categories in the property files. */
    private static final String CATEGORIES_SEPARATOR = ",";

    /** Map associating running application name to cool data categories. */
    private final Map<String, List<String>> m_applicationCoolDataMap = new HashMap<String, List<String>>();

    /**
     * Constructor should be used only by configuration data
     */
    private CoolDataToResetConfiguration() {
    }

    /**
     * Builds the a configuration by reading the arguments
     * 
     * @param p_domainMapProperties
     *            The properties associating application names to cool data categories
     * @return The configuration
     */
    public static CoolDataToResetConfiguration buildConfiguration(final Properties p_domainMapProperties) {
        // Each property key is an application name and its value is a comma-separated list of
        // category names. Every key is stored; none is rejected.
        CoolDataToResetConfiguration l_conf = new CoolDataToResetConfiguration();

        Set<Map.Entry<Object, Object>> l_mapPropVals = p_domainMapProperties.entrySet();

        Iterator<Map.Entry<Object, Object>> l_iter = l_mapPropVals.iterator();

        while (l_iter.hasNext()) {
            Map.Entry<Object, Object> l_m = l_iter.next();
            
            // The casts assume String keys and values, which is what Properties.load produces. A
            // non-String entry added by put would throw ClassCastException here.
            String l_applicationKey = (String) l_m.getKey();

            String l_coolCatNames = (String) l_m.getValue();
            ConfigurationEntity.getLogger().logMessage("DEBUG_1", "Cool Data to reset Mapping : " + l_applicationKey + " -> " + l_coolCatNames);
            List<String> l_categories = new LinkedList<String>();
            // Separates category names
            StringTokenizer l_st = new StringTokenizer(l_coolCatNames, CATEGORIES_SEPARATOR);
            while (l_st.hasMoreTokens()) {
                String l_cat = l_st.nextToken();
                l_categories.add(l_cat);
                ConfigurationEntity.getLogger().logMessage("DEBUG_2", "Application Cool Data to reset : " + l_applicationKey + " -> " + l_cat);
            } // End while ()

            // Stores the entries
            l_conf.m_applicationCoolDataMap.put(l_applicationKey, l_categories);
        } // End while ()

        return (l_conf);
    } // End public static CoolDataToResetConfiguration buildConfiguration(...)

    /**
     * Gets the list of the cool data categories to reset for the given running process name
     * 
     * @param p_applicationName
     *            The process name
     * 
     * @return The list of cool data categories to reset, null if the process name is not a key in the map
     */
    public List<String> getCoolDataToResetMapping(String p_applicationName) {

        // Returns the stored list itself, or null for an application with no key.
        List<String> l_processEntries = m_applicationCoolDataMap.get(p_applicationName);
        return l_processEntries;
    } // End public List<String> getCoolDataToResetMapping(String p_applicationName)

    /**
     * Returns the cool data categories to reset for the given process
     * 
     * @param p_applicationName
     *            The running process name
     * @return The cool data categories to reset. All categories if the process name is not a key in the map
     */
    public CoolDataCategoriesData getApplicationCoolDataCategories(String p_applicationName) {
        CoolDataCategoriesData l_retn = new CoolDataCategoriesData();

        List<String> l_expectedCoolDataCategories = getCoolDataToResetMapping(p_applicationName);
        // Only the categories listed in this array can be set. A CoolDataCategoriesType constant
        // left out of it is never set by this method.
        CoolDataCategoriesType[] l_allCategorie = {CoolDataCategoriesType.AERODROMES, CoolDataCategoriesType.AFTN_MESSAGES,
                CoolDataCategoriesType.CDR_ENVIRONMENT_DATA, CoolDataCategoriesType.DISTRIBUTION_RULES, CoolDataCategoriesType.FDO_REFERRED_MESSAGES,
                CoolDataCategoriesType.FDO_SURV_MESSAGES, CoolDataCategoriesType.MAPPING, CoolDataCategoriesType.OLDI_MESSAGES,
                CoolDataCategoriesType.RADIO_FREQUENCIES, CoolDataCategoriesType.SFPL, CoolDataCategoriesType.TSA_ENVIRONMENT_DATA,
				CoolDataCategoriesType.STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA, CoolDataCategoriesType.ALL_BUT_ENV};

        for (CoolDataCategoriesType l_cd : l_allCategorie) {
            if (isCoolDataCategoryRelevant(l_cd, p_applicationName, l_expectedCoolDataCategories)) {
                // For an application with no mapping, all 13 categories are passed to
                // setCategories.
                l_retn.setCategories(l_cd);
            }
        } // End for (CoolDataCategoriesType l_cd : l_allCategorie)

        return (l_retn);
    } // End public CoolDataCategoriesData getApplicationCoolDataCategories(String p_applicationName)

    /**
     * Indicates if the given cool data category must be reseted for the given process.
     * 
     * @param p_cat
     *            The cool data category
     * 
     * @param p_applName
     *            The running process
     * 
     * @return true if the category must be reseted for the given process
     */
    public boolean isCoolDataCategoryRelevant(CoolDataCategoriesType p_cat, String p_applName) {

        List<String> l_expectedCoolDataCategories = getCoolDataToResetMapping(p_applName);

        return (isCoolDataCategoryRelevant(p_cat, p_applName, l_expectedCoolDataCategories));
    } // End public boolean isCoolDataCategoryRelevant(CoolDataCategoriesType p_cat, String p_applName)

    /**
     * Indicates if the given cool data category must be reseted for the given process.
     * 
     * @param p_cat
     *            The cool data category
     * 
     * @param p_applName
     *            The running process
     * 
     * @param p_expectedCoolDataCategories
     *            The list of the cool data categories to reset for the process, null for no filter
     * 
     * @return true if the category must be reseted for the given process
     */
    private static boolean isCoolDataCategoryRelevant(CoolDataCategoriesType p_cat, String p_applName, List<String> p_expectedCoolDataCategories) {

        boolean l_isRelevant = false;

        // A null list (application not configured) makes every category relevant, while an empty
        // list makes none relevant. The comparison with name() is exact and case-sensitive.
        if (p_expectedCoolDataCategories != null) {
            for (String l_olCat : p_expectedCoolDataCategories) {
                if (l_olCat.equals(p_cat.name())) {
                    // The category is found
                    l_isRelevant = true;
                    break;
                } // End if (l_olCat.equals(p_cat.name()))

            } // End for (String l_olCat : p_expectedCoolDataCategories)
        } // End if (p_expectedCoolDataCategories != null)
        else {
            // No filter on cool data
            l_isRelevant = true;
        }

        return (l_isRelevant);
    } // End private static boolean isCoolDataCategoryRelevant(CoolDataCategoriesType p_cat, String p_applName, List<String>
      // p_expectedCoolDataCategories)

} // End public class CoolDataToResetConfiguration
