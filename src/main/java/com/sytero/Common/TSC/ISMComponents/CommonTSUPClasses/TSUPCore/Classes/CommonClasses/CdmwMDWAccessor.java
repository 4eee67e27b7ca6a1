package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses;

import cdmw.commonsvcs.naming.InvalidNameException;
import cdmw.commonsvcs.naming.NamingInterface;
import cdmw.orbsupport.ORBSupport;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;

import eu.cardamom.CdmwPlatformMngt.Application;
import eu.cardamom.CdmwPlatformMngt.ApplicationHelper;
import eu.cardamom.CdmwPlatformMngt.ApplicationsHolder;
import eu.cardamom.CdmwPlatformMngt.ApplicationsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.AttributeNotFound;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfo;
import eu.cardamom.CdmwPlatformMngt.AutoRestartInfoHelper;
import eu.cardamom.CdmwPlatformMngt.CcmComponent;
import eu.cardamom.CdmwPlatformMngt.CcmComponentHelper;
import eu.cardamom.CdmwPlatformMngt.CcmComponentsHolder;
import eu.cardamom.CdmwPlatformMngt.ComponentStatus;
import eu.cardamom.CdmwPlatformMngt.ComponentsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Daemon;
import eu.cardamom.CdmwPlatformMngt.DaemonControllerHelper;
import eu.cardamom.CdmwPlatformMngt.DaemonHelper;
import eu.cardamom.CdmwPlatformMngt.ElementNamesHolder;
import eu.cardamom.CdmwPlatformMngt.ElementNamesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesHolder;
import eu.cardamom.CdmwPlatformMngt.EntitiesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.Entity;
import eu.cardamom.CdmwPlatformMngt.EntityHelper;
import eu.cardamom.CdmwPlatformMngt.EntityNotFound;
import eu.cardamom.CdmwPlatformMngt.EntityStatusNotAllowed;
import eu.cardamom.CdmwPlatformMngt.FTGroup;
import eu.cardamom.CdmwPlatformMngt.FTGroupHelper;
import eu.cardamom.CdmwPlatformMngt.FunctioningMode;
import eu.cardamom.CdmwPlatformMngt.FunctioningModeHelper;
import eu.cardamom.CdmwPlatformMngt.Host;
import eu.cardamom.CdmwPlatformMngt.HostHelper;
import eu.cardamom.CdmwPlatformMngt.HostNotFound;
import eu.cardamom.CdmwPlatformMngt.HostStatus;
import eu.cardamom.CdmwPlatformMngt.HostsHolder;
import eu.cardamom.CdmwPlatformMngt.HostsIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.IncompatibleStatus;
import eu.cardamom.CdmwPlatformMngt.InternalComponentStatus;
import eu.cardamom.CdmwPlatformMngt.InternalComponentStatusHelper;
import eu.cardamom.CdmwPlatformMngt.InvalidCorbaloc;
import eu.cardamom.CdmwPlatformMngt.LBGroup;
import eu.cardamom.CdmwPlatformMngt.LBGroupHelper;
import eu.cardamom.CdmwPlatformMngt.ManagedElement;
import eu.cardamom.CdmwPlatformMngt.NotComponentServer;
import eu.cardamom.CdmwPlatformMngt.Owner;
import eu.cardamom.CdmwPlatformMngt.ProcessHelper;
import eu.cardamom.CdmwPlatformMngt.ProcessStatus;
import eu.cardamom.CdmwPlatformMngt.ProcessesHolder;
import eu.cardamom.CdmwPlatformMngt.ProcessesIteratorHolder;
import eu.cardamom.CdmwPlatformMngt.PropertySnapshot;
import eu.cardamom.CdmwPlatformMngt.ReadOnlyAttribute;
import eu.cardamom.CdmwPlatformMngt.RedundancyEltState;
import eu.cardamom.CdmwPlatformMngt.RedundancyEltStateHelper;
import eu.cardamom.CdmwPlatformMngt.RedundancyGroup;
import eu.cardamom.CdmwPlatformMngt.RedundancyGroupHelper;
import eu.cardamom.CdmwPlatformMngt.RestartWarmth;
import eu.cardamom.CdmwPlatformMngt.RestartWarmthHelper;
import eu.cardamom.CdmwPlatformMngt.SystemHelper;
import eu.cardamom.CdmwTrace.Collector;
import eu.cardamom.CdmwTrace.CollectorHelper;
import eu.cardamom.CdmwTrace.TraceFilter;
import eu.cardamom.CdmwTrace.TraceProducer;
import eu.cardamom.CdmwTrace.TraceProducerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Stream;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.TypeCode;
import org.omg.Components.CCMException;
import org.omg.Components.CCMExceptionReason;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosPropertyService.InvalidPropertyName;
import org.omg.CosPropertyService.PropertyNotFound;

/**
 * Trace support accessor to MDW elements.
 * <p>
 */
public class CdmwMDWAccessor {

    /**
    * Cdmw library level of generated trace. To go in the trace of the process ( corresponds to G_INTERFACE_LEVEL)
    */
    public static final long I_INTERFACE_LEVEL = 0x00004000;

    /**
     * Cdmw library level of generated trace. To go in the trace of the process ( corresponds to G_PERFORMANCE_LEVEL)
     */
    public static final long I_PERFORMANCE_LEVEL = 0x00008000;

    /**
    * Cdmw library level of generated trace. To go in the special security log ( corresponds to G_SECURITY_LOG_LEVEL)
    */
    public static final long I_SECURITY_LOG_LEVEL = 0x00100000;

    /**
     * Bitwise mask for for Cdmw reserved bits
     */
    private static final long RESERVED_CDMW_BIT_MASK = 0xFFE00000;

    /**
     * Bitmask to extract relevant log levels 
     */
    private static final long LOG_LEVELS_BIT_MASK = 0x001FFFFF;

    //To disable or enable the diagnostic level, fill the traces filters with 0 or 1
    public static final String DISABLE_DIAGNOSTIC_LEVEL_VALUE = "0x0";
    /**
     * parseable as a mask, this string is also matched, ignoring case, as the all-levels token.
     */
    public static final String ENABLE_DIAGNOSTIC_LEVEL_VALUE = "0xFFFFFFFF";

    /**
     * Relevant indicator field reference
     */
    public static final String RELEVANT_INDICATOR_FIELD_NAME                    = "RelevantIndicator";
    public static final String RELEVANT_INDICATOR_FULL_FIELD_NAME               = "Cdmw." + RELEVANT_INDICATOR_FIELD_NAME;

    /**
     * Diagnostic level field reference
     */
    public static final String DIAGNOSTIC_LEVEL_FIELD_NAME                      = "TraceFilters";
    public static final String DIAGNOSTIC_LEVEL_FULL_FIELD_NAME                 = "Cdmw." + DIAGNOSTIC_LEVEL_FIELD_NAME;

    /**
     * Global CDMW Supervision Host field reference
     */
    public static final String GLOBAL_CDMW_SUPERVISION_HOST_FIELD_NAME          = "GlobalSupervisionHost";
    public static final String GLOBAL_CDMW_SUPERVISION_HOST_FULL_FIELD_NAME     = "Cdmw." + GLOBAL_CDMW_SUPERVISION_HOST_FIELD_NAME;

    /**
     * Restart warmth field reference
     */
    public static final String REQUESTED_RESTART_WARMTH_FIELD_NAME             = "RequestedRestartWarmth";

    /**
     * Auto Restart Info field reference
     */
    public static final String AUTO_RESTART_INFO_FIELD_NAME                     = "AutoRestartInfo";
    public static final String AUTO_RESTART_INFO_FULL_FIELD_NAME                    = "Cdmw." + AUTO_RESTART_INFO_FIELD_NAME;

    /**
     * Data to reset field reference
     */
    public static final String DATA_TO_RESET = "dataToReset";

    /**
     * OLDI queues to reset field reference
     */
    public static final String OLDI_QUEUES_TO_RESET = "oldiQueuesToReset";

    /**
     * Requested state attribute name.
     */
    public static final String REQUESTED_STATE_ATTRIBUTE_NAME = "requestedState";

    /**
     * Value to be set on the requested state attribute in order to keep the requested state attached.
     */
    public static final String REQUESTED_STATE_ATTACHED = "ATTACHED";

    /**
     * Value to be set on the requested state attribute in order to keep the requested state detached.
     */
    public static final String REQUESTED_STATE_DETACHED = "DETACHED";

    /**
     * Value to be set on the pComm requested state attribute in order to keep the requested state stopped.
     */
    public static final String PCOMM_STOPPED_STATE_DETACHED = "STOPPED";

    /**
     * LComm attribute name to control re-establishment from MDW Observer.
     */
    public static final String RE_ESTABLISHMENT_LCOMM_ATTRIBUTE_NAME = "autoEstablish";

    /**
     * Value to be set on the LComm re-establishment attribute in order to keep an LComm as is regards re-establishment.
     */
    public static final short LCOMM_NO_AUTOMATIC_RE_ESTABLISHMENT_VALUE = 0;

    /**
     * Value to be set on the LComm re-establishment attribute in order to ensure re-establishment at application start-up.
     */
    public static final short LCOMM_AUTOMATIC_RE_ESTABLISHMENT_VALUE = 1;

    /**
     * Attribute name to check the Entity Type for an LP/Comm.
     */
    public static final String LP_COMM_ENTITY_TYPE_ATTRIBUTE_NAME = "entityType";

    /**
     * Value for a L-Comm that an LP/Comm entity should indicate for the entity type attribute.
     */
    public static final String L_COMM_ENTITY_TYPE_ATTRIBUTE_VALUE = "LOGCOMM";

    /**
     * Value for a P-Comm that a PHYCOMM entity should indicate for the entity type attribute.
     */
    public static final String P_COMM_ENTITY_TYPE_ATTRIBUTE_VALUE = "PHYCOMM";

    /**
     * Attribute name to find a L-Comm suffix for a P-Comm that is an entity.
     */
    public static final String P_COMM_ENTITY_PARENT_ATTRIBUTE_NAME = "lComm";

    /**
     * Attribute name to get Node synchronization state
     */
    public static final String CDMWHOSTSYNCHRONIZATION_ENTITY_NAME = "CdmwHostSynchronization";

    /**
     * Attribute name to get System synchronization state
     */
    public static final String CDMWSYSTEMSYNCHRONIZATION_ENTITY_NAME = "CdmwSystemSynchronization";

    /**
     * Synchronization entity status value "UNKNOWN"
     */
    public static final String CDMWSYNCHRONIZATION_ENTITY_STATUS_UNKNOWN = "UNKNOWN";

    /**
     * Synchronization entity status value "DEGRADED"
     */
    public static final String CDMWSYNCHRONIZATION_ENTITY_STATUS_DEGRADED = "DEGRADED";

    /**
     * Synchronization entity status value "FAILED"
     */
    public static final String CDMWSYNCHRONIZATION_ENTITY_STATUS_FAILED = "FAILED";

    /**
     * Synchronization entity status value "OK"
     */
    public static final String CDMWSYNCHRONIZATION_ENTITY_STATUS_OK = "OK";

    /**
     * Status Observer Identifier prefix
     */
    public static final String STATUS_OBSERVER_PREFIX = "CDMW_Ext_StatusObs_";

    /**
     * Identifier for an ManagedElement type Application
     */
    public static final String APPLICATION_SUFFIX = ".appl";

    /**
     * Identifier for an ManagedElement type Process
     */
    private static final String PROCESS_SUFFIX = ".proc";

    /**
     * Identifier for an ManagedElement type Component
     */
    private static final String COMPONENT_SUFFIX = ".comp";

    /**
     * Identifier for an ManagedElement type Entity
     */
    private static final String ENTITY_SUFFIX = ".ent";

    public static final String REPLICATION_ROLE_ATTRIBUTE      = "ReplicationRole";

    /**
     * The "Cdmw."-prefixed form is the one passed to get_property_value. The bare attribute names
     * go to get_attribute.
     */
    public static final String REPLICATION_ROLE_FULL_ATTRIBUTE      = "Cdmw." + REPLICATION_ROLE_ATTRIBUTE;

    /**
     * Trigger Action enumeration
     */
    public enum TriggerAction {

        /**
        * Do not trigger restart/stop action
        */
        NO_ACTION,
        /**
        * Trigger restart process
        */
        RESTART_PROCESS,
        /**
         * Trigger restart application
         */
        RESTART_APPLICATION,
        /**
         * Trigger restart node
         */
        RESTART_NODE,
        /**
         * Trigger stop process
         */
        STOP_PROCESS,
        /**
         * Trigger stop application
         */
        STOP_APPLICATION,
        /**
           * Trigger stop node
           */
        STOP_NODE;
    };
    /**
     * This is true only after initInstance completes. checkInit uses it to refuse access to the
     * system reference before that point.
     */
    private boolean m_isInitialised = false;
    /**
     * Reference to current CDMW system
     */
    private eu.cardamom.CdmwPlatformMngt.System m_system;
    
    private NamingContextExt m_namingContext;

    /**
     * This must be set through setOrb before initInstance, and before any method that builds an
     * Any.
     */
    private ORB                m_orb = null;
    private static CdmwMDWAccessor         sm_instance  = null;
    private String                m_hostName;
    /**
     * Collection holding values interpreted from CDMW trace filters
     */
    private Map<Integer, Long>   m_cdmwLogLevelsMap = null;
    /**
     * This is 0 until setDaemonControllerPort is called. pingDaemonController builds its corbaloc
     * from this value.
     */
    private long                 m_daemonControllerPortNr;

