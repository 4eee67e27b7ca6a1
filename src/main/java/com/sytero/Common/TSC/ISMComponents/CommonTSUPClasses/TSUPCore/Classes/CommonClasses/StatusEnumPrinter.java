package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses;

import eu.cardamom.CdmwPlatformMngt.ApplicationStatus;
import eu.cardamom.CdmwPlatformMngt.ComponentStatus;
import eu.cardamom.CdmwPlatformMngt.HostStatus;
import eu.cardamom.CdmwPlatformMngt.ProcessStatus;
import eu.cardamom.CdmwPlatformMngt.SystemStatus;
import eu.cardamom.CdmwPlatformMngt.TechnicalStatus;

/**
 * ActiveMON - [Active Management and Monitoring of Infrastructure 
 *              Components Supporting Command and Control System Services]
 *    
 * StatusEnumPrinter.java
 * 
 * Prints the Status Enum as String
 */
public class StatusEnumPrinter
{

    /**
     * Get a String representation for a CDMW Process Status
     * 
     * @param p_rawStatus The process status to convert
     * @return A String representation for a CDMW Process Status
     */
    public static String processStatusToString(ProcessStatus p_rawStatus)
    {
        String l_procStatus;

        // Cases are the value() codes of the IDL enum, so they must follow its declaration order,
        // and a code added there falls to default. A null status throws NullPointerException here.
        switch (p_rawStatus.value())
        {
        case 0: {
            l_procStatus = "INITIAL";
            break;
        }
        case 1: {
            l_procStatus = "INITIALISING";
            break;
        }
        case 2: {
            l_procStatus = "STEP_PERFORMED";
            break;
        }
        case 3: {
            l_procStatus = "INITIALISED";
            break;
        }
        case 4: {
            l_procStatus = "RUN_REQUEST";
            break;
        }
        case 5: {
            l_procStatus = "RUNNING";
            break;
        }
        case 6: {
            l_procStatus = "STOPPING";
            break;
        }
        case 7: {
            l_procStatus = "STOPPED";
            break;
        }
        case 8: {
            l_procStatus = "ENDED";
            break;
        }
        case 9: {
            l_procStatus = "FAILED_ERROR";
            break;
        }
        case 10: {
            l_procStatus = "FAILED_TIMEOUT";
            break;
        }
        case 11: {
            l_procStatus = "FAILED_DISCREPANCY";
            break;
        }
        case 12: {
            l_procStatus = "FAILED_INVALID";
            break;
        }
        case 13: {
            l_procStatus = "FAILED_NO_RESPONSE";
            break;
        }
        case 14: {
            l_procStatus = "FAILED_DEATH";
            break;
        }
        // An explicit UNKNOWN status and an unrecognised code give the same text, so the two
        // cannot be told apart from the result.
        case 15: {
            l_procStatus = "UNKNOWN";
            break;
        }
        default:
            l_procStatus = "UNKNOWN";
            break;
        }

        return l_procStatus;
    }
    
    /**
     * Get a String representation for a CDMW Application Status
     * 
     * @param p_rawStatus The application status to convert
     * @return A String representation for a CDMW Application Status
     */
    public static String applicationStatusToString(ApplicationStatus p_rawStatus)
    {
        String l_status;

        // Codes differ from ProcessStatus: 2 is RUNNING here but STEP_PERFORMED there, so the
        // tables cannot be shared.
        switch (p_rawStatus.value())
        {
        case 0: {
            l_status = "INITIAL";
            break;
        }
        case 1: {
            l_status = "INITIALISING";
            break;
        }
        case 2: {
            l_status = "RUNNING";
            break;
        }
        case 3: {
            l_status = "STOPPING";
            break;
        }
        case 4: {
            l_status = "STOPPED";
            break;
        }
        case 5: {
            l_status = "PARTIAL_RUNNING";
            break;
        }
        case 6: {
            l_status = "UNKNOWN";
            break;
        }
        default:
            l_status = "UNKNOWN";
            break;
        }

        return l_status;
    }
    
    
    
