/*
 * Enable or disable status; value() returns each constant's fixed code, 1 or 2.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public enum DiagnosticStatusType 
{
	// Status
    ENABLE(1),
    DISABLE(2);

    private int val;
    DiagnosticStatusType(int value) {
    	val = value;
    }
    public int value() {
    	return val;
    }
}
