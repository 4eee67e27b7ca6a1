package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.SysLog;

/**
 * Storage for types of event used in SysLogger.
 */

public enum SysLogEvent {
    /**
     * The codes are set per constant and getValue returns them, not ordinal(). Today they happen
     * to match the ordinals.
     */
    LOGIN_SUCCEEDED_EVENT(0),
    LOGIN_FAILED_EVENT(1),
    LOGOUT_SUCCEEDED_EVENT(2),
    LOGOUT_FAILED_EVENT(3);

    private final int m_value;

    SysLogEvent(int p_value) {
        m_value = p_value;
    }

    public int getValue() {
        return m_value;
    }

}
