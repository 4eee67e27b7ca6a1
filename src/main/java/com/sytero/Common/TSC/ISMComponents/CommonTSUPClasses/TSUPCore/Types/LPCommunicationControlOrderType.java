package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Codes start at 1, unlike ControlOrderType, so value() is ordinal() + 1, e.g. Stop is 3.
 */
public enum  LPCommunicationControlOrderType
{ 

	// Start logical communication
	Start(1), // Value: 1

	// Restart logical communication
	Restart(2), // Value: 2

	// Stop logical communication
	Stop(3); // Value: 3

	private int val;
	LPCommunicationControlOrderType(int value) {
		val = value;
	}
	public int value() {
		return val;
	}
}
