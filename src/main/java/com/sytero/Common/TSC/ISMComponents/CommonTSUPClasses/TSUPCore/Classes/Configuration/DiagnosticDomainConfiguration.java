package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class describes the mapping between the applications/process and the domain name in the configuration file DiagnosticDomainMap.properties set in the SM
 * configuration environment directory.
 */
public class DiagnosticDomainConfiguration {
    /** Diagnostic domain mapping file name */
    public static final String DIAGNOSTIC_DOMAIN_MAP_PROP_FILE = "DiagnosticDomainMap.properties";

    /** Characters used to identify the separator between application prefix and the process name in the property file. */
    private static final String APPL_PROC_KEY_SEPARATOR = "/";

    /** Characters used to identify the separator between domain names in the property file. */
    private static final String DOMAINS_SEPARATOR = ",";

    /** Map associating running application name to domain names. */
    private final Map<String, List<DomainMapEntry>> m_domainsMap = new HashMap<String, List<DomainMapEntry>>();

    /** Entry associating an application prefix to its list of domain names. */
    private static class DomainMapEntry {

        /** The prefix that identifies the application. */
        private final String m_applicationPrefix;
        /** The list of corresponding domain names. */
        private final List<String> m_domainNames;

        /**
         * Domain names are split on commas with empty tokens dropped and no trimming, so "A,,B"
         * gives [A, B].
         */
        public DomainMapEntry(String p_applicationPrefix, String p_domainNames) {
            super();
            m_applicationPrefix = p_applicationPrefix;
            m_domainNames = new LinkedList<String>();

            // Separate the the array of domain names and define the list
            StringTokenizer l_st = new StringTokenizer(p_domainNames, DOMAINS_SEPARATOR);
            while (l_st.hasMoreTokens()) {
                String l_domain = l_st.nextToken();
                m_domainNames.add(l_domain);
            } // End while ()
        } // End public DomainMapEntry(String p_applicationPrefix, String p_domainNames)

        public String getApplicationPrefix() {
            return m_applicationPrefix;
        } // End public String getApplicationPrefix()

        public List<String> getDomainName() {
            return m_domainNames;
        } // End public List<String> getDomainName()

    } // End private static class DomainMapEntry

    /**
     * Constructor should be used only by configuration data
     */
    private DiagnosticDomainConfiguration() {
    } // End private DiagnosticDomainConfiguration()

    /**
     * Builds the a configuration by reading the arguments
     * 
     * @param p_domainMapProperties
     *            The properties associating process mapping to domain names
     * @return The configuration
     */
    public static DiagnosticDomainConfiguration buildConfiguration(final Properties p_domainMapProperties) {
        DiagnosticDomainConfiguration l_conf = new DiagnosticDomainConfiguration();

        // Entries are grouped by process name, so one process can have several application
        // prefixes, each with its own domain list.
        Set<Map.Entry<Object, Object>> l_mapPropVals = p_domainMapProperties.entrySet();

        Iterator<Map.Entry<Object, Object>> l_iter = l_mapPropVals.iterator();

        while (l_iter.hasNext()) {
            Map.Entry<Object, Object> l_m = l_iter.next();

            // The key is in the format: <Application prefix>/<Process name>
            String l_processKey = (String) l_m.getKey();

            String l_domainNames = (String) l_m.getValue();

            // Splits at the first "/" only, so "APP/proc/x" gives prefix "APP" and process
            // "proc/x".
            int l_index = l_processKey.indexOf(APPL_PROC_KEY_SEPARATOR);

            // Rejects keys with no "/", with "/" first such as "/proc", or with "/" last such as
            // "app/". Those keys are only logged and skipped.
            if ((l_index > 0) && (l_index < l_processKey.length() - 1)) {
                String l_applicationPrefix = l_processKey.substring(0, l_index);
                String l_processName = l_processKey.substring(l_index + 1);

                DomainMapEntry l_entry = new DomainMapEntry(l_applicationPrefix, l_domainNames);

                // The list for a process is created the first time that process name appears.
                List<DomainMapEntry> l_processEntries = l_conf.m_domainsMap.get(l_processName);
                if (l_processEntries == null) {
                    l_processEntries = new LinkedList<DomainMapEntry>();
                    l_conf.m_domainsMap.put(l_processName, l_processEntries);
                }
                // Stores the entry
                l_processEntries.add(l_entry);

                // Trace the entry
                ConfigurationEntity.getLogger().logMessage("DEBUG_1",
                        "Diagnostic Domain Mapping : " + l_applicationPrefix + "*" + APPL_PROC_KEY_SEPARATOR + l_processName + " -> " + l_domainNames);
            } // End if ((l_index > 0) && (l_index < l_processKey.length() - 1))
            else {
                ConfigurationEntity.getLogger().logMessage("ERROR",
                        "Invalid property '" + l_processKey + "' in " + DIAGNOSTIC_DOMAIN_MAP_PROP_FILE + " file.");
            }
        } // End while ()

        return (l_conf);
    } // End public static DiagnosticDomainConfiguration buildConfiguration(...)

    /**
     * Gets the list of the domains to which belongs the given running process name
     * 
     * @param p_applicationName
     *            The application name, matched against the configured application prefixes
     * @param p_processName
     *            The process name
     * 
     * @return The list of domains
     */
    public List<String> getDomainMapping(String p_applicationName, String p_processName) {

        List<DomainMapEntry> l_processEntries = m_domainsMap.get(p_processName);
        if (l_processEntries != null) {
            // Matching uses startsWith, so prefix "EX" matches application "EXEC". When several
            // prefixes match, findAny fixes no choice among them, and the entry order comes from
            // unordered Properties iteration anyway.
            DomainMapEntry l_entry = l_processEntries.stream().filter(l_e -> p_applicationName.startsWith(l_e.getApplicationPrefix())).findAny().orElse(null);

            if (l_entry != null) {
                return l_entry.getDomainName();
            }
        } // End if (l_processEntries != null)

        // Null means either the process is unknown or none of its prefixes matches the
        // application.
        return (null);
    } // End public List<String> getDomainMapping(String p_applicationName, String p_processName)

} // End public class DiagnosticDomainConfiguration
