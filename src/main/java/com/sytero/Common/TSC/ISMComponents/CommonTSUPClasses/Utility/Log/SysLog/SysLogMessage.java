/*
 * Builds one formatted text line for login and logout authentication events. getInstance returns a
 * lazily created shared instance. getAuthenticationEventMessage maps the event to a type label and
 * a result text, looks up the local host name, formats the given date, and fills the eight slots
 * of a fixed pattern. The instance holds no fields, so callers can share it across threads; the
 * only shared mutable object is the static date formatter.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.SysLog;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Terminal Message for SysLogger
 */

public class SysLogMessage {

    /**
     * Slots are filled in this order: type label, timestamp, local host name, process name, system
     * name, application name, user name, result text.
     */
    private static final String SYS_LOG_MSG_FORMAT = "TypeOfEvent: %s - DateAndHour: %s - SourceOfEvent: %s - Identification: %s - System name: %s - Application name: %s - Username: %s - Msg: %s.";

    private static final String USER_LOGIN_EVENT_TYPE = "userLogin";
    private static final String USER_LOGOUT_EVENT_TYPE = "userLogout";

    private static final String LOGIN_SUCCESS_EVENT_MSG = "Login successful";
    private static final String LOGIN_FAILED_EVENT_MSG = "Login not successful";
    private static final String LOGOUT_SUCCESS_EVENT_MSG = "Logout successful";
    private static final String LOGOUT_FAILED_EVENT_MSG = "Logout not successful";

    private static final String MESSAGE_LOG_UNLNOWN_HOST_NAME = "Unknown local HostName ";

    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared formatter is guarded by
     * synchronizing on it.
     */
    private static final SimpleDateFormat SM_DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    private static final Object SM_LOCK = new Object();
    private static SysLogMessage sm_instance = null;

    /**
     * Creation happens under SM_LOCK so concurrent first calls still see a single instance.
     */
    public static SysLogMessage getInstance() {
        synchronized (SM_LOCK) {
            if (sm_instance == null) {
                sm_instance = new SysLogMessage();
            }
            return sm_instance;
        }
    }

    private SysLogMessage() {
    }

    /**
     * Success and failure share one type label per action, so the outcome is carried only by
     * getEventMessage.
     */
    private String getTypeOfEvent(SysLogEvent p_event) {
        switch (p_event) {
            case LOGIN_SUCCEEDED_EVENT:
                return USER_LOGIN_EVENT_TYPE;
            case LOGIN_FAILED_EVENT:
                return USER_LOGIN_EVENT_TYPE;
            case LOGOUT_SUCCEEDED_EVENT:
                return USER_LOGOUT_EVENT_TYPE;
            case LOGOUT_FAILED_EVENT:
                return USER_LOGOUT_EVENT_TYPE;
            default:
                throw new IllegalArgumentException("Unknown SysLogEvent");
        }

    }

    private String getEventMessage(SysLogEvent p_event) {
        switch (p_event) {
            case LOGIN_SUCCEEDED_EVENT:
                return LOGIN_SUCCESS_EVENT_MSG;
            case LOGIN_FAILED_EVENT:
                return LOGIN_FAILED_EVENT_MSG;
            case LOGOUT_SUCCEEDED_EVENT:
                return LOGOUT_SUCCESS_EVENT_MSG;
            case LOGOUT_FAILED_EVENT:
                return LOGOUT_FAILED_EVENT_MSG;
            default:
                throw new IllegalArgumentException("Unknown SysLogEvent");
        }

    }


    public String getAuthenticationEventMessage(ILogger p_logger,
                                                SysLogEvent p_event,
                                                Date p_dateTime,
                                                String p_processName,
                                                String p_systemName,
                                                String p_applicationName,
                                                String p_userName) {
        String l_localHostName = "";
        try {
            // A failed host lookup does not abort the message: the error is logged through the
            // caller's logger and the source field keeps its initial value.
            l_localHostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException l_e) {
            p_logger.logMessage("ERROR", MESSAGE_LOG_UNLNOWN_HOST_NAME, l_e);
        }
        String l_timestamp;
        synchronized (SM_DATE_FORMAT) {
            l_timestamp = SM_DATE_FORMAT.format(p_dateTime);
        }
        String l_typeOfEventStr = getTypeOfEvent(p_event);
        String l_eventMsg = getEventMessage(p_event);
        // Example: LOGIN_FAILED_EVENT yields "TypeOfEvent: userLogin - ... - Msg: Login not
        // successful." with the host name under SourceOfEvent and the process name under
        // Identification.
        String l_msg = String.format(SYS_LOG_MSG_FORMAT,
                l_typeOfEventStr,
                l_timestamp,
                l_localHostName,
                p_processName,
                p_systemName,
                p_applicationName,
                p_userName,
                l_eventMsg);
        return l_msg;
    }

}
