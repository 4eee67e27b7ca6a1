/*
 * Lists the three kinds of file-system operation, each carrying a string value equal to its name,
 * which Operation.toString prints.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import java.util.HashMap;
import java.util.Map;

public enum OperationType {

    BACKUP("BACKUP"),
    COPY("COPY"),
    DELETE("DELETE");

    private String m_value;
    /**
     * Filled once by the static block with each constant keyed by its value, e.g. "COPY" maps to
     * COPY.
     */
    private static Map<String, OperationType> sm_mapValues = new HashMap<String, OperationType>();

    static {
        for (OperationType l_item : OperationType.values()) {
            sm_mapValues.put(l_item.getValue(), l_item);
        }
    }

    OperationType(String p_value) {
        this.m_value = p_value;
    }

    public String getValue() {
        return this.m_value;
    }

}
