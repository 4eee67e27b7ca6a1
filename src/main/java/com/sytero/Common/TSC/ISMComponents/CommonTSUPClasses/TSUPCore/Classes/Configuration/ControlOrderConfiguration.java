package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.StartWarmth;
import com.sytero.Common.TSC.ISMData.DPM.TECHSUPData.CoolDataCategoriesType;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * This class describes the controlOrder parameters set in the SM ControlOrderConfiguration.properties file.
 */
public class ControlOrderConfiguration {
    /** SM control order configuration file name */
    public static final String CONTROL_ORDER_CONFIGURATION_PROP_FILE = "ControlOrderConfiguration.properties";

    // Keys of entries in the SM control order configuration property file
    /** Key of default start */
    private static final String DEFAULT_START_KEY = "DEFAULT_START";
    /** Key of the hot value for default start */
    private static final String HOT_KEY = "HOT";
    /** Key of the cold value for default start */
    private static final String COLD_KEY = "COLD";
    /** Key of the cool value for default start */
    private static final String COOL_KEY = "COOL";
    /** Key indicating that AERODROMES category must be reset on cool start */
    private static final String AERODROMES_KEY = "AERODROMES";
    /** Key indicating that AFTN_MESSAGES category must be reset on cool start */
    private static final String AFTN_MESSAGES_KEY = "AFTN_MESSAGES";
    /** Key indicating that CDR_ENVIRONMENT_DATA category must be reset on cool start */
    private static final String CDR_ENVIRONMENT_DATA_KEY = "CDR_ENVIRONMENT_DATA";
    /** Key indicating that DISTRIBUTION_RULES category must be reset on cool start */
    private static final String DISTRIBUTION_RULES_KEY = "DISTRIBUTION_RULES";
    /** Key indicating that FDO_REFERRED_MESSAGES category must be reset on cool start */
    private static final String FDO_REFERRED_MESSAGES_KEY = "FDO_REFERRED_MESSAGES";
    /** Key indicating that FDO_SURV_MESSAGES category must be reset on cool start */
    private static final String FDO_SURV_MESSAGES_KEY = "FDO_SURV_MESSAGES";
    /** Key indicating that MAPPING category must be reset on cool start */
    private static final String MAPPING_KEY = "MAPPING";
    /** Key indicating that OLDI_MESSAGES category must be reset on cool start */
    private static final String OLDI_MESSAGES_KEY = "OLDI_MESSAGES";
    /** Key indicating that RADIO_FREQUENCIES category must be reset on cool start */
    private static final String RADIO_FREQUENCIES_KEY = "RADIO_FREQUENCIES";
    /** Key indicating that SFPL category must be reset on cool start */
    private static final String SFPL_KEY = "SFPL";
    /** Key indicating that TSA_ENVIRONMENT_DATA category must be reset on cool start */
    private static final String TSA_ENVIRONMENT_DATA_KEY = "TSA_ENVIRONMENT_DATA";
    /** Key indicating that STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA category must be reset on cool start */
    private static final String STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA_KEY = "STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA";
    /** Key indicating that ALL_BUT_ENV category must be reset on cool start */
    private static final String ALL_BUT_ENV_KEY = "ALL_BUT_ENV";
    /** Key indicating the stop applications timeout value */
    private static final String STOP_APPLICATIONS_TIMEOUT_KEY = "STOP_APPLICATIONS_TIMEOUT";

    /** Default value of stop applications timeout in milliseconds */
    private static final int SM_STOP_APPLICATIONS_TIMEOUT_DEFAULT = 60000;

    /** The default warmth of start */
    private StartWarmth m_defaultStartWarmth;

    /** Map associating Cool data categories (CoolDataCategoriesType) to property string */
    private final Map<CoolDataCategoriesType, String> m_coolDataCategoryStringMap = new HashMap<CoolDataCategoriesType, String>();
    /** Timeout in milliseconds to wait for the stop of applications */	
    private int m_stopApplicationsTimeout;

    /**
     * Constructor should be used only by configuration data 
     */
    private ControlOrderConfiguration() {
        // HOT stays the warmth whenever DEFAULT_START is missing or unrecognised, because
        // buildConfiguration only logs those cases and never overwrites this value.
        m_defaultStartWarmth = StartWarmth.HOT; // Default is HOT in case of error
    }

