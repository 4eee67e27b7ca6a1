package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Type StartWarmth --- Start scenario of the process.
 * 
 * Represents the warmstart scenario. Can be one of following value:
 * COLD
 * COOL
 * HOT
 **/
public enum StartWarmth 
{
	/**
	 * Codes rise from COLD 0 to HOT 2; value() returns them, not ordinal().
	 */
	COLD(0),
	COOL(1),
	HOT(2);
	
	private int val;
	
	private StartWarmth(int value) {
		this.val = value;
	}

	public int value() {
		return val;
	}
	
	
}