    /**
     * This is 0 until set, and with 0 pingDaemonController returns false without any attempt.
     */
    private int m_corbaObjectsConnectRetries;
    
    /**
     * Name of the daemon controller object
     */
    private static final String DAEMON_CONTROLLER_OBJ_NAME = "daemon_controller";
    /**
     * String used to specify that the process should be restart
     */
    private static final String REQUESTED_STATE_RESTART = "RESTART";
    /**
     * Number of hex digits of a log level byte mask
     */
    private static final int LOG_LEVEL_MAXIMUM_LENGTH = 8;
    /*Exit codes*/
    private static final int RESTART_APPLICATION_EXIT_CODE = 1;
    /**
     * Exit codes 1 to 6 are the only non-zero codes letMeOut can produce. Each TriggerAction other
     * than NO_ACTION maps to exactly one of them.
     */
    private static final int RESTART_NODE_EXIT_CODE        = 2;
    private static final int RESTART_PROCESS_EXIT_CODE     = 3;
    private static final int STOP_APPLICATION_EXIT_CODE    = 4;
    private static final int STOP_NODE_EXIT_CODE           = 5;
    private static final int STOP_PROCESS_EXIT_CODE        = 6;
    /*End Exit codes*/

    private static final String SLASH = "/";
    private static final String COMMA = ",";
    private static final String STAR = "*";
    /**
     * Generate decomposed trace levels to be used as field required by setLevel/ActivateLevel traceult
     *
     * @return decomposed trace levels
     */
    public static String composeDisabledDiagnosticTraceString() {
    	// LOG_LEVELS_BIT_MASK & 1 is 1, so this returns "*,*,0x00000001". The lowest level bit
    	// stays set; it is not the DISABLE_DIAGNOSTIC_LEVEL_VALUE string.
    	return composeTraceLevel(null, null, convertIntLogLevelToByteMask(CdmwMDWAccessor.LOG_LEVELS_BIT_MASK & 1L));
    }
    
    /**
     * Generate decomposed trace levels to be used as field required by setLevel/ActivateLevel traceult
     *
     * @return decomposed trace levels
     */
    public static String composeEnabledDiagnosticTraceString() { 
        // This returns "*,*,0xFFFFFFFF".
        return composeTraceLevel(null, null, ENABLE_DIAGNOSTIC_LEVEL_VALUE);
    }

    public static String extractHostElementPathFromSynchrEntity(String p_entityPath) {
        String l_entSuffix = CdmwMDWAccessor.CDMWHOSTSYNCHRONIZATION_ENTITY_NAME
                             + CdmwMDWAccessor.ENTITY_SUFFIX;
        int l_idx = p_entityPath.indexOf(l_entSuffix);
        // The match must not be at index 0. One character before the entity name, the separator,
        // is dropped. For example, "sys/hostA/CdmwHostSynchronization.ent" gives "sys/hostA".
        // Paths without the suffix give "".
        if (l_idx > 0) {
            return p_entityPath.substring(0, l_idx - 1);
        }
        return "";
    }

    /**
     *  Check if the managed element path represents an CDMW Application
     *
     * @param p_elementPath the managed element path
     * @return true if it is an application else false
     **/
    public static boolean isApplication(String p_elementPath) {
        if (p_elementPath.endsWith(APPLICATION_SUFFIX)) {
            return true;
        }
        return false;
    }

    /**
     *  Check if the managed element path represents a CCM component
     *
     * @param p_elementPath the managed element path
     * @return true if it is a CCM component else false
     **/
    public static boolean isAComponent(String p_elementPath) {
        if (p_elementPath.endsWith(COMPONENT_SUFFIX)) {
            return true;
        }
        return false;
    }
    /**
     *  Check if the managed element path represents an CDMW Process
     *
     * @param p_elementPath the managed element path
     * @return true if it is a Process else false
     **/

    public static boolean isAProcess(String p_elementPath) {
        if (p_elementPath.endsWith(PROCESS_SUFFIX)) {
            return true;
        }
        return false;
    }

    /**
     *  Check if the managed element path represents an CDMW Entity
     *
     * @param p_elementPath the managed element path
     * @return true if it is an Entity else false
     **/
    public static boolean isAnEntity(String p_elementPath) {
        if (p_elementPath.endsWith(ENTITY_SUFFIX)) {
            return true;
        }
        return false;
    }

    /**
     * Extract attribute value
     *
     * @param p_propertySnapshot attribute value as PropertySnapshot
     * @return attribute value as String
     */
    public static String extractAttributeValue(PropertySnapshot p_propertySnapshot) {
        String l_result = null;
        InternalComponentStatus l_internalComponentStatus;
        AutoRestartInfo l_autoRestartInfo;
        RestartWarmth l_restartWarmth;
        FunctioningMode l_functioningMode;
        StringBuilder l_autoRestartBlder;
        // Enum and struct attributes are recognised by exact TypeCode equality. Other values are
        // recognised by their TCKind, and unmatched kinds give "Unknown type".
        TypeCode l_codeType = p_propertySnapshot.property_value.type();
        if (l_codeType.equal(RestartWarmthHelper.type())) {
            l_restartWarmth = RestartWarmthHelper.extract(p_propertySnapshot.property_value);
            // 0 maps to COLD_RESTART and every other value to RESTART.
            if (l_restartWarmth.value() == 0) {
                l_result = "COLD_RESTART";
            } else {
                l_result = "RESTART";
            }
        } else if (l_codeType.equal(FunctioningModeHelper.type())) {
            l_functioningMode = FunctioningModeHelper.extract(
                                    p_propertySnapshot.property_value);
            if (l_functioningMode.value() == 0) {
                l_result = "NORMAL_MODE";
            } else {
                l_result = "DERGADED_MODE";
            }
        } else if (l_codeType.equal(AutoRestartInfoHelper.type())) {
            l_autoRestartInfo = AutoRestartInfoHelper.extract(
                                    p_propertySnapshot.property_value);
            // No separator is appended before "Restart control", so a value reads like "Max
            // restart attempts: 3Restart control: USE_COUNTER".
            l_autoRestartBlder = new StringBuilder("Max restart attempts: ");
            l_autoRestartBlder.append(l_autoRestartInfo.max_nbr_of_restart_attempt);
            l_autoRestartBlder.append("Restart control: ");

            // Control value 2 gives IGNORE_ACTION, 1 gives IGNORE_COUNTER, and anything else gives
            // USE_COUNTER.
            if (l_autoRestartInfo.auto_restart_control.value() == 2) {
                l_autoRestartBlder.append("IGNORE_ACTION");
            } else if (l_autoRestartInfo.auto_restart_control.value() == 1) {
                l_autoRestartBlder.append("IGNORE_COUNTER");
            } else {
                l_autoRestartBlder.append("USE_COUNTER");
            }

            l_result = l_autoRestartBlder.toString();
        } else if (l_codeType.equal(RedundancyEltStateHelper.type())) {
            l_result = extractRedundancyStateFromAny(p_propertySnapshot.property_value);
        } else if (l_codeType.equal(InternalComponentStatusHelper.type())) {
            l_internalComponentStatus = InternalComponentStatusHelper.extract(
                                            p_propertySnapshot.property_value);

            // Values 5 and 6, and any value above 16, have no case and give "".
            switch (l_internalComponentStatus.value()) {
                case 0 :
                    l_result = "INTERNAL_COMPONENT_INITIAL";

                    break;

                case 1 :
                    l_result = "INTERNAL_COMPONENT_ACTIVATING";

                    break;

                case 2 :
                    l_result = "INTERNAL_COMPONENT_ACTIVATED";

                    break;

                case 3 :
                    l_result = "INTERNAL_COMPONENT_INITIALISING";

                    break;

                case 4 :
                    l_result = "INTERNAL_COMPONENT_INITIALISED";

                    break;

                case 7 :
                    l_result = "INTERNAL_COMPONENT_STARTING";

                    break;

                case 8 :
                    l_result = "INTERNAL_COMPONENT_STARTED";

                    break;

                case 9 :
                    l_result = "INTERNAL_COMPONENT_REMOVING";

                    break;

                case 10 :
                    l_result = "INTERNAL_COMPONENT_REMOVED";

                    break;

                case 11 :
                    l_result = "INTERNAL_COMPONENT_PASSIVATING";

                    break;

                case 12 :
                    l_result = "INTERNAL_COMPONENT_PASSIVATED";

                    break;

                case 13 :
                    l_result = "INTERNAL_COMPONENT_FAILED_ERROR";

                    break;

                case 14 :
                    l_result = "INTERNAL_COMPONENT_FAILED_TIMEOUT";

                    break;

                case 15 :
                    l_result = "INTERNAL_COMPONENT_FAILED_INVALID";

                    break;

                case 16 :
                    l_result = "INTERNAL_COMPONENT_UNKNOWN";

                    break;

                default :
                    l_result = "";
            }
        } else if (l_codeType.kind().value() == TCKind._tk_string) {
            l_result = p_propertySnapshot.property_value.extract_string();
        } else if (l_codeType.kind().value() == TCKind._tk_float) {
            l_result = Float.toString(p_propertySnapshot.property_value.extract_float());
        } else if (l_codeType.kind().value() == TCKind._tk_short) {
            l_result = Short.toString(p_propertySnapshot.property_value.extract_short());
        } else if (l_codeType.kind().value() == TCKind._tk_boolean) {
            l_result = Boolean.toString(p_propertySnapshot.property_value.extract_boolean());
        } else if (l_codeType.kind().value() == TCKind._tk_ulong) {
            l_result = Integer.toUnsignedString(p_propertySnapshot.property_value.extract_ulong());
        } else if (l_codeType.kind().value() == TCKind._tk_long) {
            l_result = Long.toString(p_propertySnapshot.property_value.extract_long());
        } else {
            l_result = "Unknown type";
        }

        return l_result;
    }

    /**
     * Provides mapping between CDMW diagnostic level and the one supported by the cockpit
     *
     * @param p_logLevel the CDMW diagnostic level
     * @return the diagnostic level supported by the cockpit
     */
    public static DiagnosticLevel convertFromCdmwLogLevelToDiagnosticLevel(long p_logLevel) {
        final Vector<Long> l_cdmwLevelMasks = new Vector<Long>(14);
        l_cdmwLevelMasks.add(1L);
        l_cdmwLevelMasks.add(2L);
        l_cdmwLevelMasks.add(4L);
        l_cdmwLevelMasks.add(8L);
        l_cdmwLevelMasks.add(16L);
        l_cdmwLevelMasks.add(I_INTERFACE_LEVEL);
        l_cdmwLevelMasks.add(32L);
        l_cdmwLevelMasks.add(64L);
        l_cdmwLevelMasks.add(128L);
        l_cdmwLevelMasks.add(256L);
        l_cdmwLevelMasks.add(512L);
        l_cdmwLevelMasks.add(1024L);
        l_cdmwLevelMasks.add(2048L);
        l_cdmwLevelMasks.add(4096L);
        l_cdmwLevelMasks.add(8192L);
        // This stays -1 when no listed bit is set. Cast to int it is -1, which matches no case and
        // yields NO_LEVEL.
        long l_cdmwMaxEnabledLevelMask = -1L;

        // the highest enabled mask in the list wins
        for (int l_idx = l_cdmwLevelMasks.size() - 1; l_idx >= 0; --l_idx) {
            // Scanning runs from the end of the list, so list position sets precedence, not bit
            // value. For example, 0x4000|8 gives INTERFACE_LEVEL because 0x4000 sits after 8. But
            // 0x4000|32 gives DEBUG_1 because 32 sits after 0x4000. Bits outside the list, such as
            // performance or security, are ignored.
            if ((p_logLevel & l_cdmwLevelMasks.get(l_idx)) != 0L) {
                l_cdmwMaxEnabledLevelMask = l_cdmwLevelMasks.get(l_idx);
                break;
            }
        }

        DiagnosticLevel l_diagnosticLevel = null;

        // The cast is lossless because every listed mask is below 2^31.
        switch ((int) l_cdmwMaxEnabledLevelMask) {
        case 1 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_FATAL;
            break;

        case 2 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_ERROR;
            break;

        case 4 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_WARN;
            break;

        case 8 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_INFO;
            break;

        case 16 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_INFO;
            break;

        case 32 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_1;
            break;

        case 64 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_2;
            break;

        case 128 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_3;
            break;

        case 256 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_4;
            break;

        case 512 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_5;
            break;

        case 1024 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_6;
            break;

        case 2048 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_7;
            break;

        case 4096 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_8;
            break;

        case 8192 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_9;
            break;

        case (int) I_INTERFACE_LEVEL :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_INTERFACE_LEVEL;
            break;

        default :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_NO_LEVEL;
        }

        return l_diagnosticLevel;
    }

