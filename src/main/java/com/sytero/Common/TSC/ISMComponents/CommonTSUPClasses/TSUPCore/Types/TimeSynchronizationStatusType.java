/*
 * Enum of time synchronization states mapping each constant to integer code 0, 1 or 2 through
 * value().
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public enum TimeSynchronizationStatusType {
	Unknown(0),
	NONSynchronized(1),
	Synchronized(2);
	
	private int val;
	
	private TimeSynchronizationStatusType(int value) {
		val = value;
	}
	
	public int value() {
		return val;
	}
}
