package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * SystemMissionType --- Type related to the mission type linked to host system (Unknown, Civ, Mil, Civ/mil).
 **/
public enum SystemMissionType
{
	/**
	 * Codes 0 to 3 are explicit, and UNKNOWN is 0, not a negative value.
	 */
	UNKNOWN(0),
	CIV(1),
	MIL(2),
	CIV_MIL(3);
	
	private int val;
	
	private SystemMissionType(int p_value) {
		this.val = p_value;
	}
	
	public int value() {
		return this.val;
	}

}
