// Stand-in for the EDM offline configuration data model (com.sytero.EDM). Written from the project's callers.
package com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model;

/** Mission of the system. */
public enum SystemMission {
	CIV, MIL, CIV_MIL
}
