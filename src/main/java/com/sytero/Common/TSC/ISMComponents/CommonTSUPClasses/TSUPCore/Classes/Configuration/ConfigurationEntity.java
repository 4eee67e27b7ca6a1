/*
 * Holds the core's configuration as one lazily created shared instance, together with a static
 * logger. The logger is chosen during class initialisation, before any instance exists, so
 * configuration builders can log through getLogger while getInstance is still constructing the
 * instance. The first getInstance call runs six init steps in a fixed order, each building one
 * configuration object. Later calls return that same object, whose getters expose the results.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.LoggerFactory;

public class ConfigurationEntity {
    public static final String SM_STRING_LOGGER = "TSUP_CORE";
    public static final String SM_LOGGER_NAME_PROPERTY = "TechSupCoreLoggerName";

    private static ILogger sm_logger;
    // The logger name can be overridden through a system property
    static {
        String l_loggerName = System.getProperty(SM_LOGGER_NAME_PROPERTY);
        // An empty value counts as unset: setting TechSupCoreLoggerName to an empty string still
        // yields the TSUP_CORE logger, while any non-empty value is used as the logger name.
        if (l_loggerName != null && !l_loggerName.isEmpty()) {
            sm_logger = LoggerFactory.createLogger(l_loggerName);
        } else {
            sm_logger = LoggerFactory.createLogger(SM_STRING_LOGGER);
        }
    }

    private CdmwRawStatusMapping m_cdmwStatusesMapping;
    private TSupCoreConfiguration m_tsupCoreConfiguration;
    private CDMWApplicationFilterConfiguration m_cdmwAppsFiltersConfiguration;
    private ControlOrderConfiguration m_controlOrderConfiguration;
    private DiagnosticDomainConfiguration m_diagnosticDomainMappingConfiguration;
    private CoolDataToResetConfiguration m_coolDataCategoriesConfiguration;

    /**
     * Null until the first getInstance call completes, and nothing here resets it, so
     * configuration is read once for the lifetime of the class.
     */
    private static ConfigurationEntity sm_instance;

    /**
     * If any init step throws, the exception propagates out of getInstance and sm_instance stays
     * null. The next call then reruns the whole sequence from the start.
     */
    private ConfigurationEntity() {
        initCdmwRawStatusMapping();
        initTSupCoreConfiguration();
        initCDMWApplicationFilterConfiguration();
        initControlOrderConfiguration();
        initDiagnosticDomainMappingConfiguration();
        initCoolDataCategoriesConfiguration();
    }

    public static ConfigurationEntity getInstance() {
        if (sm_instance == null) {
            sm_instance = new ConfigurationEntity();
        }
        return sm_instance;
    }

    public static ILogger getLogger(){
        return sm_logger;
    }

    /**
     * The only step with no properties file: its tables come from ConfigurationProvider instead.
     */
    private void initCdmwRawStatusMapping() {
        m_cdmwStatusesMapping = CdmwRawStatusMapping.buildMapping();
    }

    private void initTSupCoreConfiguration() {
        PropertiesParser l_propsParser = new PropertiesParser("TSupCoreConfigProperties.properties");
        m_tsupCoreConfiguration = TSupCoreConfiguration.buildConfiguration(l_propsParser);
    }

    /**
     * Two separate files feed the black list and the system-application list. The parsers are
     * passed where Properties is expected, so the filter configuration enumerates their values
     * directly.
     */
    private void initCDMWApplicationFilterConfiguration() {
        PropertiesParser l_applBlackListPropsParser = new PropertiesParser(CDMWApplicationFilterConfiguration.CDMW_APPL_BLACK_LIST_CONFIGURATION_PROP_FILE);
        PropertiesParser l_sysApplListPropsParser = new PropertiesParser(CDMWApplicationFilterConfiguration.CDMW_SYSTEM_APPL_LIST_CONFIGURATION_PROP_FILE);
        m_cdmwAppsFiltersConfiguration = CDMWApplicationFilterConfiguration.buildConfiguration(l_applBlackListPropsParser, l_sysApplListPropsParser);
    }

    private void initControlOrderConfiguration() {
        PropertiesParser l_propsParser = new PropertiesParser("ControlOrderConfiguration.properties");
        m_controlOrderConfiguration = ControlOrderConfiguration.buildConfiguration(l_propsParser);
    }

    private void initDiagnosticDomainMappingConfiguration() {
        PropertiesParser l_propsParser = new PropertiesParser("DiagnosticDomainMap.properties");
        m_diagnosticDomainMappingConfiguration = DiagnosticDomainConfiguration.buildConfiguration(l_propsParser);
    }

    private void initCoolDataCategoriesConfiguration() {
        PropertiesParser l_propsParser = new PropertiesParser("CoolDataToResetMapping.properties");
        m_coolDataCategoriesConfiguration = CoolDataToResetConfiguration.buildConfiguration(l_propsParser);
    }

    public CdmwRawStatusMapping getCdmwStatusMapping() {
        return m_cdmwStatusesMapping;
    }

    public TSupCoreConfiguration getTSupCoreConfiguration() {
        return m_tsupCoreConfiguration;
    }

    public CDMWApplicationFilterConfiguration getCDMWApplicationFilterConfiguration() {
        return m_cdmwAppsFiltersConfiguration;
    }

    public ControlOrderConfiguration getControlOrderConfiguration() {
        return m_controlOrderConfiguration;
    }

    public DiagnosticDomainConfiguration getDiagnosticDomainConfiguration() {
        return m_diagnosticDomainMappingConfiguration;
    }

    public CoolDataToResetConfiguration getCoolDataCategoriesConfiguration() {
        return m_coolDataCategoriesConfiguration;
    }
}