    /**
     * Provides mapping between CDMW diagnostic level and the one supported by the cockpit
     *
     * @param p_logLevel the CDMW diagnostic level
     * @return the diagnostic level supported by the cockpit
     */
    public static DiagnosticLevel convertFromCdmwDiagnosticMessage(long p_logLevel) {
        DiagnosticLevel l_diagnosticLevel = null;
        // Only the low 21 bits are kept, up to and including the security bit (0x00100000). For
        // example, 0x00200001 masks to 1 and gives FATAL.
        final long l_loglevel = (LOG_LEVELS_BIT_MASK & p_logLevel);

        // Exactly one bit must remain for a match. A combined value such as 3, or the performance
        // bit alone, falls to NO_LEVEL.
        switch ((int) l_loglevel) {
        case 1 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_FATAL;
            break;

        case 2 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_ERROR;
            break;

        case 4 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_WARN;
            break;

        case 8 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_INFO;
            break;

        case 16 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_INFO;
            break;

        case 32 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_1;
            break;

        case 64 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_2;
            break;

        case 128 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_3;
            break;

        case 256 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_4;
            break;

        case 512 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_5;
            break;

        case 1024 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_6;
            break;

        case 2048 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_7;
            break;

        case 4096 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_8;
            break;

        case 8192 :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_DEBUG_9;
            break;

        case (int) I_INTERFACE_LEVEL :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_INTERFACE_LEVEL;
            break;

        case (int) I_SECURITY_LOG_LEVEL :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_SECURITY_LOG_LEVEL;
            break;

        default :
            l_diagnosticLevel =   DiagnosticLevel.DiagnosticLevel_NO_LEVEL;
        }

        return l_diagnosticLevel;
    }

    /**
     * Provide a byte mask for a trace level as an String
     * @param p_lintLevel the intended trace level
     * @return the intended trace level as hex string
     */
    public static String convertIntLogLevelToByteMask(long p_lintLevel) {
    	String l_level = Long.toHexString(p_lintLevel);
    	
    	// Hex shorter than 8 digits is left-padded with zeros. For example, 0x4000 gives "4000",
    	// which has 4 digits, so "%4.4s" of the zero string adds "0000", yielding "0x00004000".
    	// Longer values are kept whole, and a negative long gives 16 digits.
    	if (l_level.length() < CdmwMDWAccessor.LOG_LEVEL_MAXIMUM_LENGTH) {
			int l_leadingZeroSize = CdmwMDWAccessor.LOG_LEVEL_MAXIMUM_LENGTH - l_level.length();
    		String l_leadingZeroPrefix = String.format("%" + l_leadingZeroSize + "." + l_leadingZeroSize + "s", "00000000");
    		l_level = l_leadingZeroPrefix + l_level;
    	}
    	return "0x"+ l_level;
    }

    /**
     * Call System.exit with the given code.
     * @param p_code Application exit code
     */
    private static void letMeOutWithCode(int p_code) {
        System.exit(p_code);
    }

    /**
     * Singleton access method.
     * @return the single instance of this class
     */
    public static CdmwMDWAccessor getInstance() {
        // The instance is created on first call. All callers share one ORB, system reference and
        // naming context.
        if (sm_instance == null) {
            sm_instance = new CdmwMDWAccessor();
        }
        return sm_instance;
    }

    /**
     * Provides the requested state attribute name.
     *
     * @return REQUESTED_STATE_ATTRIBUTE_NAME
     */
    public static String getRequestedStateAttributeName() {
        return REQUESTED_STATE_ATTRIBUTE_NAME;
    }
    
    /**
     * Check If the class data was successfully initialised
     *
     * @throws MdwConnectionNotEstablished if the class data wasn't initialised yet
     */
    private void checkInit() throws MdwConnectionNotEstablished {
        // Every accessor guarded by this check throws until initInstance has succeeded.
        if (!m_isInitialised) {
            throw new MdwConnectionNotEstablished(CdmwMDWAccessor.class.getSimpleName() + " class data not initialised !");
        }
    }
    
    /**
     * Provides the "ATTACHED" requested state value.
     *
     * @return the "ATTACHED" Any attribute value.
     */
    public Any getAttachedStateValue() {
        return getRequestedStateValue(REQUESTED_STATE_ATTACHED);
    }
    

    /**
     * Provides the "DETACHED" requested state value.
     *
     * @return the "DETACHED" Any attribute value.
     */
    public Any getDetachedStateValue() {
        return getRequestedStateValue(REQUESTED_STATE_DETACHED);
    }


    /**
     * Provides the "RESTART" requested state value.
     *
     * @return the "RESTART" Any attribute value.
     */
    public Any getRestartStateValue() {
        return getRequestedStateValue(REQUESTED_STATE_RESTART);
    }


    /**
     * Provides the "1" Any value regarding the LComm re-establishment attribute value.
     *
     * @return "LCOMM_AUTOMATIC_RE_ESTABLISHMENT_VALUE" value.
     */
    public Any getAutomaticReEstablishmentLCommValue() {
        // This requires setOrb to have been called first; the Any is created from that ORB.
        Any l_anyValue = getOrb().create_any();
        l_anyValue.insert_short(LCOMM_AUTOMATIC_RE_ESTABLISHMENT_VALUE);
        return l_anyValue;
    }

    /**
     * Provides the "0" Any value regarding the LComm re-establishment attribute value.
     *
     * @return "LCOMM_NO_AUTOMATIC_RE_ESTABLISHMENT_VALUE" value.
     */
    public Any getNOAutomaticReEstablishmentLCommValue() {
        Any l_anyValue = getOrb().create_any();
        l_anyValue.insert_short(LCOMM_NO_AUTOMATIC_RE_ESTABLISHMENT_VALUE);
        return l_anyValue;
    }

    /**
     * Provides the ORB.
     *
     * @return ORB
     */
    public ORB getOrb() {
        return m_orb;
    }

    /**
     * The value is a plain CORBA string Any, as the requested state attribute expects.
     */
    private Any getRequestedStateValue(String p_requestedState) {
        Any l_anyValue = getOrb().create_any();
        l_anyValue.insert_string(p_requestedState);
        return l_anyValue;
    }
    
    /**
     * Provides the status observer name of the local host.
     *
     * @return the status observer name
     * @throws MdwConnectionNotEstablished
     */
    public String getStatusObserverName() throws MdwConnectionNotEstablished {
        // The name is the prefix followed by the local host's name as the system reports it.
        StringBuilder l_observerName = new StringBuilder(CdmwMDWAccessor.STATUS_OBSERVER_PREFIX);
        Host l_host = getHost();
        l_observerName.append(l_host.name());

        return l_observerName.toString();
    }
    
    /**
     * Provides the CDMW system.
     *
     * @return the system reference
     * @throws MdwConnectionNotEstablished
     */
    public eu.cardamom.CdmwPlatformMngt.System getSystem() throws MdwConnectionNotEstablished {
        checkInit();
        return m_system;
    }
    /**
     * Provides mapping between the Cockpit actions to trigger and the MDW's
     * exit codes
     *
     * @param p_actionToTrigger the Cockpit action to trigger
     */
    public static void letMeOut(TriggerAction p_actionToTrigger) {
        // NO_ACTION, and any value without a case, exits with 0, a code distinct from every action
        // code.
        int l_code = 0;

        switch (p_actionToTrigger) {
        case RESTART_APPLICATION :
            l_code = RESTART_APPLICATION_EXIT_CODE;
            break;

        case RESTART_NODE :
            l_code = RESTART_NODE_EXIT_CODE;
            break;

        case RESTART_PROCESS :
            l_code = RESTART_PROCESS_EXIT_CODE;
            break;

        case STOP_APPLICATION :
            l_code = STOP_APPLICATION_EXIT_CODE;
            break;

        case STOP_NODE :
            l_code = STOP_NODE_EXIT_CODE;
            break;

        case STOP_PROCESS :
            l_code = STOP_PROCESS_EXIT_CODE;
            break;

        default :
            break;
        }

        // This call terminates the JVM, so letMeOut never returns to its caller.
        letMeOutWithCode(l_code);
    }

    /**
     * Generate trace levels to be used as field required by setLevel/ActivateLevel traceult
     *
     * @param p_domain the domain
     * @param p_component the component
     * @param p_level the level
     * @return the trace levels
     */
    public static String composeTraceLevel(String p_domain, String p_component, String p_level) {
        StringBuilder l_levelBuilder = new StringBuilder();

        // A null domain or component becomes "*". For example, (null, "X", "0x00000008") gives
        // "*,X,0x00000008". p_level is appended as given, with null appearing as the text "null".
        if (p_domain == null) {
            l_levelBuilder.append(STAR);
        } else {
            l_levelBuilder.append(p_domain);
        }

        l_levelBuilder.append(COMMA);

        if (p_component == null) {
            l_levelBuilder.append(STAR);
        } else {
            l_levelBuilder.append(p_component);
        }

        l_levelBuilder.append(COMMA);
        l_levelBuilder.append(p_level);
        return l_levelBuilder.toString();
    }
    
    /**
     * Convert a hex byte mask string to a trace level value
     * 
     * @param p_strMask the byte mask string
     * @return the trace level value, 0 if the mask cannot be parsed
     */
    public static long convertByteMaskLogLevelToInt(String p_strMask) {
        // p_strMask must not be null. An empty or blank mask gives 0.
        String l_mask = p_strMask.trim();
        long l_level = 0;

        // The comparison ignores case, so "0xffffffff" also matches. This token maps to the fixed
        // all-levels constant, not to the numeric value of the hex string.
        if (l_mask.equalsIgnoreCase(ENABLE_DIAGNOSTIC_LEVEL_VALUE)) {
            // all trace levels
            l_level = 137432662015L;
        } else if (!l_mask.isEmpty()) {
            try {
                // Long.decode accepts a "0x", "0X" or "#" prefix, a leading sign, and octal with a
                // leading 0. Any other text, or a value beyond the long range, is caught below and
                // reported as 0.
                l_level = Long.decode(l_mask);
            } catch (NumberFormatException l_nfex) {
                l_level = 0L;
            }

        }

        return l_level;
    }
    /**
     * Provides the mapping between the diagnostic level supported by the cockpit and the trace filter levels used in the MDW
     *
     * @param p_logLevel the diagnostic level to be converted
     * @return the correspondent CDMW trace level
     * @throws IllegalArgumentException if p_logLevel is SECURITY_LOG_LEVEL
     */
    public long convertFromDiagnosticLevelToCdmwLogLevel(DiagnosticLevel p_logLevel) {
        // The security log level has no cumulative entry and is refused outright rather than
        // mapped to the default.
        if (p_logLevel.value() == DiagnosticLevel._DiagnosticLevel_SECURITY_LOG_LEVEL){
            throw new IllegalArgumentException("Cannot convert SECURITY_LOG_LEVEL to CDMW level.");
        }
        
        // Keys come from the constructor's cumulative table. Any DiagnosticLevel value not in the
        // table falls back to mask 8.
        return m_cdmwLogLevelsMap.getOrDefault(p_logLevel.value(), 8L);
    }

    /**
     * Decompose the string representation of trace levels
     *
     * @param p_traceLevel trace level as string
     * @return the trace levels representation
     */
    public static String[] decomposeTraceLevel(String p_traceLevel) {
        final String l_blank = " ";
        String[] l_result = {l_blank, l_blank, l_blank};
        // The result always has three slots, and slots with no token keep a single blank.
        // StringTokenizer skips empty fields, so ",,x" puts "x" in slot 0. Tokens after the third
        // are dropped.
        StringTokenizer l_tokenizer = new StringTokenizer(p_traceLevel, COMMA, false);

        for (int l_index = 0; l_tokenizer.hasMoreTokens() && (l_index < l_result.length); ++l_index) {
            l_result[l_index] = l_tokenizer.nextToken();
        }

        return l_result;
    }

    /**
     * Get Any value of a managed element attribute
     *
     * @param p_element the managed element to get the attribute from
     * @param p_attributeName attribute name
     * @param p_isUserDefined true if it is user defined
     * @return the attribute value
     * @throws AttributeNotFound
     */
    public static Any getAttributeOnElement(ManagedElement p_element, String p_attributeName, boolean p_isUserDefined)  throws AttributeNotFound {
        // Without the flag, the pre-defined owner is used. The same attribute name can exist under
        // both owners.
        Owner l_owner = Owner.PRE_DEFINED;
        if (p_isUserDefined) {
            l_owner = Owner.USER_DEFINED;
        }
        return (p_element.get_attribute(p_attributeName, l_owner));
    }

    /**
     * Wrap a string into an Any value.
     *
     * @return an Any Object containing the p_propertyValue string.
     */
    public Any createAnyPropertyValueFromString(String p_propertyValue) {
        Any l_anyValue = getOrb().create_any();
        l_anyValue.insert_string(p_propertyValue);
        return l_anyValue;
    }

    /**
     * Get the application referenced by the element path
     *
     * @param p_applicationElementPath the application path
     * @return the Application referenced by p_applicationElementPath
     * @throws MdwConnectionNotEstablished
     * @throws SystemException
     */
    public Application getApplication(String p_applicationElementPath) throws MdwConnectionNotEstablished, SystemException  {
        checkInit();
        return ApplicationHelper.narrow(getManagedElementFromSystem(p_applicationElementPath));
    }


    /**
     * Get the requested attribute p_attributeName from the parent managed element p_managedElementPath 
     *  <p>
     * @param p_managedElementPath managed element path 
     * @param p_attributeName attribute name
     * @param p_propertyValue not used
     * @param p_isUserDefined true object s user defined 
     * @return get the attribute
     * @throws AttributeNotFound, SystemException
     */
    public  Any getAttributeOnElement(String p_managedElementPath, String p_attributeName, org.omg.CORBA.Object p_propertyValue,
                                      boolean p_isUserDefined) throws AttributeNotFound, SystemException {
        return getAttributeOnElement(getManagedElementFromSystem(p_managedElementPath), p_attributeName, p_isUserDefined) 
;
    }

