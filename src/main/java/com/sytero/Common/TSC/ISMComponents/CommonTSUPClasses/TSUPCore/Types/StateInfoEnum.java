package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * StateInfoEnum --- Enumeration type representing the current status of the operation mode for a component (Unknown, Operative, in Test, in Training).
 **/
public enum StateInfoEnum
{
	/**
	 * Constant names are mixed case, so name() gives e.g. "Operative", not upper case.
	 */
	Unknown(0),
	Operative(1),
	Test(2),
	Training(3);
	
	private int val;
	
	private StateInfoEnum(int p_value) {
		this.val = p_value;
	}
	
	public int value() {
		return val;
	}

}