    /**
     * Get a String representation for a CDMW Component Group Status
     * 
     * @param p_status The Component Group status to convert
     * @return A String representation for a CDMW Component Group Status
     */
    public static String componentGroupStatusToString(TechnicalStatus p_status)
    {
        String l_status;

        // This table has no UNKNOWN code of its own. Anything outside 0 to 4 prints as UNKNOWN.
        switch (p_status.value())
        {
        case 0: {
            l_status = "INITIAL";
            break;
        }
        case 1: {
            l_status = "FULLY_REDUNDANT";
            break;
        }
        case 2: {
            l_status = "DEGRADED_REDUNDANCY";
            break;
        }
        case 3: {
            l_status = "LOST_REDUNDANCY";
            break;
        }
        case 4: {
            l_status = "COMPLETE_FAILURE";
            break;
        }
        default:
            l_status = "UNKNOWN";
            break;
        }

        return l_status;
    }
    

    /**
     * Get a String representation for a CDMW Component Status
     * 
     * @param p_rawStatus The component status to convert
     * @return A String representation for a CDMW Component Status
     */
    public static String componentStatusToString(ComponentStatus p_rawStatus)
    {
        String l_status;

        // Same code-order rule as processStatusToString. Code 8 and any unrecognised code both
        // give UNKNOWN.
        switch (p_rawStatus.value())
        {
        case 0: {
            l_status = "INITIAL";
            break;
        }
        case 1: {
            l_status = "INITIALISING";
            break;
        }
        case 2: {
            l_status = "INITIALISED";
            break;
        }
        case 3: {
            l_status = "STOPPING";
            break;
        }
        case 4: {
            l_status = "STOPPED";
            break;
        }
        case 5: {
            l_status = "FAILED_ERROR";
            break;
        }
        case 6: {
            l_status = "FAILED_TIMEOUT";
            break;
        }
        case 7: {
            l_status = "FAILED_INVALID";
            break;
        }
        case 8: {
            l_status = "UNKNOWN";
            break;
        }
        default:
            l_status = "UNKNOWN";
            break;
        }

        return l_status;
    }

    /**
     * Get a String representation for a CDMW Host Status
     * 
     * @param p_rawStatus The host status to convert
     * @return A String representation for a CDMW Host Status
     */
    public static String hostStatusToString(HostStatus p_rawStatus)
    {
        String l_status;

        // Here INITIAL is code 7 rather than 0, unlike the other enums in this class. Each table
        // follows its own enum's order.
        switch (p_rawStatus.value())
        {
        case 0: {
            l_status = "RESPONDING";
            break;
        }
        case 1: {
            l_status = "UNREACHABLE";
            break;
        }
        case 2: {
            l_status = "STARTED";
            break;
        }
        case 3: {
            l_status = "PARTIAL_STARTED";
            break;
        }
        case 4: {
            l_status = "STOPPING";
            break;
        }
        case 5: {
            l_status = "STARTING";
            break;
        }
        case 6: {
            l_status = "REINSERTING";
            break;
        }
        case 7: {
            l_status = "INITIAL";
            break;
        }
        default:
            l_status = "UNKNOWN";
            break;
        }

        return l_status;
    }

    /**
     * Get a String representation for a CDMW System Status
     * 
     * @param p_rawStatus The system status to convert
     * @return A String representation for a CDMW System Status
     */
    public static String systemStatusToString(SystemStatus p_rawStatus)
    {
        String l_status;

        // This table has no UNKNOWN code of its own. Anything outside 0 to 8 prints as UNKNOWN.
        switch (p_rawStatus.value())
        {
        case 0: {
            l_status = "INITIAL";
            break;
        }
        case 1: {
            l_status = "DEFINED";
            break;
        }
        case 2: {
            l_status = "RESTORED";
            break;
        }
        case 3: {
            l_status = "STARTING";
            break;
        }
        case 4: {
            l_status = "STARTUP_SUSPENDED";
            break;
        }
        case 5: {
            l_status = "STARTED";
            break;
        }
        case 6: {
            l_status = "STOPPING";
            break;
        }
        case 7: {
            l_status = "STOPPED";
            break;
        }
        case 8: {
            l_status = "PARTIAL_STARTED";
            break;
        }
        default:
            l_status = "UNKNOWN";
            break;
        }

        return l_status;
    }

}