    /**
     * Get the component referenced by the element path
     *
     * @param p_componentElementPath the component path
     * @return the CcmComponent referenced by p_componentElementPath
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public CcmComponent getComponent(String p_componentElementPath) throws MdwConnectionNotEstablished, SystemException {
        checkInit();
        return CcmComponentHelper.narrow(getManagedElementFromSystem(p_componentElementPath));
    }

    /**
     * Get the redundancy state of a component
     *
     * @param p_componentElementPath the component path
     * @return the Redundancy State of the Component referenced by p_componentElementPath
     * @throws SystemException, MdwConnectionNotEstablished, PropertyNotFound
     */
    public String getComponentReplicationRole(String p_componentElementPath) throws SystemException, MdwConnectionNotEstablished, PropertyNotFound {
        CcmComponent l_component = getComponent(p_componentElementPath);
        Any l_any = getOrb().create_any();
        try {
            l_any = l_component.get_property_value(REPLICATION_ROLE_FULL_ATTRIBUTE);
        } catch (InvalidPropertyName l_excInvalidPropertyName) {
            // An unknown replication role property is reported to the caller as PropertyNotFound.
            throw new PropertyNotFound();
        }

        // Without the throw above, l_any would still be the empty Any created before the try.
        return extractRedundancyStateFromAny(l_any);
    }
    
    /**
     * Extract value of ReplicationRole attribute as string
     * 
     * @param p_anyRedundancyState the redundancy state as Any
     * @return the textual representation of the redundancy state
     */
    public static String extractRedundancyStateFromAny(Any p_anyRedundancyState) {
        String l_result = null;
        RedundancyEltState l_redundancyEltState = RedundancyEltStateHelper.extract(p_anyRedundancyState);

        // Values outside 0 to 3 give "Not Available" rather than failing.
        switch (l_redundancyEltState.value()) {
        case 0 :
            l_result = "No Redundancy";
            break;

        case 1 :
            l_result = "Redundancy state primary";
            break;

        case 2 :
            l_result = "Redundancy state passive";
            break;

        case 3 :
            l_result = "Redundancy state active";
            break;

        default :
            l_result = "Not Available";
        }

        return l_result;
    }

    /**
     * Get the diagnostic distribution level of a domain from the local collector of the process host.
     *
     * @param p_elementPath the process element path
     * @param p_diagnosticDomain the diagnostic domain
     * @return the diagnostic level, null if none is found
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public DiagnosticLevel getDiagnosticDistributionLevel(String p_elementPath, String p_diagnosticDomain) throws MdwConnectionNotEstablished {
        eu.cardamom.CdmwPlatformMngt.Process l_process = null;
        l_process = getProcess(p_elementPath);

        String l_hostName = l_process.get_host().name();
        String l_collectorsName = "LocalCollector";
        // searchCollectorInRepository can also return null, for example for a remote host in an
        // excluded status. That case is turned into the exception below, so this method never
        // returns a result without a collector.
        Collector l_localCollector = searchCollectorInRepository(l_hostName, l_collectorsName);

        if (l_localCollector == null) {
            throw new MdwConnectionNotEstablished("TRACE COLLECTOR " + l_collectorsName + " NOT FOUND for host " + l_hostName);
        }
        
        // The last filter with both domain and component empty is remembered as the "*,*"
        // fallback. It is used only when no filter matches the requested domain.
        Long  l_starStarLevel = null;
        DiagnosticLevel l_result = null;
        TraceFilter[] l_tf = l_localCollector.get_trace_filters();
        
        if (l_tf != null) {
                for (int l_i = 0; l_i < l_tf.length; l_i++) {
                    if ( l_tf[l_i].the_domain.isEmpty() 
                         && l_tf[l_i].the_component_name.isEmpty() )
                    {
                        l_starStarLevel = l_tf[l_i].the_value;
                    }
                    
                    // The first filter with an equal domain wins. When the requested domain is
                    // empty, that filter must also have an empty component, so it is the same
                    // "*,*" filter.
                    if ( l_tf[l_i].the_domain.equals(p_diagnosticDomain) 
                            && ( ( ! p_diagnosticDomain.isEmpty() )|| l_tf[l_i].the_component_name.isEmpty()) )
                        {
                        long l_intDiagnosticDistributionLevel = l_tf[l_i].the_value;
                        l_result = CdmwMDWAccessor.convertFromCdmwLogLevelToDiagnosticLevel(l_intDiagnosticDistributionLevel);
                        break;
                                            
                        }
                }
            
            if ( (l_result == null) && (l_starStarLevel != null) ) {  
                l_result = CdmwMDWAccessor.convertFromCdmwLogLevelToDiagnosticLevel(l_starStarLevel);
            
            }
            
            // The result is null when the collector has no filters, or when neither a domain match
            // nor a "*,*" filter exists.
            return l_result;
        }
        
        return l_result;
    }

    /**
     * Get the diagnostic level attribute from the managed element p_elementPath 
     *  <p>
     * @param p_elementPath managed element path 
     * @return DiagnosticLevel
     */
    public  DiagnosticLevel getDiagnosticGenerationLevel(String p_elementPath) throws Exception {
        DiagnosticLevel l_result = null;
        
        // Precondition: initInstance must have run, since m_system is used without checkInit.
        ManagedElement l_element = m_system.get_element(p_elementPath);
        Any l_anyDiagnosticLevel = getOrb().create_any();

        l_anyDiagnosticLevel = l_element.get_attribute(DIAGNOSTIC_LEVEL_FIELD_NAME, Owner.PRE_DEFINED);
        String l_strDiagnosticLevel = l_anyDiagnosticLevel.extract_string();
        String[] l_gotTraceLevel = decomposeTraceLevel(l_strDiagnosticLevel);
        // Slot 2 of the decomposed filter is the mask. For example, "*,*,0x00000008" gives 8,
        // which becomes INFO.
        long l_intDiagnosticLevel = convertByteMaskLogLevelToInt(l_gotTraceLevel[2]);
        l_result = convertFromCdmwLogLevelToDiagnosticLevel(l_intDiagnosticLevel);
        return l_result;
    }

    /**
     * Check whether the element p_elementPath is the Global Supervision Host.
     *
     * @return true if the element p_elementPath is the Global Supervision Host else false
     */
    public boolean isGlobalCDMWSupervisionHost(String p_elementPath) throws MdwConnectionNotEstablished {
        checkInit();
        boolean l_result = false;

        try {
            final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();
            ManagedElement l_element = l_theSystem.get_element(p_elementPath);

            Any l_anyGlobalSupHostName = l_theSystem.get_attribute(GLOBAL_CDMW_SUPERVISION_HOST_FIELD_NAME,
                                         Owner.PRE_DEFINED);
            String l_globalSupHostName = l_anyGlobalSupHostName.extract_string();
            // The element's name, not its path, is compared exactly with the supervision host
            // attribute. A missing attribute counts as false.
            if (l_element.name().compareTo(l_globalSupHostName) == 0) {
                l_result = true;
            }
        } catch (AttributeNotFound ex) {
            l_result = false;
        }

        return l_result;
    }

    /**
     * Check whether the current node is the Global Supervision Host
     *
     * @return true if current host is the Global Supervision Host else false
     */
    public boolean isGlobalCDMWSupervisionHost() throws MdwConnectionNotEstablished {
        checkInit();
        boolean l_result = false;

        try {
            final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();
            Host l_element = getHost();
            Any l_anyGlobalSupHostName = l_theSystem.get_attribute(GLOBAL_CDMW_SUPERVISION_HOST_FIELD_NAME, Owner.PRE_DEFINED);
            String l_globalSupHostName = l_anyGlobalSupHostName.extract_string();
            // This compares the local host's name exactly, whereas getHost matched it ignoring
            // case.
            if (l_element.name().compareTo(l_globalSupHostName) == 0) {
                l_result = true;
            }
        } catch (AttributeNotFound l_ex) {
            l_result = false;
        }

        return l_result;
    }

    /**
     * Get the Global Supervision Host of the MDW
     *
     * @return element path of the global supervision host otherwise empty string
     */
    public String getGlobalCDMWSupervisionHost() throws MdwConnectionNotEstablished {
        String l_result = "";

        try {
            final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();
            Any l_anyGlobalSupHostName = l_theSystem.get_attribute(GLOBAL_CDMW_SUPERVISION_HOST_FIELD_NAME, Owner.PRE_DEFINED);
            String l_globalSupHostName = l_anyGlobalSupHostName.extract_string();

            int l_hostsNbr = l_theSystem.get_number_of_hosts();
            HostsHolder l_hostsHolder = new HostsHolder();
            HostsIteratorHolder l_hostsIteratorHolder = new HostsIteratorHolder();

            l_theSystem.get_all_hosts(l_hostsNbr, l_hostsHolder, l_hostsIteratorHolder);

            for (int l_hostsIndex = 0; l_hostsIndex < l_hostsNbr; l_hostsIndex++) {
                Host l_element = l_hostsHolder.value[l_hostsIndex];
                // The element path of the matching host is returned. The result is "" if the
                // attribute is missing or no host name matches exactly.
                if (l_element.name().compareTo(l_globalSupHostName) == 0) {
                    l_result = l_element.element_path();
                    break;
                }
            }
        } catch (AttributeNotFound l_ex) {
            l_result = "";
        }

        return l_result;
    }

    /**
     * Get the AutoRestartInfo attribute of a process.
     *
     * @param p_element the proc reference
     * @return the AutoRestartInfo attribute of the process referenced by p_element
     * @throws AttributeNotFound
     */
    public static  AutoRestartInfo getAutoRestartInfo(eu.cardamom.CdmwPlatformMngt.Process p_element) throws AttributeNotFound {
        Any l_anyAutoRestartInfo = p_element.get_attribute(AUTO_RESTART_INFO_FIELD_NAME,  Owner.PRE_DEFINED);
        AutoRestartInfo l_result = AutoRestartInfoHelper.extract(l_anyAutoRestartInfo);
        return l_result;
    }

    /**
     * Set the AutoRestartInfo attribute of a process.
     *
     * @param p_element the proc reference
     * @param p_info contains the new AutoRestartInfo attribute value
     * @throws AttributeNotFound, ReadOnlyAttribute, IncompatibleStatus
     */
    public void setAutoRestartInfo(eu.cardamom.CdmwPlatformMngt.Process p_element, AutoRestartInfo p_info)
    throws AttributeNotFound, ReadOnlyAttribute, IncompatibleStatus {
        // This uses m_orb directly, so setOrb must have been called first.
        Any l_anyAutoRestartInfo = m_orb.create_any();
        AutoRestartInfoHelper.insert(l_anyAutoRestartInfo, p_info);
        p_element.set_attribute(AUTO_RESTART_INFO_FIELD_NAME, l_anyAutoRestartInfo, Owner.PRE_DEFINED);
    }

    /**
     * Get the entity referenced by the element path
     *
     * @param p_entityElementPath the entity path
     * @return the Entity referenced by p_entityElementPath
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public Entity getEntity(String p_entityElementPath) throws MdwConnectionNotEstablished, SystemException {
        checkInit();
        return EntityHelper.narrow(getManagedElementFromSystem(p_entityElementPath));
    }

    /**
     * Get the system of an external MDW supervision.
     *
     * @param p_externalCdmwSupervisionHostName the host name
     * @param p_externalSupervisionPort the port number
     * @return the MDW System reference
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public eu.cardamom.CdmwPlatformMngt.System getExternalSystem(String p_externalCdmwSupervisionHostName, int p_externalSupervisionPort) 
            throws MdwConnectionNotEstablished {
        eu.cardamom.CdmwPlatformMngt.System l_externalSystem = null;
        if (m_orb == null) {
            throw new MdwConnectionNotEstablished("EXTERNAL_MDW_CONNECTION_NOT_ESTABLISHED");
        }

        try {
            // Only the ORB is needed here; initInstance is not required. The external supervision
            // object is looked up by its corbaloc key on the given port.
            String l_externalSystemCorbaloc = composeCorbaloc(p_externalCdmwSupervisionHostName, Integer.toString(p_externalSupervisionPort), "CdmwPlatformMngtSupervision");
            org.omg.CORBA.Object l_object = m_orb.string_to_object(l_externalSystemCorbaloc);

            if (l_object == null) {
                throw new MdwConnectionNotEstablished("EXTERNAL_MDW_CONNECTION_NOT_ESTABLISHED");
            }

            l_externalSystem = SystemHelper.narrow(l_object);

            if (l_externalSystem == null) {
                throw new MdwConnectionNotEstablished("EXTERNAL_MDW_CONNECTION_NOT_ESTABLISHED");
            }
        } catch (TRANSIENT l_excTransient) {
            // Only TRANSIENT is wrapped; other CORBA system exceptions propagate unchanged.
            throw new MdwConnectionNotEstablished(l_excTransient);
        }

        return l_externalSystem;
    }

    /**
     * Get the FT component group referenced by the element path
     *
     * @param p_componentGroupElementPath the component group path
     * @return the FTGroup referenced by p_componentGroupElementPath
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public FTGroup getFTComponentGroup(String p_componentGroupElementPath) throws MdwConnectionNotEstablished, SystemException {
        checkInit();
        return FTGroupHelper.narrow(getManagedElementFromSystem(p_componentGroupElementPath));
    }

    /**
     * Get the redundancy component group referenced by the element path
     *
     * @param p_componentGroupElementPath the component group path
     * @return the RedundancyGroup referenced by p_componentGroupElementPath
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public RedundancyGroup getComponentGroup(String p_componentGroupElementPath) throws MdwConnectionNotEstablished, SystemException {
        checkInit();
        return RedundancyGroupHelper.narrow(getManagedElementFromSystem(p_componentGroupElementPath));
    }

    /**
     * Get host by element path
     *
     * @param p_hostElementPath the host path
     * @return host specified by the element path
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public Host getHost(String p_hostElementPath) throws MdwConnectionNotEstablished, SystemException {
        checkInit();
        return HostHelper.narrow(getManagedElementFromSystem(p_hostElementPath));
    }

    /**
     * Get the local host.
     *
     * @return the Host named as the local host, null if not found
     * @throws MdwConnectionNotEstablished
     */
    public Host getHost() throws MdwConnectionNotEstablished {
        checkInit();
        Host l_result = null;
        final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();

        // All hosts are requested in one batch, so the loop reads them all from the holder and
        // never from the iterator.
        int l_hostsNbr = l_theSystem.get_number_of_hosts();
        HostsHolder l_hosts = new HostsHolder();
        HostsIteratorHolder l_hostsHldr = new HostsIteratorHolder();

        l_theSystem.get_all_hosts(l_hostsNbr, l_hosts, l_hostsHldr);

        // The comparison with the local host name ignores case. The result is null when no host
        // matches.
        for (int l_hostsIndex = 0; l_hostsIndex < l_hostsNbr; l_hostsIndex++) {
            Host l_element = l_hosts.value[l_hostsIndex];
            if (l_element.name().compareToIgnoreCase(m_hostName)== 0) {
                l_result = l_element;
                break;
            }
        }

        return l_result;
    }

