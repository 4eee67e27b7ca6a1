/*
 * Enum of logical communication functional states, each carrying a fixed integer code returned by
 * value().
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public enum LogicalCommunicationFunctionalStatusType {
	UNKNOWN(0),
	FULL(1),
	DEGRADED(2),
	STOPPED(3);
	
	private int val;
	
	private LogicalCommunicationFunctionalStatusType(int value) {
		val = value;
	}
	
	public int value() {
		return val;
	}

}
