/*
 * Translates raw integer status codes for systems, applications, hosts, processes, components,
 * component groups and physical communication links into the technical status enums used elsewhere
 * in the core. buildMapping reads every per-kind mapping table from the ConfigurationProvider
 * singleton once. It converts each configured entry through EDATypeConverter and stores it under
 * its raw code, in one HashMap per kind. The get...StringStatus methods then look codes up and
 * fall back to a fixed status for codes with no entry. Because the maps are filled only at build
 * time, an existing instance does not see later configuration changes.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Converter.EDM.EDATypeConverter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM.ConfigurationProvider;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjectTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.NodeTechnicalStatus;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.PhysicalCommunicationTechnicalStatusType;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ApplicationStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ComponentGroupStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ComponentStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.NodeStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.PartitionStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.PhysicalCommStatusMapping;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.ProcessStatusMapping;

import java.util.HashMap;
import java.util.Map;

public class CdmwRawStatusMapping {
    /**
     * Keyed by raw system codes 0 to 8 and filled from the partition status mapping, since there
     * is no separate system table.
     */
    private final Map<Integer, ManagedObjectTechnicalStatus> m_systemStatusMapping;
    private final Map<Integer, ManagedObjectTechnicalStatus> m_applicationStatusMapping;
    private final Map<Integer, ManagedObjectTechnicalStatus> m_processStatusMapping;
    /**
     * The only map holding NodeTechnicalStatus; its values go through
     * EDATypeConverter.NodeTechnicalStatusType instead of the managed-object converter.
     */
    private final Map<Integer, NodeTechnicalStatus> m_hostStatusMapping;
    private final Map<Integer, ManagedObjectTechnicalStatus> m_componentStatusMapping;
    private final Map<Integer, ManagedObjectTechnicalStatus> m_componentGroupStatusMapping;
    /**
     * Keyed by PhysicalCommunicationTechnicalStatusType.value() rather than literal numbers, so
     * its keys follow that enum's numbering.
     */
    private final Map<Integer, ManagedObjectTechnicalStatus> m_physicalCommStatusMapping;

    /**
     * Private, so buildMapping is the only way to get an instance and every instance has all seven
     * maps filled.
     */
    private CdmwRawStatusMapping() {
        m_systemStatusMapping = new HashMap<>();
        m_applicationStatusMapping = new HashMap<>();
        m_processStatusMapping = new HashMap<>();
        m_hostStatusMapping = new HashMap<>();
        m_componentStatusMapping = new HashMap<>();
        m_componentGroupStatusMapping = new HashMap<>();
        m_physicalCommStatusMapping = new HashMap<>();
    }

    /**
     * The raw codes are positional. Changing a number here changes which incoming code yields that
     * status; for example, a raw process code 5 is answered with whatever the configured running
     * entry converts to.
     */
    public static CdmwRawStatusMapping buildMapping() {
        CdmwRawStatusMapping l_map = new CdmwRawStatusMapping();
        ConfigurationProvider l_confProv = ConfigurationProvider.getInstance();
        // All seven tables come from the same technical-supervision parameters, fetched anew
        // through getTechnicalSupConf().getTechSupParams() for each one.
        PartitionStatusMapping l_partitionMapping = l_confProv.getTechnicalSupConf().getTechSupParams().getItsPartitionStatusMapping();
        ApplicationStatusMapping l_applMapping = l_confProv.getTechnicalSupConf().getTechSupParams().getItsApplicationStatusMapping();
        NodeStatusMapping l_hostMapping = l_confProv.getTechnicalSupConf().getTechSupParams().getItsNodeStatusMapping();
        ProcessStatusMapping l_processMapping = l_confProv.getTechnicalSupConf().getTechSupParams().getItsProcessStatusMapping();
        ComponentStatusMapping l_componentMapping = l_confProv.getTechnicalSupConf().getTechSupParams().getItsComponentStatusMapping();
        ComponentGroupStatusMapping l_compGroupMapping = l_confProv.getTechnicalSupConf().getTechSupParams().getItsComponentGroupStatusMapping();
        PhysicalCommStatusMapping l_phyCommMapping = l_confProv.getTechnicalSupConf().getTechSupParams().getItsPhysicalCommStatusMapping();

        // System codes run from 0 (initial) to 8 (partial started), following the partition
        // mapping getters.
        l_map.m_systemStatusMapping.put(0, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemInitial()));
        l_map.m_systemStatusMapping.put(1, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemDefined()));
        l_map.m_systemStatusMapping.put(2, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemRestored()));
        l_map.m_systemStatusMapping.put(3, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemStarting()));
        l_map.m_systemStatusMapping.put(4, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemStartupSuspended()));
        l_map.m_systemStatusMapping.put(5, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemStarted()));
        l_map.m_systemStatusMapping.put(6, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemStopping()));
        l_map.m_systemStatusMapping.put(7, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemStopped()));
        l_map.m_systemStatusMapping.put(8, EDATypeConverter.ManagedObjectTechnicalStatusType(l_partitionMapping.getSystemPartialStarted()));

        // Application codes 0 to 6, with 6 bound to the configured unknown entry.
        l_map.m_applicationStatusMapping.put(0, EDATypeConverter.ManagedObjectTechnicalStatusType(l_applMapping.getApplicationInitial()));
        l_map.m_applicationStatusMapping.put(1, EDATypeConverter.ManagedObjectTechnicalStatusType(l_applMapping.getApplicationInitialising()));
        l_map.m_applicationStatusMapping.put(2, EDATypeConverter.ManagedObjectTechnicalStatusType(l_applMapping.getApplicationRunning()));
        l_map.m_applicationStatusMapping.put(3, EDATypeConverter.ManagedObjectTechnicalStatusType(l_applMapping.getApplicationStopping()));
        l_map.m_applicationStatusMapping.put(4, EDATypeConverter.ManagedObjectTechnicalStatusType(l_applMapping.getApplicationStopped()));
        l_map.m_applicationStatusMapping.put(5, EDATypeConverter.ManagedObjectTechnicalStatusType(l_applMapping.getApplicationPartialRunning()));
        l_map.m_applicationStatusMapping.put(6, EDATypeConverter.ManagedObjectTechnicalStatusType(l_applMapping.getApplicationUnknown()));

        // Codes 1 and 6 both read getHostUnreachable, so those two raw codes always yield the same
        // node status.
        l_map.m_hostStatusMapping.put(0, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostResponding()));
        l_map.m_hostStatusMapping.put(1, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostUnreachable()));
        l_map.m_hostStatusMapping.put(2, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostStarted()));
        l_map.m_hostStatusMapping.put(3, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostPartialStarted()));
        l_map.m_hostStatusMapping.put(4, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostStopping()));
        l_map.m_hostStatusMapping.put(5, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostStarting()));
        l_map.m_hostStatusMapping.put(6, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostUnreachable()));
        l_map.m_hostStatusMapping.put(7, EDATypeConverter.NodeTechnicalStatusType(l_hostMapping.getHostInitial()));

        // Codes 2 and 3 both read getProcessInitialised and so map to the same status. Codes 9 to
        // 14 are the distinct failure kinds, and 15 is unknown.
        l_map.m_processStatusMapping.put(0, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessInitial()));
        l_map.m_processStatusMapping.put(1, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessInitialising()));
        l_map.m_processStatusMapping.put(2, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessInitialised()));
        l_map.m_processStatusMapping.put(3, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessInitialised()));
        l_map.m_processStatusMapping.put(4, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessRunRequest()));
        l_map.m_processStatusMapping.put(5, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessRunning()));
        l_map.m_processStatusMapping.put(6, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessStopping()));
        l_map.m_processStatusMapping.put(7, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessStopped()));
        l_map.m_processStatusMapping.put(8, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessEnded()));
        l_map.m_processStatusMapping.put(9, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessFailedError()));
        l_map.m_processStatusMapping.put(10, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessFailedTimeout()));
        l_map.m_processStatusMapping.put(11, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessFailedDiscrepancy()));
        l_map.m_processStatusMapping.put(12, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessFailedInvalid()));
        l_map.m_processStatusMapping.put(13, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessFailedNoResponse()));
        l_map.m_processStatusMapping.put(14, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessFailedDeath()));
        l_map.m_processStatusMapping.put(15, EDATypeConverter.ManagedObjectTechnicalStatusType(l_processMapping.getProcessUnknown()));

        // Components use a shorter scale than processes: after initialised come stopping, stopped,
        // three failure kinds and unknown at 8.
        l_map.m_componentStatusMapping.put(0, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentInitial()));
        l_map.m_componentStatusMapping.put(1, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentInitialising()));
        l_map.m_componentStatusMapping.put(2, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentInitialised()));
        l_map.m_componentStatusMapping.put(3, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentStopping()));
        l_map.m_componentStatusMapping.put(4, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentStopped()));
        l_map.m_componentStatusMapping.put(5, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentFailedError()));
        l_map.m_componentStatusMapping.put(6, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentFailedTimeout()));
        l_map.m_componentStatusMapping.put(7, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentFailedInvalid()));
        l_map.m_componentStatusMapping.put(8, EDATypeConverter.ManagedObjectTechnicalStatusType(l_componentMapping.getComponentUnknown()));

        // Group codes 0 to 4 grade redundancy, from fully redundant at 1 to complete failure at 4.
        l_map.m_componentGroupStatusMapping.put(0, EDATypeConverter.ManagedObjectTechnicalStatusType(l_compGroupMapping.getComponentGroupInitial()));
        l_map.m_componentGroupStatusMapping.put(1, EDATypeConverter.ManagedObjectTechnicalStatusType(l_compGroupMapping.getComponentGroupFullyRedundant()));
        l_map.m_componentGroupStatusMapping.put(2, EDATypeConverter.ManagedObjectTechnicalStatusType(l_compGroupMapping.getComponentGroupDegradedRedundancy()));
        l_map.m_componentGroupStatusMapping.put(3, EDATypeConverter.ManagedObjectTechnicalStatusType(l_compGroupMapping.getComponentGroupLostRedundancy()));
        l_map.m_componentGroupStatusMapping.put(4, EDATypeConverter.ManagedObjectTechnicalStatusType(l_compGroupMapping.getComponentGroupCompleteFailure()));

        // Entries are added only for these five enum constants, so any other integer falls to the
        // lookup default.
        l_map.m_physicalCommStatusMapping.put(PhysicalCommunicationTechnicalStatusType.UNKNOWN.value(), EDATypeConverter.ManagedObjectTechnicalStatusType(l_phyCommMapping.getUnknown()));
        l_map.m_physicalCommStatusMapping.put(PhysicalCommunicationTechnicalStatusType.OK.value(), EDATypeConverter.ManagedObjectTechnicalStatusType(l_phyCommMapping.getOk()));
        l_map.m_physicalCommStatusMapping.put(PhysicalCommunicationTechnicalStatusType.FAILED.value(), EDATypeConverter.ManagedObjectTechnicalStatusType(l_phyCommMapping.getFailed()));
        l_map.m_physicalCommStatusMapping.put(PhysicalCommunicationTechnicalStatusType.DEGRADED.value(), EDATypeConverter.ManagedObjectTechnicalStatusType(l_phyCommMapping.getDegraded()));
        l_map.m_physicalCommStatusMapping.put(PhysicalCommunicationTechnicalStatusType.STOPPED.value(), EDATypeConverter.ManagedObjectTechnicalStatusType(l_phyCommMapping.getStopped()));

        return l_map;
    }

    /**
     * The default applies only to codes with no entry. For example, 9 or -1 return
     * MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN, while 0 to 8 return exactly what buildMapping
     * stored.
     */
    public ManagedObjectTechnicalStatus getSystemStringStatus(int p_status) {
        return m_systemStatusMapping.getOrDefault(p_status, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    }

    /**
     * Codes 0 to 6 are mapped; 7 or above, or any negative code, give the unknown status.
     */
    public ManagedObjectTechnicalStatus getApplicationStringStatus(int p_status) {
        return m_applicationStatusMapping.getOrDefault(p_status, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    }

    /**
     * Unlike the other lookups, an unmapped host code outside 0 to 7 (for example 8) falls back to
     * NODE_TECHNICAL_STATUS_DOWN rather than an unknown status.
     */
    public NodeTechnicalStatus getHostStringStatus(int p_status) {
        return m_hostStatusMapping.getOrDefault(p_status, NodeTechnicalStatus.NODE_TECHNICAL_STATUS_DOWN);
    }

    /**
     * Codes 0 to 15 are mapped; 16 and above, or negative codes, give
     * MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN.
     */
    public ManagedObjectTechnicalStatus getProcessStringStatus(int p_status) {
        return m_processStatusMapping.getOrDefault(p_status, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    }

    /**
     * Codes 0 to 8 are mapped; anything else gives the unknown status.
     */
    public ManagedObjectTechnicalStatus getComponentStringStatus(int p_status) {
        return m_componentStatusMapping.getOrDefault(p_status, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    }

    /**
     * Codes 0 to 4 are mapped; anything else gives the unknown status.
     */
    public ManagedObjectTechnicalStatus getComponentGroupStringStatus(int p_status) {
        return m_componentGroupStatusMapping.getOrDefault(p_status, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    }

    /**
     * p_status is matched against PhysicalCommunicationTechnicalStatusType.value() numbers, not
     * against positions.
     */
    public ManagedObjectTechnicalStatus getPhysicalCommStringStatus(int p_status) {
        return m_physicalCommStatusMapping.getOrDefault(p_status, ManagedObjectTechnicalStatus.MANAGED_OBJECT_TECHNICAL_STATUS_UNKNOWN);
    }
}
