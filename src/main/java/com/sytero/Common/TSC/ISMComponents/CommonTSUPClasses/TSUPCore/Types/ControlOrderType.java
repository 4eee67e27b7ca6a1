package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * Codes are given explicitly, so value() does not depend on declaration order. Changing a number
 * changes what callers of value() receive.
 */
public enum ControlOrderType 
{

	DefaultStart(0), 	// Start as usual, may use cool data if available.

	ColdStart(1), 		// Cold start, must reinitialize all data, environment, communications.

	CoolStart(2), 		// Cool start, may reuse selected or all cool data, must reinitialize all other data, environment and communications.

	HotStart(3),  		// Hot start, may reuse all pre-stage data (cool & warm if available).
	
	DefaultRestart(4), 	// Restart as usual.

	ColdRestart(5), 	//Cold restart.

	CoolRestart(6), 	// Cool restart.

	HotRestart(7), 		// Hot restart.

	Stop(8), 		// Stop.

	Shutdown(9);            // shutdown.

	private int v;
	
	private ControlOrderType(int val) {
		v=val;
	}
	
	public int value()
	{
		return v;
	}

}
