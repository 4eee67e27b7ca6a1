package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * UNKNOWN takes 0, so the two real modes are 1 and 2. Here value() matches ordinal().
 */
public enum EstablishmentMode 
{
	// Status
	UNKNOWN(0),
	AUTOMATIC_RE_ESTABILISHMENT(1),   // Value 1 Automatic establishement of logical communictions.
	NO_AUTOMATIC_RE_ESTABILISHMENT(2);  // Value 2 No automatic establishement.

	private int val;
	EstablishmentMode(int value) {
		val = value;
	}
	public int value() {
		return val;
	}
}
