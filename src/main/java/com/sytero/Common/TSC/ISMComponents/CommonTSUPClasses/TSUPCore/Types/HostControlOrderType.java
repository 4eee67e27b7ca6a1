/*
 * Host control orders; value() returns each constant's int code, 0 to 4 in declaration order.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

public enum HostControlOrderType
{
	START(0), 	// Start
								
	SHUTDOWN(1), // Shutdown Host

    REBOOT(2),

    STOP(3),

    RESTART(4);

	private int val;
	HostControlOrderType(int value) {
		val = value;
	}
	public int value() {
		return val;
	}
}
