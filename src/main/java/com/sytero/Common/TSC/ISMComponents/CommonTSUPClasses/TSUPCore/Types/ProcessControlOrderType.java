package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * ProcessControlOrderType --- Enumeration related to process (Start, Stop, ...) control operation.
 * 
 * Typically will be one of following:
 * * START
 * * STOP
 * * ABORT
 * * RESTART
 **/
public enum ProcessControlOrderType 
{
	/**
	 * Codes are stored explicitly, and this type has no reverse lookup from int.
	 */
	START(0),
	RESTART(1),
	STOP(2),
	ABORT(3);
	
	private int val;
	
	private ProcessControlOrderType(int value) {
		val = value;
	}
	
	public int value() {
		return val;
	}
}
