/*
 * Collects two lists of regular-expression strings, an application black list and a
 * system-application list, from two Properties objects. buildConfiguration is the only way to
 * create an instance. It copies every property value into the matching list, ignoring the keys,
 * and logs each one at DEBUG_5. The getters then hand out those lists.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class  CDMWApplicationFilterConfiguration {
    public static final String CDMW_APPL_BLACK_LIST_CONFIGURATION_PROP_FILE = "CDMWApplicationBlackList.properties";
    public static final String CDMW_SYSTEM_APPL_LIST_CONFIGURATION_PROP_FILE = "CDMWSystemApplicationList.properties";

    /**
     * Filled in the order that Properties.elements() yields values, which Hashtable does not tie
     * to the order of entries in the file.
     */
    private final List<String> m_blackListRegex;
    private final List<String> m_systemApplicationListRegex;

    private CDMWApplicationFilterConfiguration() {
        m_blackListRegex = new LinkedList<>();
        m_systemApplicationListRegex = new LinkedList<>();
    }

    /**
     * An empty Properties leaves its list empty without error, and the two arguments are read
     * independently of each other.
     */
    public static CDMWApplicationFilterConfiguration buildConfiguration(Properties p_blackListApplProperties, Properties p_systemApplListProperties) {
        CDMWApplicationFilterConfiguration l_conf = new CDMWApplicationFilterConfiguration();
        Enumeration<Object> l_applBlackListPropVals = p_blackListApplProperties.elements();
        while (l_applBlackListPropVals.hasMoreElements()) {
            // Each value must be a String; any other stored object makes this cast throw
            // ClassCastException and aborts the whole build.
            String l_regex = (String) l_applBlackListPropVals.nextElement();
            l_conf.m_blackListRegex.add(l_regex);
            ConfigurationEntity.getLogger().logMessage("DEBUG_5", "CDMWApplicationFilter - Application black list defined regular expression: " + l_regex);
        }
        Enumeration<Object> l_sysApplListPropVals = p_systemApplListProperties.elements();
        while (l_sysApplListPropVals.hasMoreElements()) {
            String l_regex = (String) l_sysApplListPropVals.nextElement();
            l_conf.m_systemApplicationListRegex.add(l_regex);
            ConfigurationEntity.getLogger().logMessage("DEBUG_5", "CDMWApplicationFilter - System Applications list defined regular expression: " + l_regex);
        }

        return l_conf;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller are seen by every
     * other holder of this configuration.
     */
    public List<String> getBlackListRegex() {
        return m_blackListRegex;
    }

    public List<String> getSystemApplicationListRegex() {
        return m_systemApplicationListRegex;
    }
}