    /**
     * Get the load balancing component group referenced by the element path
     *
     * @param p_componentGroupElementPath the component group path
     * @return the LBGroup referenced by p_componentGroupElementPath
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public LBGroup getLBComponentGroup(String p_componentGroupElementPath) throws MdwConnectionNotEstablished, SystemException {
        checkInit();
        return LBGroupHelper.narrow(getManagedElementFromSystem(p_componentGroupElementPath));
    }

    /**
     * Get the managed element referenced by the element path
     *
     * @param p_element_path the element path
     * @return the ManagedElement referenced by p_element_path
     * @throws SystemException
     */
    private ManagedElement getManagedElementFromSystem(String p_element_path) throws SystemException {
        // This is not guarded by checkInit, so m_system must already be set.
        return m_system.get_element(p_element_path);
    }

    /**
     * Check if a CDMW managed element referenced by  p_elementPath already exists
     *
     * @param p_elementPath the element path
     * @return true if the element exists, false otherwise
     */
    public boolean checkMngdElementExistance(String p_elementPath) {
        boolean l_result = false;
        try {
            getManagedElementFromSystem(p_elementPath);
            l_result = true;
        } catch (SystemException l_excSystem) {
            l_result = false;
        }
        return l_result;
    }
    

    /**
     * Get the process referenced by p_processElementPath
     *
     * @param p_processElementPath the process path
     * @return the process referenced by p_processElementPath
     * @throws MdwConnectionNotEstablished and SystemException if the system fails to find the element or if it is not a process
     */
    public eu.cardamom.CdmwPlatformMngt.Process getProcess(String p_processElementPath) throws MdwConnectionNotEstablished, SystemException {
        checkInit();
        return ProcessHelper.narrow(getManagedElementFromSystem(p_processElementPath));
    }

    /**
     * Get the masked status of a process or application.
     *
     * @param p_elementPath the element path
     * @return the masked status derived from the relevant indicator of p_elementPath
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public ManagedElementMaskedStatusType getRelavantIndicator(String p_elementPath) throws MdwConnectionNotEstablished, SystemException {
        ManagedElementMaskedStatusType l_result = ManagedElementMaskedStatusType.UNMASKED;
        boolean l_relevantIndicator = false;

        // Only paths ending in ".proc" or ".appl" are read. Any other path keeps the indicator
        // false and so is reported as MASKED.
        if (p_elementPath.endsWith(PROCESS_SUFFIX)) {
            final eu.cardamom.CdmwPlatformMngt.Process l_process = getProcess(p_elementPath);
            l_relevantIndicator = l_process.get_indicator_relevant_status();
        } else if (p_elementPath.endsWith(APPLICATION_SUFFIX)) {
            final Application l_application = getApplication(p_elementPath);
            l_relevantIndicator = l_application.get_indicator_relevant_status();
        }
        
        l_result = l_relevantIndicator ? ManagedElementMaskedStatusType.UNMASKED : ManagedElementMaskedStatusType.MASKED;
        return l_result;
    }

    /**
     * Initialise the instance data
     *
     * @param p_hostName the local host name
     * @param p_system MDW system handler
     * @param p_namingContext MDW naming context handler
     * @throws CCMException
     */
    public void initInstance(String p_hostName, eu.cardamom.CdmwPlatformMngt.System p_system, NamingContextExt p_namingContext) throws CCMException {
        // Precondition: setOrb must already have been called, because the timeout policy is
        // applied with this ORB. The host name is stored even when initialisation fails below.
        m_hostName = p_hostName;

        final long l_corbaTimeout = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getCorbaTimeout();
        // The system reference is replaced by one carrying the configured relative round-trip
        // timeout. Every later call through m_system is therefore bounded by that timeout.
        final org.omg.CORBA.Object l_capsule = ORBSupport.setRelativeRTTimeoutPolicy(getOrb(), p_system, l_corbaTimeout);

        m_system = SystemHelper.narrow(l_capsule);

        if (null == m_system) {
            throw new CCMException("Null system or process reference ", CCMExceptionReason.OBJECT_NOT_FOUND);
        }
        
        m_namingContext = p_namingContext;

        if (m_namingContext == null) {
            throw new CCMException("Null naming context reference ", CCMExceptionReason.OBJECT_NOT_FOUND);
        }
        
        // This flag is set last, so any failure above leaves checkInit refusing all guarded
        // accessors.
        m_isInitialised = true;
    }

    /**
     * Returns the name of the Node owning the current process.
     *
     * @return The Node owning the current process
     */
    public String getLocalHostname() {
        return m_hostName;
    }

    /**
     * Check if LComm element path represents an LogiComm (LP/Comm)
     *
     * @param p_elementPath
     * @return true if it is a Logical Communication Link else false
     * @throws MdwConnectionNotEstablished
     */
    public boolean isLogiComm(String p_elementPath) throws MdwConnectionNotEstablished {
        checkInit();
        boolean l_result = false;

        try {
            final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();
            ManagedElement l_entityElement = l_theSystem.get_element(p_elementPath);

            // The entity type is a user-defined attribute. An element without it counts as not a
            // logical link.
            final Any l_anyPropVal = l_entityElement.get_attribute(LP_COMM_ENTITY_TYPE_ATTRIBUTE_NAME, Owner.USER_DEFINED);
            String l_entityType = l_anyPropVal.extract_string();

            if (l_entityType.compareTo(L_COMM_ENTITY_TYPE_ATTRIBUTE_VALUE) == 0) {
                l_result = true;
            }
        } catch (AttributeNotFound l_ex) {
            l_result = false;
        }

        return l_result;
    }

    /**
     * Check if LComm element path represents a Physical communication link
     *
     * @param p_elementPath
     * @return true if it is a Physical Communication Link else false
     * @throws MdwConnectionNotEstablished
     */
    public boolean isPhyComm(String p_elementPath) throws MdwConnectionNotEstablished {
        checkInit();
        boolean l_result = false;

        try {
            final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();
            ManagedElement l_entityElement = l_theSystem.get_element(p_elementPath);

            // An element without the user-defined entity type counts as not a physical link.
            final Any l_anyPropVal = l_entityElement.get_attribute(LP_COMM_ENTITY_TYPE_ATTRIBUTE_NAME, Owner.USER_DEFINED);
            String l_entityType = l_anyPropVal.extract_string();

            if (l_entityType.compareTo(P_COMM_ENTITY_TYPE_ATTRIBUTE_VALUE) == 0) {
                l_result = true;
            }
        } catch (AttributeNotFound l_ex) {
            l_result = false;
        }

        return l_result;
    }

    /**
     * The trace producer is looked up in the local naming context as
     * "<host>/<application>/<process>/TRACE/TraceProducer", using the process's host and parent
     * names.
     */
    TraceProducer retrieveTraceProducerFromProcessPath(String p_elementPath) 
            throws SystemException, MdwConnectionNotEstablished, CannotProceed, InvalidName, NotFound {

        eu.cardamom.CdmwPlatformMngt.Process l_process = getProcess(p_elementPath);

        String l_hostName = l_process.get_host().name();
        String l_applicationName = l_process.get_parent().name();

        StringBuilder l_naminInterfaceStrBuilder = new StringBuilder(l_hostName);
        l_naminInterfaceStrBuilder.append(SLASH);
        l_naminInterfaceStrBuilder.append(l_applicationName);
        l_naminInterfaceStrBuilder.append(SLASH);
        l_naminInterfaceStrBuilder.append(l_process.name());
        l_naminInterfaceStrBuilder.append("/TRACE/TraceProducer");

        org.omg.CORBA.Object l_object = searchObjectInNameService(l_naminInterfaceStrBuilder.toString());
        TraceProducer l_traceProducer = TraceProducerHelper.narrow(l_object);

        if (l_traceProducer == null) {
            throw new MdwConnectionNotEstablished("Trace producer object not found");
        }

        return l_traceProducer;
    }

    
    public org.omg.CORBA.Object searchObjectInNameService(String p_objectNameToSearch) 
            throws CannotProceed, InvalidName, NotFound {
        // Names are resolved in the naming context given to initInstance. Resolution failures
        // propagate as the naming exceptions declared here.
        return m_namingContext.resolve_str(p_objectNameToSearch);
    }
    
    /**
     * Search for a collector on the current or remote host.
     *
     * @param p_hostName the host where the collector was spawn
     * @param p_collectorName the collector name
     * @return the collector if found otherwise null
     * @throws MdwConnectionNotEstablished
     */
    public Collector searchCollectorInRepository(String p_hostName, String p_collectorName) throws MdwConnectionNotEstablished {
        NamingContext l_naminCtx = null;
        String l_myHostName = getHost().name();

        // Host names are compared exactly, including case. The local host uses the naming context
        // given to initInstance. Any other host's naming context is reached through the local
        // daemon.
        if (l_myHostName.compareTo(p_hostName) == 0) {
           l_naminCtx = m_namingContext;
        } else {
            org.omg.CORBA.Object l_obj = null;
            final eu.cardamom.CdmwPlatformMngt.System l_mySystem = getSystem();

            int l_hostsNbr = l_mySystem.get_number_of_hosts();
            ElementNamesHolder l_hostsList = new ElementNamesHolder();
            ElementNamesIteratorHolder l_hostsRestIt = new ElementNamesIteratorHolder();
            l_mySystem.get_all_host_names(l_hostsNbr, l_hostsList, l_hostsRestIt);
            final Stream<String> l_hostNames = Arrays.stream(l_hostsList.value, 0, l_hostsList.value.length);

            // The name must appear in the system's host list before get_host is tried. An unknown
            // name throws rather than returning null.
            final boolean l_isHostPresent = l_hostNames.anyMatch(host -> host.compareTo(p_hostName) == 0);
            if (!l_isHostPresent) {
                throw new MdwConnectionNotEstablished("INVALID_HOST_NAME_FOR_COLLECTOR_SEARCH" + p_hostName);
            }
            
            Host l_otherHost = null;

            try {
                l_otherHost = l_mySystem.get_host(p_hostName);
            } catch (HostNotFound l_exc) {
                throw new MdwConnectionNotEstablished(l_exc);
            }

            // HOST_UNREACHABLE, HOST_RESPONDING or HOST_INITIAL
            if ( (1 == l_otherHost.status().value()) 
                    || (0 == l_otherHost.status().value()) 
                    || (7 == l_otherHost.status().value()) ) {
                // A remote host whose status is 0, 1 or 7 (HOST_RESPONDING, HOST_UNREACHABLE and
                // HOST_INITIAL in convertHostStatusForPrints) is not queried; null is returned.
                return null;
            }
            
            final String l_traceCollectorProcessName = "TraceCollector";
            int l_processesNr = l_otherHost.get_number_of_processes();
            ProcessesHolder l_allProcessess = new ProcessesHolder();
            ProcessesIteratorHolder l_allProcsIt = new ProcessesIteratorHolder();
            l_otherHost.get_all_processes (l_processesNr, l_allProcessess, l_allProcsIt);
            
            boolean l_procFound = false;
            eu.cardamom.CdmwPlatformMngt.Process l_theCollector = null;
            
            for (int l_procsIdx = 0; ((l_procsIdx < l_allProcessess.value.length) && !l_procFound); ++l_procsIdx) {
                if ( (l_traceCollectorProcessName).equals(l_allProcessess.value[l_procsIdx].name()) ) {
                    l_procFound = true;
                    l_theCollector = l_allProcessess.value[l_procsIdx];
                }
            }

            
            // If no process named "TraceCollector" exists on the remote host, the search still
            // goes on to its naming service. Only a collector process found in a state other than
            // RUN_REQUEST (4) or RUNNING (5) stops it with null.
            if (l_procFound) {
               StringHolder l_statusHldr = new StringHolder();
               ProcessStatus l_collectorStatus = l_theCollector.get_status(l_statusHldr);
                
               // PROCESS_RUNNING or PROCESS_RUN_REQUEST
               if ( ((5 != l_collectorStatus.value()) 
                       && (4 != l_collectorStatus.value())) ) {
                   return null;
               }
            }
            
                        
            String l_myHostDaemonCorbaloc = composeCorbalocForMySystemObjects(l_myHostName, "CdmwPlatformMngtDaemon");
            l_obj = getOrb().string_to_object(l_myHostDaemonCorbaloc);
            Daemon l_daemon = DaemonHelper.narrow(l_obj);

            try {
                String l_remoteCollectorCorbaloc = composeCorbalocForMySystemObjects(p_hostName, "NameService");
                // The remote NameService corbaloc is resolved by the local host's daemon, not by
                // this ORB directly. Both corbalocs take their port from the Cdmw.System.Port
                // property.
                l_obj = l_daemon.resolve_corbaloc(l_remoteCollectorCorbaloc);

                if (l_obj == null) {
                    return null;
                }
            } catch (InvalidCorbaloc l_excInvalidCorbaloc) {
                throw new MdwConnectionNotEstablished(l_excInvalidCorbaloc);
            }

            // The remote naming context gets the same relative round-trip timeout as the system
            // reference, so a silent host cannot block the call indefinitely.
            final long l_corbaTimeout = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getCorbaTimeout();
            final org.omg.CORBA.Object l_capsule = ORBSupport.setRelativeRTTimeoutPolicy(getOrb(), l_obj, l_corbaTimeout);
            l_naminCtx = NamingContextHelper.narrow(l_capsule);
        }

        if (l_naminCtx != null) {
            return CdmwMDWAccessor.searchCollectorInNamingContext(l_naminCtx, p_hostName, p_collectorName);
        }
        
        return null;
    }

