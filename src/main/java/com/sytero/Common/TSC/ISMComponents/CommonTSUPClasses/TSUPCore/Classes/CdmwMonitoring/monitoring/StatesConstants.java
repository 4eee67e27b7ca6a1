package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CdmwMonitoring.monitoring;

/**
 * class that contains all the constants associated to the different states of Managed Object
 */
public class StatesConstants {

    /**
     * Functional States
     */
    /**
     * No operations are possible towards Managed Object
     */
    public static final String FUNCTIONAL_STATE_STOPPED = "STOPPED";
    /**
     * Operations are possible towards the Managed Object
     */
    public static final String FUNCTIONAL_STATE_FULL = "FULL";
    /**
     * Operations depends on the failure status reported
     */
    public static final String FUNCTIONAL_STATE_LIMITED = "LIMITED";
    /**
     * Managed Object is in a degraded state, operation can only be partially invoked
     */
    public static final String FUNCTIONAL_STATE_DEGRADED = "DEGRADED";
    /**
     * Managed Object State unknown
     */
    public static final String FUNCTIONAL_STATE_UNKNOWN = "UNKNOWN";

    /**
     * Technical States
     */
    /**
     * Technical Status cannot be really determined as the Managed Object has been Stopped
     */
    public static final String TECHNICAL_STATE_STOPPED = "STOPPED";
    /**
     * Managed Object is Working properly
     */
    public static final String TECHNICAL_STATE_OK = "OK";
    /**
     * Managed Object is useable but some failures are outstanding
     */
    public static final String TECHNICAL_STATE_DEGRADED = "DEGRADED";
    /**
     * Managed Object is currently starting it execution
     */
    public static final String TECHNICAL_STATE_STARTING = "STARTING";
    /**
     * Managed Object is Alive but still monitoring for remote operation on the Mapped object
     */
    public static final String TECHNICAL_STATE_ALIVE = "ALIVE";
    /**
     * Managed Object is not in a valid state to support the corresponding mapped object
     */
    public static final String TECHNICAL_STATE_FAILED = "FAILED";
    /**
     * There is no means to get the technical status for the Object
     */
    public static final String TECHNICAL_STATE_UNKNOWN = "UNKNOWN";
    /**
     * STOPPED, UNKNOWN and DEGRADED exist in both the functional and technical sets with identical
     * text, so a string alone does not tell which set a state came from. These private constants
     * hold that same text and are visible only inside this class.
     */
    private static final String STOPPED = "STOPPED";
    private static final String UNKNOWN = "UNKNOWN";
    private static final String DEGRADED = "DEGRADED";

}
