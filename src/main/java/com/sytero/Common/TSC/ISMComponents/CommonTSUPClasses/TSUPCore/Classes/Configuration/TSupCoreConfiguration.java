/*
 * Builds a configuration object from a Properties set. buildConfiguration creates an instance
 * through the private constructor, which seeds some defaults, and then reads each key in a fixed
 * order. Each step parses numbers, maps source names to int codes, and falls back to a default
 * with a logged message when a key is missing or invalid. Diagnostic settings come from two key
 * groups: fixed per-level enable flags, looked up through a static table, and any number of
 * IntegerToLevel_ keys that fill an integer-to-level map. Callers read the results through
 * getters, and only the IOConsole orders name and flag have setters.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Instances can only be created by buildConfiguration, because the constructor is private.
 */
public class TSupCoreConfiguration {
    /**
     * TSupCoreConfigProperties filename
     */
    public static final String TSUP_CORE_CONFIGURATION_PROP_FILE = "TSupCoreConfigProperties.properties";
    /**
     * Information about the location of managed object definition
     */
    public static final int SUPERVISED_OBJECT_DATA_FROM_CDMW = 1;
    /**
     * After buildConfiguration the data source is always one of these two codes. The 0 seeded by
     * the constructor is replaced on every path.
     */
    public static final int SUPERVISED_OBJECT_DATA_FROM_EDM = 2;
    private static final String MONITORING_PERIOD_KEY = "MONITORING_PERIOD";
    private static final String CORBA_TIMEOUT_KEY = "CORBA_TIMEOUT";
    private static final String TRACE_COLLECTOR_PROCESS_NAME_KEY = "TRACE_COLLECTOR_PROCESS_NAME";
    private static final String CDMW_OBSERVER_NAME_KEY = "CDMW_OBSERVER_NAME";
    private static final String SUPERVISED_OBJECT_DATA_SOURCE_KEY = "SUPERVISED_OBJECT_DATA_SOURCE";
    private static final String LOG_COLLECTOR_ADDRESS_KEY = "LOG_COLLECTOR_ADDRESS";
    private static final String GLOBAL_TRACE_CORBALOC_ENV_VAR_KEY = "GLOBAL_TRACE_CORBALOC_ENV_VAR";
    /**
     * Compared with equalsIgnoreCase against the SUPERVISED_OBJECT_DATA_SOURCE value, so "cdmw" or
     * "Edm" are accepted as well.
     */
    private static final String SOURCE_CDMW_KEY = "CDMW";
    private static final String SOURCE_EDM_KEY = "EDM";
    private static final String APPLICATIONS_DIAGN_TO_SKIP_KEY = "APPLICATIONS_DIAGNOSTIC_TO_SKIP";
    private static final String MAX_PHYCOMM_RESTART_ATTEMPT_LOG_REGEX_KEY = "MAX_PHYCOMM_RESTART_ATTEMPT_LOG_REGEX";
    private static final String IO_CONSOLE_ORDERS_PROPERTY_NAME_KEY = "IO_CONSOLE_ORDERS_PROPERTY_NAME";
    private static final String SET_IO_CONSOLE_ORDERS_PROPERTY_KEY = "SET_IO_CONSOLE_ORDERS_PROPERTY";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_1_KEY = "EnableDiagnosticMessageLevel_DEBUG_1";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_2_KEY = "EnableDiagnosticMessageLevel_DEBUG_2";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_3_KEY = "EnableDiagnosticMessageLevel_DEBUG_3";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_4_KEY = "EnableDiagnosticMessageLevel_DEBUG_4";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_6_KEY = "EnableDiagnosticMessageLevel_DEBUG_6";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_5_KEY = "EnableDiagnosticMessageLevel_DEBUG_5";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_7_KEY = "EnableDiagnosticMessageLevel_DEBUG_7";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_8_KEY = "EnableDiagnosticMessageLevel_DEBUG_8";
    private static final String ENABLEDIAGNOSTICMESSAGE_DEBUG_9_KEY = "EnableDiagnosticMessageLevel_DEBUG_9";
    private static final String ENABLEDIAGNOSTICMESSAGE_FATAL_KEY = "EnableDiagnosticMessageLevel_FATAL";
    private static final String ENABLEDIAGNOSTICMESSAGE_ERROR_KEY = "EnableDiagnosticMessageLevel_ERROR";
    private static final String ENABLEDIAGNOSTICMESSAGE_WARN_KEY = "EnableDiagnosticMessageLevel_WARN";
    private static final String ENABLEDIAGNOSTICMESSAGE_INFO_KEY = "EnableDiagnosticMessageLevel_INFO";
    private static final String ENABLEDIAGNOSTICMESSAGE_INTERFACE_KEY = "EnableDiagnosticMessageLevel_INTERFACE";
    /**
     * Table of the fourteen per-level enable keys, each paired with the level it switches on. The
     * keys are distinct, so toMap cannot fail on a duplicate. Its iteration order is unspecified,
     * so the order of the missing-key warnings in buildConfiguration is not fixed.
     */
    private static final Map<String, DiagnosticLevel> MS_PROPERTYKEYTOLEVELMAP = Stream.of(new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_1_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_1), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_2_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_2), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_3_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_3), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_4_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_4), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_5_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_5), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_6_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_6), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_7_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_7), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_8_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_8), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_DEBUG_9_KEY, DiagnosticLevel.DiagnosticLevel_DEBUG_9), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_FATAL_KEY, DiagnosticLevel.DiagnosticLevel_FATAL), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_ERROR_KEY, DiagnosticLevel.DiagnosticLevel_ERROR), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_WARN_KEY, DiagnosticLevel.DiagnosticLevel_WARN), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_INFO_KEY, DiagnosticLevel.DiagnosticLevel_INFO), new AbstractMap.SimpleImmutableEntry<>(
            ENABLEDIAGNOSTICMESSAGE_INTERFACE_KEY, DiagnosticLevel.DiagnosticLevel_INTERFACE_LEVEL)).collect(
            Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    /**
     * Used both as the start of a regex and as the text removed by replaceAll. It has no regex
     * metacharacters, so it matches literally: "IntegerToLevel_3" yields key 3.
     */
    private static final String LEVEL_DIAGNOSTIC_PREFIX = "IntegerToLevel_";
    private static final String DEFAULT_PROCESS_DIAGNOSTIC_LEVEL_KEY = "DEFAULT_PROCESS_DIAGNOSTIC_LEVEL";
    /**
     * Fallback used when CORBA_TIMEOUT is absent, empty or not a valid long.
     */
    private static final long SM_CORBATIMEOUTDEFAULT = 10000;
    private static final String SM_TRACE_COLLECTOR_PROC_NAME_DEFAULT = "TraceCollector";
    private int m_managedObjectsMonitoringPeriod;
    private long m_corbaTimeout;
    private String m_traceCollectorProcessName;
    private String m_cdmwObserverPrefixName;
    private int m_supervisedObjectDataSource;
    private String m_logCollectorAddress;
    private String m_traceCollectorCorbalocEnvVariableName;
    private String m_applicationsDiagnosticToSkip;
    /**
     * Default pattern, kept unless the properties give a non-empty replacement. Group 1 spans the
     * path and name, group 2 takes the text before the last slash that leaves a valid name, and
     * group 3 is that name of letters, digits, underscores or hyphens.
     */
    private String m_maxPhyCommRestartAttemptLogRegex = "Max number of Autorestart attempts reached for physical communication: ((.*)/([a-zA-Z_0-9-]+).ent)";
    /**
     * Has no default. It stays null unless the property is non-empty or the setter is called.
     */
    private String m_ioConsoleOrdersPropertyName;
    private boolean m_setIOConsoleOrdersProperty;
    /**
     * Final and filled only by buildConfiguration. The getter hands out this same set, so changes
     * made by a caller are seen by every other holder of this object.
     */
    private final Set<DiagnosticLevel> m_enabledDiagnosticMessageLevels = new HashSet<>();
    /**
     * Maps the integer suffix of each IntegerToLevel_ key to the level named by its value. A value
     * may be null when the name is not recognised.
     */
    private final Map<Integer, DiagnosticLevel> m_diagnosticConvMap = new HashMap<>();
    private DiagnosticLevel m_defaultDiagnosticLevel;

    /**
     * The timeout, trace collector name and skip list are not set here, because buildConfiguration
     * assigns them on every path. The IOConsole orders name is left null.
     */
    private TSupCoreConfiguration() {
        m_managedObjectsMonitoringPeriod = 0;
        m_cdmwObserverPrefixName = "";
        m_supervisedObjectDataSource = 0;
        m_logCollectorAddress = "";
        m_traceCollectorCorbalocEnvVariableName = "";
        m_setIOConsoleOrdersProperty = false;
        m_defaultDiagnosticLevel = DiagnosticLevel.DiagnosticLevel_WARN;
    }

    /**
     * Build Configuration object
     *
     * @param p_properties with properties read from properties file
     * @return TSupCoreConfiguration data object
     */
    public static TSupCoreConfiguration buildConfiguration(Properties p_properties) {
        TSupCoreConfiguration l_conf = new TSupCoreConfiguration();
        String l_monPeriodStr = p_properties.getProperty(MONITORING_PERIOD_KEY);
        // Only null counts as missing here. An empty string goes to parseInt, throws
        // NumberFormatException, and ends in the invalid branch, so the period becomes 0 either
        // way.
        if (l_monPeriodStr != null) {
            try {
                l_conf.m_managedObjectsMonitoringPeriod = Integer.parseInt(l_monPeriodStr);
            } catch (NumberFormatException l_e) {
                ConfigurationEntity.getLogger().logMessage("ERROR", "Invalid property " + MONITORING_PERIOD_KEY + " : " + l_monPeriodStr);
                l_conf.m_managedObjectsMonitoringPeriod = 0;
            }
        } else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + MONITORING_PERIOD_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE);
            l_conf.m_managedObjectsMonitoringPeriod = 0;
        }
        String l_corbaTimeoutStr = p_properties.getProperty(CORBA_TIMEOUT_KEY);
        // Unlike the monitoring period, an empty value is treated as missing. For example, "abc"
        // is logged as invalid and the timeout becomes 10000.
        if ((l_corbaTimeoutStr != null) && !l_corbaTimeoutStr.isEmpty()) {
            try {
                l_conf.m_corbaTimeout = Long.parseLong(l_corbaTimeoutStr);
            } catch (NumberFormatException l_e) {
                ConfigurationEntity.getLogger().logMessage("ERROR", "Invalid property " + CORBA_TIMEOUT_KEY + " : " + l_corbaTimeoutStr + ". Use default value: " +
                        TSupCoreConfiguration.SM_CORBATIMEOUTDEFAULT);
                l_conf.m_corbaTimeout = TSupCoreConfiguration.SM_CORBATIMEOUTDEFAULT;
            }
        } else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + CORBA_TIMEOUT_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE + ". " + "Use default value: " + TSupCoreConfiguration.SM_CORBATIMEOUTDEFAULT);
            l_conf.m_corbaTimeout = TSupCoreConfiguration.SM_CORBATIMEOUTDEFAULT;
        }
        String l_traceCollectorProcessName = p_properties.getProperty(TRACE_COLLECTOR_PROCESS_NAME_KEY);
        // A missing or empty name falls back to "TraceCollector" and is logged as an error.
        if ((l_traceCollectorProcessName != null) && !l_traceCollectorProcessName.isEmpty()) {
            l_conf.m_traceCollectorProcessName = l_traceCollectorProcessName;
        } else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + TRACE_COLLECTOR_PROCESS_NAME_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE + ". " + "Use default value: " + TSupCoreConfiguration.SM_TRACE_COLLECTOR_PROC_NAME_DEFAULT);
            l_conf.m_traceCollectorProcessName = TSupCoreConfiguration.SM_TRACE_COLLECTOR_PROC_NAME_DEFAULT;
        }
        String l_cdmwObserverPrefixName = p_properties.getProperty(CDMW_OBSERVER_NAME_KEY);
        // An empty value is accepted as given. A missing key keeps the constructor's "" and only
        // logs.
        if (l_cdmwObserverPrefixName != null) {
            l_conf.m_cdmwObserverPrefixName = l_cdmwObserverPrefixName;
        } else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + CDMW_OBSERVER_NAME_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE);
        }
        String l_supObjectDataSource = p_properties.getProperty(SUPERVISED_OBJECT_DATA_SOURCE_KEY);
        if (l_supObjectDataSource != null) {
            // An unrecognised value such as "XYZ" is logged and falls back to code 1, the same as
            // a missing key.
            if (l_supObjectDataSource.equalsIgnoreCase(SOURCE_CDMW_KEY)) {
                l_conf.m_supervisedObjectDataSource = SUPERVISED_OBJECT_DATA_FROM_CDMW;
            } else if (l_supObjectDataSource.equalsIgnoreCase(SOURCE_EDM_KEY)) {
                l_conf.m_supervisedObjectDataSource = SUPERVISED_OBJECT_DATA_FROM_EDM;
            } else {
                ConfigurationEntity.getLogger().logMessage("ERROR", "Invalid property " + SUPERVISED_OBJECT_DATA_SOURCE_KEY + " : " + l_supObjectDataSource);
                l_conf.m_supervisedObjectDataSource = SUPERVISED_OBJECT_DATA_FROM_CDMW;
            }
        } else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + SUPERVISED_OBJECT_DATA_SOURCE_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE);
            l_conf.m_supervisedObjectDataSource = SUPERVISED_OBJECT_DATA_FROM_CDMW;
        }
        String l_logCollectorAddr = p_properties.getProperty(LOG_COLLECTOR_ADDRESS_KEY);
        // Absence is logged only at INFO level, and the address stays "".
        if ((l_logCollectorAddr != null) && !l_logCollectorAddr.isEmpty()) {
            l_conf.m_logCollectorAddress = l_logCollectorAddr;
        } else {
            ConfigurationEntity.getLogger().logMessage("INFO", "Property " + LOG_COLLECTOR_ADDRESS_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE);
        }
        String l_traceCollectorCorbalocEnvVarriableName = p_properties.getProperty(GLOBAL_TRACE_CORBALOC_ENV_VAR_KEY);
        // When missing or empty, the name stays "" from the constructor.
        if ((l_traceCollectorCorbalocEnvVarriableName != null) && !l_traceCollectorCorbalocEnvVarriableName.isEmpty()) {
            l_conf.m_traceCollectorCorbalocEnvVariableName = l_traceCollectorCorbalocEnvVarriableName;
        } else {
            ConfigurationEntity.getLogger().logMessage("ERROR", "Property " + GLOBAL_TRACE_CORBALOC_ENV_VAR_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE);
        }
        String l_applicationsDiagnosticToSkip = p_properties.getProperty(APPLICATIONS_DIAGN_TO_SKIP_KEY);
        // Null is turned into "" without a log message, so getApplicationsDiagnosticToSkip never
        // returns null.
        if (l_applicationsDiagnosticToSkip == null) {
            l_conf.m_applicationsDiagnosticToSkip = "";
        } else {
            l_conf.m_applicationsDiagnosticToSkip = l_applicationsDiagnosticToSkip;
        }
        String l_maxPhycommRestartAttemptLogRegex = p_properties.getProperty(MAX_PHYCOMM_RESTART_ATTEMPT_LOG_REGEX_KEY);
        // A non-empty value replaces the default pattern without being compiled or checked here.
        if ((l_maxPhycommRestartAttemptLogRegex != null) && !l_maxPhycommRestartAttemptLogRegex.isEmpty()) {
            l_conf.m_maxPhyCommRestartAttemptLogRegex = l_maxPhycommRestartAttemptLogRegex;
        }
        String l_ioConsoleOrdersPropertyName = p_properties.getProperty(IO_CONSOLE_ORDERS_PROPERTY_NAME_KEY);
        // No log is written when this key is absent or empty.
        if ((l_ioConsoleOrdersPropertyName != null) && !l_ioConsoleOrdersPropertyName.isEmpty()) {
            l_conf.m_ioConsoleOrdersPropertyName = l_ioConsoleOrdersPropertyName;
        }
        String l_setIOConsoleOrdersProperty = p_properties.getProperty(SET_IO_CONSOLE_ORDERS_PROPERTY_KEY);
        if ((l_setIOConsoleOrdersProperty != null) && !l_setIOConsoleOrdersProperty.isEmpty()) {
            // parseBoolean is true only for "true" in any case, so a value such as "yes" or "1"
            // sets the flag to false. An absent or empty key keeps false.
            l_conf.m_setIOConsoleOrdersProperty = Boolean.parseBoolean(l_setIOConsoleOrdersProperty);
        }
        // A present key whose value is not "true" silently leaves that level out. Only a missing
        // key produces a WARN message.
        MS_PROPERTYKEYTOLEVELMAP.forEach((l_key, l_level) -> {
            String l_levelEnabled = p_properties.getProperty(l_key);
            if (l_levelEnabled != null) {
                if (Boolean.parseBoolean(l_levelEnabled)) {
                    l_conf.m_enabledDiagnosticMessageLevels.add(l_level);
                }
            } else {
                ConfigurationEntity.getLogger().logMessage("WARN", "Property " + l_key + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE);
            }
        });
        // stringPropertyNames also includes keys from the Properties default chain and returns a
        // snapshot of them.
        Set<String> l_props = p_properties.stringPropertyNames();
        Stream<String> l_propsSream = l_props.stream();
        // matches tests the whole key, so this keeps every key that begins with the prefix.
        l_propsSream = l_propsSream.filter(p_p -> p_p.matches(LEVEL_DIAGNOSTIC_PREFIX + ".*"));
        l_propsSream.forEach(p_d -> {
            // Everything left after removing the prefix must parse as an int, so
            // "IntegerToLevel_-2" gives -2. A key such as "IntegerToLevel_x" throws
            // NumberFormatException, which is not caught here and leaves buildConfiguration.
            // "IntegerToLevel_03" and "IntegerToLevel_3" both give 3, and whichever the stream
            // visits last wins.
            int l_k = Integer.parseInt(p_d.replaceAll(LEVEL_DIAGNOSTIC_PREFIX, ""));
            String l_strVal = p_properties.getProperty(p_d);
            // An unknown level name stores a null value under the key instead of skipping it.
            l_conf.m_diagnosticConvMap.put(Integer.valueOf(l_k), TSupCoreConfiguration.getDiagnosticLevel(l_strVal));
        });
        // An empty or missing value keeps WARN from the constructor and logs a warning.
        String l_defaultDiagnLevelProperty = p_properties.getProperty(DEFAULT_PROCESS_DIAGNOSTIC_LEVEL_KEY);
        if ((l_defaultDiagnLevelProperty != null) && !l_defaultDiagnLevelProperty.isEmpty()) {
            DiagnosticLevel l_defaultLevel = TSupCoreConfiguration.getDiagnosticLevel(l_defaultDiagnLevelProperty);
            // getDiagnosticLevel returns null for a name outside its switch, which leaves the WARN
            // default in place.
            if (l_defaultLevel != null) {
                l_conf.m_defaultDiagnosticLevel = l_defaultLevel;
            } else {
                ConfigurationEntity.getLogger().logMessage("ERROR", "Invalid property " + DEFAULT_PROCESS_DIAGNOSTIC_LEVEL_KEY + " : " + l_defaultDiagnLevelProperty);
            }
        } else {
            ConfigurationEntity.getLogger().logMessage("WARN", "Property " + DEFAULT_PROCESS_DIAGNOSTIC_LEVEL_KEY + " not found in " + TSUP_CORE_CONFIGURATION_PROP_FILE);
        }
        // The default level is never null here, because the constructor sets WARN and only
        // non-null results replace it.
        ConfigurationEntity.getLogger().logMessage("INFO", "Default Diagnostic level is " + l_conf.m_defaultDiagnosticLevel.toString());
        return l_conf;
    }

    /**
     * Get Supervised object Monitoring period
     *
     * @return monitoring period
     */
    public int getManagedObjectsMonitoringPeriod() {
        // 0 when the key is missing or does not parse as an int.
        return m_managedObjectsMonitoringPeriod;
    }

    /**
     * Getter for Corba Timeout
     *
     * @return Corba Timeout
     */
    public long getCorbaTimeout() {
        // Never 0 by default: missing or invalid input gives 10000.
        return m_corbaTimeout;
    }

    /**
     * The name of the TraceCollector process
     *
     * @return TraceCollector name
     */
    public String getTraceCollectorProcessName() {
        return m_traceCollectorProcessName;
    }

    /**
     * Prefix name of a Supervised Object's Observer
     *
     * @return Supervised Object's Observer prefix name
     */
    public String getCdmwObserverPrefixName() {
        // "" when the key is missing. It is never null after buildConfiguration.
        return m_cdmwObserverPrefixName;
    }

    /**
     * Information about the location of managed object definition
     *
     * @return Information about the location of managed object definition
     */
    public int getSupervisedObjectDataSource() {
        // SUPERVISED_OBJECT_DATA_FROM_CDMW or SUPERVISED_OBJECT_DATA_FROM_EDM, with CDMW whenever
        // the key is missing or unrecognised.
        return m_supervisedObjectDataSource;
    }

    /**
     * Get address of Log Collector
     *
     * @return Log Collector address
     */
    public String getLogCollectorAddress() {
        // "" when the key is missing or empty.
        return m_logCollectorAddress;
    }

    /**
     * Get name of the CORBALOC address variable of Trace Collector
     *
     * @return variable name
     */
    public String getTraceCollectorCorbalocEnvVariableName() {
        return m_traceCollectorCorbalocEnvVariableName;
    }

    /**
     * Getter for list of Applications to skip
     *
     * @return list of Applications Diagnostic To Skip
     */
    public String getApplicationsDiagnosticToSkip() {
        // Returns the raw property text without splitting it into entries.
        return m_applicationsDiagnosticToSkip;
    }

    /**
     * Getter for Phycomm restart attempt log regex
     *
     * @return Phycomm restart attempt log regex
     */
    public String getMaxPhyCommRestartAttemptLogRegex() {
        // Returns either the built-in pattern or the non-empty value from the properties.
        return m_maxPhyCommRestartAttemptLogRegex;
    }

    /**
     * Getter of IOConsole Orders property name
     *
     * @return IOConsole Orders property name
     */
    public String getIOConsoleOrdersPropertyName() {
        // May be null when neither the properties nor the setter supplied a name.
        return m_ioConsoleOrdersPropertyName;
    }

    /**
     * Setter of IOConsole orders properties name
     *
     * @param p_ioConsoleOrdersPropertyName IOConsole orders properties name
     */
    public void setIOConsoleOrdersPropertyName(String p_ioConsoleOrdersPropertyName) {
        // Unlike buildConfiguration, this stores null or empty values without a check.
        m_ioConsoleOrdersPropertyName = p_ioConsoleOrdersPropertyName;
    }

    /**
     * Getter for Set IOConsole orders property propertys
     *
     * @return Set IOConsole orders property propertys
     */
    public boolean isSetIOConsoleOrdersProperty() {
        return m_setIOConsoleOrdersProperty;
    }

    /**
     * Set value to Set IOConsole orders property propertys
     *
     * @param p_setIOConsoleOrdersProperty true value to Set IOConsole orders property propertys
     */
    public void setIOConsoleOrdersProperty(boolean p_setIOConsoleOrdersProperty) {
        // Overrides whatever SET_IO_CONSOLE_ORDERS_PROPERTY set during the build.
        m_setIOConsoleOrdersProperty = p_setIOConsoleOrdersProperty;
    }

    /**
     * Getter for Enabled Diagnostic Message Levels
     *
     * @return Enabled Diagnostic Message Levels
     */
    public Set<DiagnosticLevel> getEnabledDiagnosticMessageLevels() {
        // Returns the live set held by this object, not a copy.
        return m_enabledDiagnosticMessageLevels;
    }

    /**
     * Getter for Diagnostic Message Levels conversion data
     *
     * @return Diagnostic Message Levels conversion data
     */
    public Map<Integer, DiagnosticLevel> getDiagnosticConversionMap() {
        // Returns the live map. Its values may be null for unrecognised level names.
        return m_diagnosticConvMap;
    }

    /**
     * Getter for Default Diagnostic Level
     *
     * @return Default Diagnostic Level
     */
    public DiagnosticLevel getDefaultDiagnosticLevel() {
        // Never null: WARN unless DEFAULT_PROCESS_DIAGNOSTIC_LEVEL names a known level.
        return m_defaultDiagnosticLevel;
    }

    /**
     * Convert diagnostic level name to DiagnosticLevel
     *
     * @param p_diag diagnostic level name
     * @return DiagnosticLevel, or null if the name is unknown
     */
    private static DiagnosticLevel getDiagnosticLevel(String p_diag) {
        DiagnosticLevel l_ret = null;
        // A switch on a String throws NullPointerException for null. Both callers pass values
        // already known to be non-null. Matching is exact and case-sensitive, so
        // "diagnosticlevel_warn" gives null.
        switch (p_diag) {
            case "DiagnosticLevel_DEBUG_1":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_1;
                break;
            case "DiagnosticLevel_DEBUG_2":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_2;
                break;
            case "DiagnosticLevel_DEBUG_3":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_3;
                break;
            case "DiagnosticLevel_DEBUG_4":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_4;
                break;
            case "DiagnosticLevel_DEBUG_6":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_6;
                break;
            case "DiagnosticLevel_DEBUG_5":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_5;
                break;
            case "DiagnosticLevel_DEBUG_7":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_7;
                break;
            case "DiagnosticLevel_DEBUG_8":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_8;
                break;
            case "DiagnosticLevel_DEBUG_9":
                l_ret = DiagnosticLevel.DiagnosticLevel_DEBUG_9;
                break;
            case "DiagnosticLevel_FATAL":
                l_ret = DiagnosticLevel.DiagnosticLevel_FATAL;
                break;
            case "DiagnosticLevel_ERROR":
                l_ret = DiagnosticLevel.DiagnosticLevel_ERROR;
                break;
            case "DiagnosticLevel_WARN":
                l_ret = DiagnosticLevel.DiagnosticLevel_WARN;
                break;
            case "DiagnosticLevel_INFO":
                l_ret = DiagnosticLevel.DiagnosticLevel_INFO;
                break;
            // The name here ends in INTERFACE_LEVEL, while the matching enable key in the static
            // table ends in INTERFACE.
            case "DiagnosticLevel_INTERFACE_LEVEL":
                l_ret = DiagnosticLevel.DiagnosticLevel_INTERFACE_LEVEL;
                break;
            // Any other name leaves l_ret null, and callers must handle that result.
            default:
                break;
        }
        return l_ret;
    }


}
