package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Unknown takes 0, so value() matches ordinal() for all three constants.
 */
public enum LogicalCommunicationAuthorizationType 
{
	// Unknown enum
	Unknown(0), // Value: 0

	// Authorized enum
	Authorized(1), // Value: 1

	// Unauthorized enum
	Unauthorized(2); // Value: 2

	private int val;
	LogicalCommunicationAuthorizationType(int value) {
		val = value;
	}
	public int value() {
		return val;
	}
}