    /**
     * Get the host collector
     *
     * @param p_hostName
     * @param p_host
     * @param p_collectorName
     * @return collectors
     * @throws MdwConnectionNotEstablished
     */
    public Collector getHostCollector(String p_hostName,Host p_host, String p_collectorName) throws MdwConnectionNotEstablished {
        NamingContext l_naminCtx = null;
        String l_myHostName = m_hostName ;
        // Unlike searchCollectorInRepository, the collector process name comes from configuration.
        // A missing collector process returns null here instead of continuing.
        final String l_traceCollectorProcessName = ConfigurationEntity.getInstance()
                                                   .getTSupCoreConfiguration()
                                                   .getTraceCollectorProcessName();
        int l_processesNr = p_host.get_number_of_processes();
        ProcessesHolder l_allProcessess = new ProcessesHolder();
        ProcessesIteratorHolder l_allProcsIt = new ProcessesIteratorHolder();
        p_host.get_all_processes(l_processesNr, l_allProcessess, l_allProcsIt);
        
        boolean l_procFound = false;
        eu.cardamom.CdmwPlatformMngt.Process l_theCollector = null;
        
        for (int l_procsIdx = 0; ((l_procsIdx < l_allProcessess.value.length) && !l_procFound); ++l_procsIdx) {
            if ( (l_traceCollectorProcessName).equals(l_allProcessess.value[l_procsIdx].name()) ) {
                l_procFound = true;
                l_theCollector = l_allProcessess.value[l_procsIdx];
            }
        }      
        
        if (l_procFound) {
           StringHolder l_statusHldr = new StringHolder();
           ProcessStatus l_collectorStatus = l_theCollector.get_status(l_statusHldr);
            
           // PROCESS_RUNNING or PROCESS_RUN_REQUEST
           if ( ((5 != l_collectorStatus.value()) 
                   && (4 != l_collectorStatus.value())) ) {
               return null;
           }
        }
        else {
            return null;
        }
        
        
        // Host names are compared with the stored local host name, exactly and including case, and
        // no host-status check is made.
        if (l_myHostName.compareTo(p_hostName) == 0) {
           l_naminCtx = m_namingContext;
        } else {
            org.omg.CORBA.Object l_obj = null;                        
            String l_myHostDaemonCorbaloc = composeCorbalocForMySystemObjects(l_myHostName, "CdmwPlatformMngtDaemon");
            l_obj = getOrb().string_to_object(l_myHostDaemonCorbaloc);
            Daemon l_daemon = DaemonHelper.narrow(l_obj);

            try {
                String l_remoteCollectorCorbaloc = composeCorbalocForMySystemObjects(p_hostName, "NameService");
                l_obj = l_daemon.resolve_corbaloc(l_remoteCollectorCorbaloc);

                if (l_obj == null) {
                    return null;
                }
            } catch (InvalidCorbaloc l_excInvalidCorbaloc) {
                throw new MdwConnectionNotEstablished(l_excInvalidCorbaloc);
            }

            final long l_corbaTimeout = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getCorbaTimeout();
            final org.omg.CORBA.Object l_capsule = ORBSupport.setRelativeRTTimeoutPolicy(getOrb(), l_obj, l_corbaTimeout);
            l_naminCtx = NamingContextHelper.narrow(l_capsule);                    
        }
        
        if (l_naminCtx != null) {
            return CdmwMDWAccessor.searchCollectorInNamingContext(l_naminCtx, p_hostName, p_collectorName);
        }
        
        return null;        
    }
    
    
    /**
     * Retrieve a collector from local naming service host
     *
     * @param p_namingContext the naming context related to the host
     * @param p_hostName the name of the host
     * @param p_collectorName the collector name
     * @return the collector otherwise null
     * @throws MdwConnectionNotEstablished
     */
    public static Collector searchCollectorInNamingContext ( NamingContext p_namingContext, 
                                                      String p_hostName, 
                                                      String p_collectorName 
                                                    )
        throws MdwConnectionNotEstablished
    {
        // The resolved name is "AdminRootContext/<host>/SERVICES/TRACE/COLLECTORS/<collector>".
        StringBuilder l_collectorStringBld = new StringBuilder("AdminRootContext");
        l_collectorStringBld.append(SLASH);                                            
        l_collectorStringBld.append(p_hostName);
        l_collectorStringBld.append("/SERVICES/TRACE/COLLECTORS/");
        l_collectorStringBld.append(p_collectorName);
        
        try {
            org.omg.CORBA.Object l_object = p_namingContext.resolve(NamingInterface.toName(l_collectorStringBld.toString()));
            return CollectorHelper.narrow(l_object);
        } catch (NotFound | CannotProceed | InvalidName l_excs) {
            throw new MdwConnectionNotEstablished(l_excs);
        } catch (InvalidNameException l_excInvalidNameException) {
            throw new MdwConnectionNotEstablished(l_excInvalidNameException);
        } catch (org.omg.CORBA.SystemException l_exc) {
            throw new MdwConnectionNotEstablished(l_exc);
        }
        
    }

    /**
     * Set Any value on a managed element attribute
     *
     * @param p_element the managed element to set the attribute to (Process or Application or Host)
     * @param p_attributeName attribute name to be set
     * @param p_propertyValue attribute value to be set
     * @param p_isUserDefined true if it is user defined
     * @throws AttributeNotFound , IncompatibleStatus, ReadOnlyAttribute
     */
    public static void setAttributeOnElement(ManagedElement p_element, String p_attributeName, Any p_propertyValue,
            boolean p_isUserDefined) throws AttributeNotFound, IncompatibleStatus, ReadOnlyAttribute {
        Owner l_owner = Owner.PRE_DEFINED;
        if (p_isUserDefined) {
            l_owner = Owner.USER_DEFINED;
        }
        // Failures from the element (AttributeNotFound, ReadOnlyAttribute, IncompatibleStatus)
        // propagate to the caller unchanged.
        p_element.set_attribute(p_attributeName, p_propertyValue, l_owner);
    }

    /**
     * Check whether a managed element has the given attribute.
     *
     * @param p_element the managed element reference
     * @param p_attributeName the attribute name
     * @param p_isUserDefined true if it is user defined
     * @return true if the attribute exists, false otherwise
     */
    public static boolean hasAttribute(
                                ManagedElement p_element,
                                String p_attributeName,
                                boolean p_isUserDefined )
    {
        boolean l_res = false;

        Owner l_owner = Owner.PRE_DEFINED;
        if (p_isUserDefined) {
            l_owner = Owner.USER_DEFINED;
        }

        try {
            // This returns true only when the attribute resolves under the chosen owner to a
            // non-null value.
            Any l_val = p_element.get_attribute(p_attributeName, l_owner);
            if (l_val != null) {
                l_res = true;
            } else {
                l_res = false;
            }
        } catch (AttributeNotFound l_attributeNotFound) {
            l_res = false;
        }

        return l_res;
    }

    /**
     * Set Any value on a managed element attribute
     *
     * @param p_managedElementPath the managed element path to set the attribute to (Process or Application or Host)
     * @param p_attributeName attribute name to be set
     * @param p_propertyValue attribute value to be set
     * @param p_isUserDefined true if it is user defined
     * @throws AttributeNotFound , IncompatibleStatus, ReadOnlyAttribute
     */
    public void setAttributeOnElement(String p_managedElementPath, String p_attributeName, Any p_propertyValue, boolean p_isUserDefined) throws AttributeNotFound, IncompatibleStatus, ReadOnlyAttribute, SystemException {
        ManagedElement l_element = getManagedElementFromSystem(p_managedElementPath);
        setAttributeOnElement(l_element, p_attributeName, p_propertyValue, p_isUserDefined);
    }

    /**
     * Set the RequestedRestartWarmth attribute of a managed element.
     *
     * @param p_managedElementPath the element path
     * @param p_rWarmth contains value for the RequestedRestartWarmth attribute
     * @throws AttributeNotFound, Read onlyattribute, IncompatibleStatus
     */
    public void setRequestedRestartWarmth(String p_managedElementPath, RestartWarmth p_rWarmth)
        throws AttributeNotFound, IncompatibleStatus, ReadOnlyAttribute {
        ManagedElement l_element = getManagedElementFromSystem(p_managedElementPath);
        setRequestedRestartWarmth( l_element , p_rWarmth);
    }

    
    /**
     * Set the RequestedRestartWarmth attribute of a managed element.
     *
     * @param p_managedElement the managed element
     * @param p_rWarmth contains value for the RequestedRestartWarmth attribute
     * @throws AttributeNotFound, Read onlyattribute, IncompatibleStatus
     */
    public void setRequestedRestartWarmth(ManagedElement p_managedElement,
                                          RestartWarmth p_rWarmth)
        throws AttributeNotFound, IncompatibleStatus, ReadOnlyAttribute
    {
        Any l_anyValue = getOrb().create_any();
        RestartWarmthHelper.insert(l_anyValue, p_rWarmth);
        // The value is stored under the pre-defined owner.
        p_managedElement.set_attribute(REQUESTED_RESTART_WARMTH_FIELD_NAME, l_anyValue, Owner.PRE_DEFINED);
    }

    /**
     * Set the diagnostic distribution level on the local collector of the process host.
     *
     * @param p_elementPath the process element path
     * @param p_diagnosticDomain the diagnostic domain
     * @param p_intLevel contains value diagnostic distribution level
     * @throws MdwConnectionNotEstablished and SystemException
     */
    public void setDiagnosticDistributionLevel(String p_elementPath, String p_diagnosticDomain, long p_intLevel) throws MdwConnectionNotEstablished {

        eu.cardamom.CdmwPlatformMngt.Process l_process = null;
        l_process = getProcess(p_elementPath);

        String l_hostName = l_process.get_host().name();
        String l_collectorsName = "LocalCollector";
        // This is the same lookup as getDiagnosticDistributionLevel, so a remote host in an
        // excluded status also ends in the exception below.
        Collector l_localCollector = searchCollectorInRepository(l_hostName, l_collectorsName);

        if (l_localCollector == null) {
            throw new MdwConnectionNotEstablished("TRACE COLLECTOR NOT FOUND for host " + l_hostName);
        }

        // CCM component server
        if (3 == l_process.type().value()) {
            try {
                //deactivate trace level for all components
                int l_componentsNr = l_process.get_number_of_components();
                CcmComponentsHolder l_componentsHldr = new CcmComponentsHolder();
                ComponentsIteratorHolder l_componentsRestIt = new ComponentsIteratorHolder();
                l_process.get_all_components(l_componentsNr, l_componentsHldr, l_componentsRestIt);
                for (int l_componentsIdx = 0; (l_componentsIdx < l_componentsHldr.value.length); ++l_componentsIdx) {
                    CcmComponent l_component = l_componentsHldr.value[l_componentsIdx];
                    // For a component server, each component's levels are first cleared with the
                    // all-levels mask and then set to the new value. Clearing first ensures bits
                    // from an earlier, higher level do not remain active.
                    l_localCollector.deactivate_level(l_component.name(), STAR, 137432662015L);
                    l_localCollector.activate_level(l_component.name(), STAR, p_intLevel);
                }
            } catch (NotComponentServer l_exc) {
                throw new MdwConnectionNotEstablished(l_exc);
            }

        }

        // The domain filter is reset in the same clear-then-set order for every process type,
        // after any per-component reset.
        l_localCollector.deactivate_level(STAR, p_diagnosticDomain, 137432662015L);
        l_localCollector.activate_level (STAR, p_diagnosticDomain, p_intLevel);
    }

