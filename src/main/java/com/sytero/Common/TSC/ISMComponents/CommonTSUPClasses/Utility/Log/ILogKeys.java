/*
 * Supplies the property key used to look up a message template.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

public interface ILogKeys {
    public String getValue();
}
