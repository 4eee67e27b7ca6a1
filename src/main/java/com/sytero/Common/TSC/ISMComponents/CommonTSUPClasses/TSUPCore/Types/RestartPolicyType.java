package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * RestartPolicyType --- Identifier related to owner of process to define the restart policy according to system consistency or quality of service status.
 * 
 * Typically following values:
 * * AUTOMATIC_RESTART
 * * NO_AUTOMATIC_RESTART
 **/
public enum RestartPolicyType 
{
	UNKNOWN,
	AUTOMATIC_RESTART,
	NO_AUTOMATIC_RESTART;
	
	public String value() {
		return name();
	}
	
	/**
	 * Takes the exact constant name, e.g. "AUTOMATIC_RESTART"; other strings throw
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static RestartPolicyType fromValue(String p_v) {
		return valueOf(p_v);
	}
}