    /**
     * Set diagnostic level
     *
     * @param p_elementPath the element path
     * @param p_diagnosticLevel contains value for the diagnostic  level
     * @throws SystemException, CannotProceed, InvalidName, NotFound, MdwConnectionNotEstablished, AttributeNotFound, ReadOnlyAttribute, IncompatibleStatus
     */
    public void setDiagnosticGenerationLevel(String p_elementPath, DiagnosticLevel p_diagnosticLevel)
        throws SystemException, CannotProceed, InvalidName, NotFound, MdwConnectionNotEstablished, AttributeNotFound, ReadOnlyAttribute, IncompatibleStatus {
        

        // Precondition: initInstance must have run, since m_system is used without checkInit.
        ManagedElement l_element = m_system.get_element(p_elementPath);
        // The current value must be read before writing, because the preserved bits come from it.
        // An attribute missing here throws AttributeNotFound before anything is written.
        Any l_currentAnyValueLevel = l_element.get_attribute(DIAGNOSTIC_LEVEL_FIELD_NAME, Owner.PRE_DEFINED);
        String l_currentStrLevel = l_currentAnyValueLevel.extract_string();
        String[] l_gotTraceLevel = decomposeTraceLevel(l_currentStrLevel);
        // If the attribute string has fewer than three comma-separated parts, slot 2 holds " ".
        // That trims to empty and parses as 0, so no bits are preserved.
        long l_intDiagnosticDistributionLevel = convertByteMaskLogLevelToInt(l_gotTraceLevel[2]);
        long l_perfoIntLevel = (l_intDiagnosticDistributionLevel & I_PERFORMANCE_LEVEL);
        final long l_secLogIntLevel = (l_intDiagnosticDistributionLevel & I_SECURITY_LOG_LEVEL); 
        // The performance and security bits already in the filter survive a level change; only the
        // lower diagnostic bits are replaced. For example, with a current mask of 0x00108008 and a
        // new level mapping to 7, the result is 0x00008000 | 0x00100000 | 7 = 0x00108007.
        final long l_intLevel = l_perfoIntLevel | l_secLogIntLevel| convertFromDiagnosticLevelToCdmwLogLevel(p_diagnosticLevel);
        // The written filter always has "*" as domain and component, whatever the previous string
        // held. Only the mask part is carried over from the old value.
        String l_strLevel = composeTraceLevel(null, null, convertIntLogLevelToByteMask(l_intLevel));
        Any l_anyValueLevel = getOrb().create_any();
        l_anyValueLevel.insert_string(l_strLevel);

        l_element.set_attribute(DIAGNOSTIC_LEVEL_FIELD_NAME, l_anyValueLevel, Owner.PRE_DEFINED);
    }

    public void setOrb(ORB p_orb) {
        m_orb = p_orb;
    }

    /**
     * Set the relevant indicator of a process or application.
     *
     * @param p_elementPath the element path
     * @param p_maskedStatus the masked status to apply
     * @throws SystemException and MdwConnectionNotEstablished
     */
    public void setRelavantIndicator(String p_elementPath, ManagedElementMaskedStatusType p_maskedStatus) throws SystemException, MdwConnectionNotEstablished {
        // Any status other than MASKED makes the indicator relevant.
        final boolean l_relevantIndicator = (ManagedElementMaskedStatusType.MASKED != p_maskedStatus);
        // Paths ending in neither ".proc" nor ".appl" are ignored without error.
        if (p_elementPath.endsWith(PROCESS_SUFFIX)) {
            final eu.cardamom.CdmwPlatformMngt.Process l_process = getProcess(p_elementPath);
            l_process.set_indicator_relevant_status(l_relevantIndicator);
        } else if (p_elementPath.endsWith(APPLICATION_SUFFIX)) {
            final Application l_application = getApplication(p_elementPath);
            l_application.set_indicator_relevant_status(l_relevantIndicator);
        }
    }

    /**
     * Check if the system contains a managed element corresponding to an application
     *
     * @param p_applicationElementPath the element path
     * @return true if the application exists, false otherwise
     * @throws MdwConnectionNotEstablished
     */
    public boolean isApplicationDefined(String p_applicationElementPath) throws MdwConnectionNotEstablished {
        boolean l_result = false;
        final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();

        // A path outside the system's own element path is rejected without a remote call. The
        // final match ignores case.
        if (p_applicationElementPath.startsWith(l_theSystem.element_path())) {
            int l_applicationsNbr = l_theSystem.get_number_of_applications();
            ApplicationsHolder l_applications = new ApplicationsHolder();
            ApplicationsIteratorHolder l_applicationsHldr = new ApplicationsIteratorHolder();
            l_theSystem.get_all_applications(l_applicationsNbr, l_applications, l_applicationsHldr);
            final Stream<Application> l_strApplications = Stream.of(l_applications.value);
            l_result = l_strApplications.anyMatch(app -> app.element_path().equalsIgnoreCase(p_applicationElementPath));
        }

        return l_result;
    }

    /**
     * Private constructor according with singleton pattern; fills the map of
     * cumulative CDMW trace masks per diagnostic level value
     */
    private CdmwMDWAccessor() {
        // Each key is a DiagnosticLevel value. Each entry holds the sum of its own bit and every
        // bit of the entries put before it, so a level enables all lower ones. The chain runs 10,
        // 11, 12, 13, 14, then 1 to 9. The puts must stay in this order because each one reads the
        // entry just written.
        m_cdmwLogLevelsMap =  new TreeMap<Integer, Long>();
        
        // The resulting values are 10→1, 11→3, 12→7, 13→15, 14→16399 (I_INTERFACE_LEVEL added),
        // 1→16447, 2→16511, 3→16639, 4→16895, 5→17407, 6→18431, 7→20479, 8→24575 and 9→32767.
        m_cdmwLogLevelsMap.put(10, 1L);
        
        long l_previousLevel = m_cdmwLogLevelsMap.get(10);  
        m_cdmwLogLevelsMap.put(11, l_previousLevel + 2L);
        
        l_previousLevel = m_cdmwLogLevelsMap.get(11);  
        m_cdmwLogLevelsMap.put(12, l_previousLevel + 4L);
         
        l_previousLevel = m_cdmwLogLevelsMap.get(12);  
        m_cdmwLogLevelsMap.put(13, l_previousLevel + 8L);
         
        l_previousLevel = m_cdmwLogLevelsMap.get(13);
        m_cdmwLogLevelsMap.put(14, l_previousLevel + I_INTERFACE_LEVEL);
        
        l_previousLevel  = m_cdmwLogLevelsMap.get(14);
        // Key 1 adds two bits at once, 16 and 32. No other key enables the 16 bit on its own.
        m_cdmwLogLevelsMap.put(1, l_previousLevel + 16L 
                               + 32L);
        
        l_previousLevel  = m_cdmwLogLevelsMap.get(1);
        m_cdmwLogLevelsMap.put(2, l_previousLevel + 64L);
               
        l_previousLevel  = m_cdmwLogLevelsMap.get(2);
        m_cdmwLogLevelsMap.put(3, l_previousLevel + 128L);
                
        l_previousLevel  = m_cdmwLogLevelsMap.get(3);
        m_cdmwLogLevelsMap.put(4, l_previousLevel + 256L);
        
        l_previousLevel  = m_cdmwLogLevelsMap.get(4);
        m_cdmwLogLevelsMap.put(5, l_previousLevel + 512L);
        
        l_previousLevel  = m_cdmwLogLevelsMap.get(5);
        m_cdmwLogLevelsMap.put(6, l_previousLevel + 1024L);
                
        l_previousLevel  = m_cdmwLogLevelsMap.get(6);
        m_cdmwLogLevelsMap.put(7, l_previousLevel + 2048L);
        
        l_previousLevel  = m_cdmwLogLevelsMap.get(7);
        m_cdmwLogLevelsMap.put(8, l_previousLevel + 4096L);
        
        l_previousLevel  = m_cdmwLogLevelsMap.get(8);
        m_cdmwLogLevelsMap.put(9, l_previousLevel + 8192L);
               
    }

    /**
     * Checks if a CDMW process defined by element path exists in the CDMW system
     *
     * @param p_processElementPath
     * @return true if the process is defined, otherwise false
     */
    public boolean isProcessDefined(String p_processElementPath) throws MdwConnectionNotEstablished {
        boolean l_result = false;
        final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();

        if (p_processElementPath.startsWith(l_theSystem.element_path())) {
            ArrayList<eu.cardamom.CdmwPlatformMngt.Process> l_processes = new  ArrayList<eu.cardamom.CdmwPlatformMngt.Process>(0) ;

            int l_applicationsNbr = l_theSystem.get_number_of_applications();
            ApplicationsHolder l_applications = new ApplicationsHolder();
            ApplicationsIteratorHolder l_applicationsHldr = new ApplicationsIteratorHolder();
            l_theSystem.get_all_applications(l_applicationsNbr, l_applications, l_applicationsHldr);

            // Processes from every application are gathered first and then matched, ignoring case,
            // against the full element path.
            for (int l_index = 0; l_index < l_applicationsNbr; l_index++) {
                int l_numberOfProcesses = l_applications.value[l_index].get_number_of_processes();
                ProcessesHolder l_processHldr = new ProcessesHolder();
                ProcessesIteratorHolder l_processRestHldr = new ProcessesIteratorHolder();
                l_applications.value[l_index].get_all_processes(l_numberOfProcesses, l_processHldr, l_processRestHldr);

                for (int l_procsIndex = 0; l_procsIndex < l_numberOfProcesses; l_procsIndex++) {
                    l_processes.add(l_processHldr.value[l_procsIndex]);
                }
            }

            final Stream<eu.cardamom.CdmwPlatformMngt.Process> l_strProcesses = l_processes.stream();
            l_result = l_strProcesses.anyMatch(proc -> proc.element_path().equalsIgnoreCase(p_processElementPath));
        }

        return l_result;
    }

    /**
     * Set status for an LComm in CDMW through the respective entity
     *
     * @param p_lcommId the LComm id
     * @param p_status the status
     * @param p_statusInfo the additional status information
     * @throws MdwConnectionNotEstablished
     */
    public void setLCommStatusOnCdmw(String p_lcommId, String p_status, String p_statusInfo) throws MdwConnectionNotEstablished {
        // Both a CORBA failure and a refused status are reported as MdwConnectionNotEstablished.
        try {
            final Entity l_entity = getEntity(p_lcommId);
            l_entity.set_status(p_status, p_statusInfo);
            return;
            
        } catch (SystemException l_excSys) {
            throw new MdwConnectionNotEstablished(l_excSys);
        } catch (EntityStatusNotAllowed l_excEntityStatus) {
            throw new MdwConnectionNotEstablished(l_excEntityStatus);
        }
    }

    /**
     * Gets Node Synchronization status
     *
     * @param p_synchroState status supplied by the entity
     * @return synchronisation state
     */
    public static boolean getNodeSynchronization(String p_synchroState) {
        boolean l_result = false;
        // Both OK and DEGRADED count as synchronized, ignoring case. Null and any other value give
        // false.
        if (CDMWSYNCHRONIZATION_ENTITY_STATUS_OK.equalsIgnoreCase(p_synchroState)
            || CDMWSYNCHRONIZATION_ENTITY_STATUS_DEGRADED.equalsIgnoreCase(p_synchroState)) 
        {
            l_result = true;
        }

        return l_result;
    }

    /**
     * Get the Node Synchronization Entity status information through the entity
     *
     * @param p_hostElementPath host element path
     * @param p_statusInfo holder receiving the status info
     * @return the synchronization entity status
     * @throws MdwConnectionNotEstablished
     */
    public String getEntitySynchronizationStatus(String p_hostElementPath, StringHolder p_statusInfo) throws MdwConnectionNotEstablished {
        String l_status = CDMWSYNCHRONIZATION_ENTITY_STATUS_UNKNOWN;
        p_statusInfo.value = "*";
        try {
            // A missing host yields UNKNOWN with an explanatory info string. The info value is
            // preset to "*" so it is never left unset.
            if (!checkMngdElementExistance(p_hostElementPath)) {
                p_statusInfo.value = "Host not existent.";
                return CDMWSYNCHRONIZATION_ENTITY_STATUS_UNKNOWN;
            }

            final Host l_cdmwHost = getHost(p_hostElementPath);
            final Entity l_synchroEntity = l_cdmwHost.get_entity(CDMWHOSTSYNCHRONIZATION_ENTITY_NAME);

            l_status = l_synchroEntity.get_status(p_statusInfo);
            
        } catch (SystemException | MdwConnectionNotEstablished | EntityNotFound l_exception) {
            // A missing synchronization entity is reported like a connection failure.
            throw new MdwConnectionNotEstablished(l_exception);
        }

        return l_status;
    }