    /**
     * Builds the a configuration by reading the arguments 
     * @param p_properties The control order configuration properties
     * @return The configuration
     */
    public static ControlOrderConfiguration buildConfiguration(final Properties p_properties) {
        // Never throws on bad or missing keys and never returns null. Each key is handled on its
        // own, so one bad entry does not affect the others.
        ControlOrderConfiguration l_conf = new ControlOrderConfiguration();

        // Matching ignores case, so "cool" and "Cool" both give COOL. The value is not trimmed
        // first, so a trailing space makes it invalid.
        String l_defaultStartStr = p_properties.getProperty(DEFAULT_START_KEY);
        if (l_defaultStartStr != null) {
            if (l_defaultStartStr.equalsIgnoreCase(HOT_KEY)) {
                l_conf.m_defaultStartWarmth = StartWarmth.HOT;
            }
            else if (l_defaultStartStr.equalsIgnoreCase(COLD_KEY)) {
                l_conf.m_defaultStartWarmth = StartWarmth.COLD;
            }
            else if (l_defaultStartStr.equalsIgnoreCase(COOL_KEY)) {
                l_conf.m_defaultStartWarmth = StartWarmth.COOL;
            }
            else {
                // Unknown text is only logged; the HOT value set by the constructor is kept.
                ConfigurationEntity.getLogger().logMessage("ERROR", "Invalid property " + DEFAULT_START_KEY + " : " + l_defaultStartStr);
            }
        } // End if (l_defaultStartStr != null)
        else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + DEFAULT_START_KEY + " not found in " + CONTROL_ORDER_CONFIGURATION_PROP_FILE);
        }

        // Only categories whose key is present get a map entry, so get() on the map returns null
        // for an absent category. The value is stored verbatim, unparsed, and an empty value is
        // kept as an empty string.
        String l_coolDataCatStr;

        l_coolDataCatStr = p_properties.getProperty(AERODROMES_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.AERODROMES, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(AFTN_MESSAGES_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.AFTN_MESSAGES, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(CDR_ENVIRONMENT_DATA_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.CDR_ENVIRONMENT_DATA, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(DISTRIBUTION_RULES_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.DISTRIBUTION_RULES, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(FDO_REFERRED_MESSAGES_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.FDO_REFERRED_MESSAGES, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(FDO_SURV_MESSAGES_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.FDO_SURV_MESSAGES, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(MAPPING_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.MAPPING, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(OLDI_MESSAGES_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.OLDI_MESSAGES, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(RADIO_FREQUENCIES_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.RADIO_FREQUENCIES, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(SFPL_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.SFPL, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(TSA_ENVIRONMENT_DATA_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.TSA_ENVIRONMENT_DATA, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.STRATEGIC_CONSTRAINT_ENVIRONMENT_DATA, l_coolDataCatStr);
        }
        l_coolDataCatStr = p_properties.getProperty(ALL_BUT_ENV_KEY);
        if (l_coolDataCatStr != null) {
            l_conf.m_coolDataCategoryStringMap.put(CoolDataCategoriesType.ALL_BUT_ENV, l_coolDataCatStr);
        }
        
        // An absent or empty value falls back to 60000 ms, which is one minute. parseInt accepts
        // zero and negative numbers unchanged. Text with spaces, or a number outside the int range
        // such as "3000000000", throws NumberFormatException and also falls back to the default.
        String l_stopApplsTimeoutStr = p_properties.getProperty(STOP_APPLICATIONS_TIMEOUT_KEY);
        if ((l_stopApplsTimeoutStr != null) && !l_stopApplsTimeoutStr.isEmpty()) {
        	try {
        		int l_intValue = Integer.parseInt(l_stopApplsTimeoutStr);
        		// Assigned only after parsing succeeds, so a failed parse never leaves a partial
        		// value.
        		l_conf.m_stopApplicationsTimeout = l_intValue;
			}
			catch (NumberFormatException l_e) {
				ConfigurationEntity.getLogger().logMessage("ERROR", "Invalid Property " + STOP_APPLICATIONS_TIMEOUT_KEY + " value in " + CONTROL_ORDER_CONFIGURATION_PROP_FILE + ". Use default value " + SM_STOP_APPLICATIONS_TIMEOUT_DEFAULT + " msec.");
				l_conf.m_stopApplicationsTimeout = SM_STOP_APPLICATIONS_TIMEOUT_DEFAULT;
			}
        }
        else {
			ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + STOP_APPLICATIONS_TIMEOUT_KEY + " not found (or empty) in " + CONTROL_ORDER_CONFIGURATION_PROP_FILE + ". Use default value " + SM_STOP_APPLICATIONS_TIMEOUT_DEFAULT + " msec.");
			l_conf.m_stopApplicationsTimeout = SM_STOP_APPLICATIONS_TIMEOUT_DEFAULT;
        }

        return (l_conf);
    } // End public static ControlOrderConfiguration buildConfiguration(...)
    
    /** 
     *  Return the default warmth of start
     *  @return the warmth of start
     */
    public StartWarmth getDefaultStartWarmth() {
        return m_defaultStartWarmth;
    } // End public StartWarmth getDefaultStartWarmth()

    /**
     * Returns The Map associating Cool data categories (CoolDataCategoriesType) to property string 
     * @return The Map associating Cool data categories (CoolDataCategoriesType) to property string 
     */
    public Map<CoolDataCategoriesType, String> getCoolDataCategoryStringMap() {
        // Returns the internal map itself, so changes made by a caller alter this configuration.
        return (m_coolDataCategoryStringMap);
    }

    /**
     * Returns The timeout in milliseconds to wait for the stop of applications
     * @return The timeout in milliseconds to wait for the stop of applications
     */
    public int getStopApplicationsTimeout() {
        return (m_stopApplicationsTimeout);
    }

} // End public class ControlOrderConfiguration()
