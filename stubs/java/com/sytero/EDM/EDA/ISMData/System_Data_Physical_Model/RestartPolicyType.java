// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Restart policy of a managed element. */
public enum RestartPolicyType {
	RESTART_POLICY_TYPE_AUTOMATIC_START, RESTART_POLICY_TYPE_NO_AUTOMATIC_START
}