    /**
     * Check if a node identified by the supplied element path is defined
     *
     * @param p_nodeId the node element path
     * @return true if the node is defined, false otherwise
     * @throws MdwConnectionNotEstablished
     */
    public boolean isNodeDefined(String p_nodeId) throws MdwConnectionNotEstablished {
        boolean l_result = false;
        final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();

        if (p_nodeId.startsWith(l_theSystem.element_path())) {
            int l_hostsNbr = l_theSystem.get_number_of_hosts();
            HostsHolder l_hosts = new HostsHolder();
            HostsIteratorHolder l_hostsHldr = new HostsIteratorHolder();
            l_theSystem.get_all_hosts(l_hostsNbr, l_hosts, l_hostsHldr);
            final Stream<Host> l_strHosts = Stream.of(l_hosts.value);
            l_result = l_strHosts.anyMatch(hst -> hst.element_path().equalsIgnoreCase(p_nodeId));
        }

        return l_result;
    }

    /**
     * Check if a communication link defined by the supplied path, already exists in the MDW system
     *
     * @param p_lCommId the link path
     * @return true if the logical link is defined, false otherwise
     * @throws MdwConnectionNotEstablished
     */
    public boolean isLCommDefined(String p_lCommId) throws MdwConnectionNotEstablished {
        boolean l_result = false;
        final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();

        if (p_lCommId.startsWith(l_theSystem.element_path())) {
            ArrayList<Entity> l_entities = new  ArrayList<Entity>(0) ;

            int l_applicationsNbr = l_theSystem.get_number_of_applications();
            ApplicationsHolder l_applications = new ApplicationsHolder();
            ApplicationsIteratorHolder l_applicationsHldr = new ApplicationsIteratorHolder();
            l_theSystem.get_all_applications(l_applicationsNbr, l_applications, l_applicationsHldr);

            for (int l_index = 0; l_index < l_applicationsNbr; l_index++) {
                int l_numberOfEntities = l_applications.value[l_index].get_number_of_entities();
                EntitiesHolder l_applicationEntitiesHolder = new EntitiesHolder();
                EntitiesIteratorHolder l_applicationEntitiesRestIterator = new EntitiesIteratorHolder();
                l_applications.value[l_index].get_all_entities(l_numberOfEntities, l_applicationEntitiesHolder, l_applicationEntitiesRestIterator);

                // Only application-level entities are searched here, not those of processes or
                // components.
                for (int l_applicationEntityIdx = 0; l_applicationEntityIdx < l_applicationEntitiesHolder.value.length; l_applicationEntityIdx++) {
                    l_entities.add(l_applicationEntitiesHolder.value[l_applicationEntityIdx]);
                }
            }

            final Stream<Entity> l_strEntities = l_entities.stream();
            l_result = l_strEntities.anyMatch(entity -> entity.element_path().equalsIgnoreCase(p_lCommId));
        }

        return l_result;
    }

    /**
     * Get the printable representation of the Process status
     *
     * @param p_processStatus the Process status
     * @return the textual representation of the status
     */
    public static String convertProcessStatusForPrints(ProcessStatus p_processStatus) {
        String l_result = null;

        // Unlisted values give "*".
        switch (p_processStatus.value()) {
        case 0 :
            l_result = "PROCESS_INITIAL";
            break;

        case 1 :
            l_result = "PROCESS_INITIALISING";
            break;

        case 2 :
            l_result = "PROCESS_STEP_PERFORMED";
            break;

        case 3 :
            l_result = "PROCESS_INITIALISED";
            break;

        case 4 :
            l_result = "PROCESS_RUN_REQUEST";
            break;

        case 5 :
            l_result = "PROCESS_RUNNING";
            break;

        case 6 :
            l_result = "PROCESS_STOPPING";
            break;

        case 7 :
            l_result = "PROCESS_STOPPED";
            break;

        case 8 :
            l_result = "PROCESS_ENDED";
            break;

        case 9 :
            l_result = "PROCESS_FAILED_ERROR";
            break;

        case 10 :
            l_result = "PROCESS_FAILED_TIMEOUT";
            break;

        case 11 :
            l_result = "PROCESS_FAILED_DISCREPANCY";
            break;

        case 12 :
            l_result = "PROCESS_FAILED_INVALID";
            break;

        case 13 :
            l_result = "PROCESS_FAILED_NO_RESPONSE";
            break;

        case 14 :
            l_result = "_PROCESS_FAILED_DEATH";
            break;

        case 15 :
            l_result = "PROCESS_UNKNOWN";
            break;

        default :
            l_result = "*";
        }

        return l_result;
    }

    /**
     * Check if a physical communication link defined by the supplied path, already exists in the MDW system
     *
     * @param p_pCommId
     * @return true if the physical link is defined, false otherwise
     * @throws MdwConnectionNotEstablished
     */
    public boolean isPCommDefined(String p_pCommId) throws MdwConnectionNotEstablished {
        boolean l_result = false;
        final eu.cardamom.CdmwPlatformMngt.System l_theSystem = getSystem();

        if (p_pCommId.startsWith(l_theSystem.element_path())) {
            ArrayList<Entity> l_entities = new  ArrayList<Entity>(0) ;

            int l_applicationsNbr = l_theSystem.get_number_of_applications();
            ApplicationsHolder l_applications = new ApplicationsHolder();
            ApplicationsIteratorHolder l_applicationsHldr = new ApplicationsIteratorHolder();
            l_theSystem.get_all_applications(l_applicationsNbr, l_applications, l_applicationsHldr);

            for (int l_index = 0; l_index < l_applicationsNbr; l_index++) {
                int l_numberOfProcesses = l_applications.value[l_index].get_number_of_processes();
                ProcessesHolder l_processHldr = new ProcessesHolder();
                ProcessesIteratorHolder l_processRestHldr = new ProcessesIteratorHolder();
                l_applications.value[l_index].get_all_processes(l_numberOfProcesses, l_processHldr, l_processRestHldr);

                for (int l_procsIndex = 0; l_procsIndex < l_numberOfProcesses; l_procsIndex++) {
                    // Processes of type 1 are skipped and contribute no entities. Type 3
                    // (component server) processes also contribute their components' entities.
                    if (1 == l_processHldr.value[l_procsIndex].type().value()) {
                        continue;
                    }

                    int l_processEntitiesNr = l_processHldr.value[l_procsIndex].get_number_of_entities();
                    EntitiesHolder l_processEntitiesHolder = new EntitiesHolder();
                    EntitiesIteratorHolder l_processEntitiesRestIterator = new EntitiesIteratorHolder();
                    l_processHldr.value[l_procsIndex].get_all_entities(l_processEntitiesNr, l_processEntitiesHolder, l_processEntitiesRestIterator);

                    // Only process and component entities are collected here; application-level
                    // entities are not included.
                    for (int l_processEntityIdx = 0; l_processEntityIdx < l_processEntitiesHolder.value.length; l_processEntityIdx++) {
                        l_entities.add(l_processEntitiesHolder.value[l_processEntityIdx]);
                    }

                    // CCM component server: add the entities of its components
                    if (3 == l_processHldr.value[l_procsIndex].type().value()) {
                        try {
                            int l_componentsNr = l_processHldr.value[l_procsIndex].get_number_of_components();
                            CcmComponentsHolder l_componentsHldr = new CcmComponentsHolder();
                            ComponentsIteratorHolder l_componentsRestIt = new ComponentsIteratorHolder();
                            l_processHldr.value[l_procsIndex].get_all_components(l_componentsNr, l_componentsHldr, l_componentsRestIt);

                            for (int l_componentsIdx = 0; l_componentsIdx < l_componentsHldr.value.length; l_componentsIdx++) {
                                CcmComponent l_component = l_componentsHldr.value[l_componentsIdx];
                                int l_componentEntitiesNr = l_component.get_number_of_entities();
                                EntitiesHolder l_componentEntitiesHolder = new EntitiesHolder();
                                EntitiesIteratorHolder l_componentEntitiesRestIterator = new EntitiesIteratorHolder();
                                l_component.get_all_entities(l_componentEntitiesNr, l_componentEntitiesHolder, l_componentEntitiesRestIterator);

                                for (int l_componentEntityIdx = 0; l_componentEntityIdx < l_componentEntitiesHolder.value.length; l_componentEntityIdx++) {
                                    l_entities.add(l_componentEntitiesHolder.value[l_componentEntityIdx]);
                                }
                            }
                        } catch (NotComponentServer l_exc) {
                            throw new MdwConnectionNotEstablished(l_exc);
                        }
                    }
                }
            }

            final Stream<Entity> l_strEntities = l_entities.stream();
            l_result = l_strEntities.anyMatch(entity -> entity.element_path().equalsIgnoreCase(p_pCommId));
        }

        return l_result;
    }
    
    /**
     * Get the printable representation of the Component status
     *
     * @param p_aRawStatus the Component status
     * @return the textual representation of the status
     */
    public static String convertComponentStatusForPrints(ComponentStatus p_aRawStatus) {
        String l_result = "";

        // Unlisted values give "".
        switch (p_aRawStatus.value()) {
        case 0:
            l_result = "COMPONENT_INITIAL";
            break;

        case 1:
            l_result = "COMPONENT_INITIALISING";
            break;

        case 2:
            l_result = "COMPONENT_INITIALISED";
            break;

        case 3:
            l_result = "COMPONENT_STOPPING";
            break;

        case 4:
            l_result = "COMPONENT_STOPPED";
            break;
        case 5:
            l_result = "COMPONENT_FAILED_ERROR";
            break;

        case 6:
            l_result = "COMPONENT_FAILED_TIMEOUT";
            break;

        case 7:
            l_result = "COMPONENT_FAILED_INVALID";
            break;

        case 8:
            l_result = "COMPONENT_UNKNOWN";
            break;

        default:
            break;
        }

        return l_result;
    }
    
    /**
     * Get the printable representation of host status
     *
     * @param p_aRawStatus the host status
     * @return the textual representation of the status
     */
    public static String convertHostStatusForPrints(HostStatus p_aRawStatus) {
        String l_result = "";

        // Unlisted values give "".
        switch (p_aRawStatus.value()) {
        case 0:
            l_result = "HOST_RESPONDING";
            break;

        case 1:
            l_result = "HOST_UNREACHABLE";
            break;

        case 2:
            l_result = "HOST_STARTED";
            break;

        case 3:
            l_result = "HOST_PARTIAL_STARTED";
            break;

        case 4:
            l_result = "HOST_STOPPING";
            break;
        case 5:
            l_result = "HOST_STARTING";
            break;

        case 6:
            l_result = "HOST_REINSERTING";
            break;

        case 7:
            l_result = "HOST_INITIAL";
            break;

        default:
            break;
        }

        return l_result;
    }
    
    /**
     * Compose a corbaloc string for a CDMW object using the system port given by the Cdmw.System.Port property
     * 
     * @param p_hostName
     * @param p_objecName
     * @return the corbaloc string
     */
    private static String composeCorbalocForMySystemObjects(String p_hostName, String p_objecName) {
        // If the property is unset, the corbaloc contains the text "null" as its port.
        String l_mySystemPort = System.getProperty("Cdmw.System.Port");
        return composeCorbaloc(p_hostName, l_mySystemPort, p_objecName);
    }
    
    /**
     * Compose corbaloc string
     * 
     * @param p_hostName
     * @param p_systemPort
     * @param p_objecName
     * @return the corbaloc string
     */
    private static String composeCorbaloc(String p_hostName, String p_systemPort, String p_objecName) {
        // The format is "corbaloc::<host>:<port>/<object>", for example
        // "corbaloc::hostA:5000/NameService".
        String l_corbalocPrefix = "corbaloc::";
        StringBuilder l_corbalocBuilder = new StringBuilder(l_corbalocPrefix);
        l_corbalocBuilder.append(p_hostName);
        l_corbalocBuilder.append(":");
        l_corbalocBuilder.append(p_systemPort);
        l_corbalocBuilder.append(SLASH);
        l_corbalocBuilder.append(p_objecName);
        
        return l_corbalocBuilder.toString();
    }
    
    /**
     * ping the daemon controller on the specific host by name
     * @param p_hostName
     * @return true if the daemon controller was reached
     */
    public boolean pingDaemonController(String p_hostName) {
        // The daemon controller is addressed on its own port, not on Cdmw.System.Port.
        String l_daemonControllerCorbaloc = composeCorbaloc(p_hostName, Long.toString(getDaemonControllerPort()), DAEMON_CONTROLLER_OBJ_NAME);
        final ORB l_orb = getOrb();
        org.omg.CORBA.Object l_crbObject = null;
        boolean l_result = false;
        // At most getCorbaObjectsConnectRetries() attempts are made, stopping at the first
        // successful narrow.
        for (int l_retriesIdx = 0; ((l_retriesIdx < getCorbaObjectsConnectRetries()) && (l_result == false)); ++l_retriesIdx) {
            l_crbObject = l_orb.string_to_object(l_daemonControllerCorbaloc);
            l_result = DaemonControllerHelper.narrow(l_crbObject) != null;
        }
        return l_result; 
    }
    
    public void setDaemonControllerPort(long p_daemonControllerPort) {
        m_daemonControllerPortNr = p_daemonControllerPort;
    }
    
    public void setCorbaObjectsConnectRetries(int p_corbaObjectsRetries) {
        m_corbaObjectsConnectRetries = p_corbaObjectsRetries;
    }
    
    public long getDaemonControllerPort() {
        return m_daemonControllerPortNr;
    }
    public int getCorbaObjectsConnectRetries() {
        return  m_corbaObjectsConnectRetries;
    }
}
