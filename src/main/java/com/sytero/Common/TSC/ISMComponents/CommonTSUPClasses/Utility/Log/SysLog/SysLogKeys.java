/*
 * Fixed set of syslog keywords exposed through ILogKeys; each constant's getValue returns a string
 * spelled exactly like the constant's own name, so the value equals name().
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.SysLog;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogKeys;

/**
 * Storage of the permitted keywords of different types of Sys-Logs
 */

public enum SysLogKeys implements ILogKeys {
    LDAP_LOGIN_SUCCEEDED("LDAP_LOGIN_SUCCEEDED"),
    LDAP_LOGIN_FAILED("LDAP_LOGIN_FAILED"),
    LOCAL_LOGIN_SUCCEEDED("LOCAL_LOGIN_SUCCEEDED"),
    LOCAL_LOGIN_FAILED("LOCAL_LOGIN_FAILED"),
    LOGOUT_SUCCEEDED("LOGOUT_SUCCEEDED"),
    LOGOUT_FAILED("LOGOUT_FAILED");

    /**
     * Set once by the constructor and never changed.
     */
    private final String m_value;

    SysLogKeys(String p_value) {
        m_value = p_value;
    }

    @Override
    public String getValue() {
        return m_value;
    }
}
