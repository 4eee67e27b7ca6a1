package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import org.omg.CosClockService.PeriodicExecution.ControlledExecutor;

/**
 * Definition of the time service that could return a custom time.
 */
public interface ICustomTimer extends ITimeServices {
	/**
	 * Return a ControlledExcutor using the clock requested by the name
	 * 
	 * @param p_clockName name of the clock
	 */
	ControlledExecutor getCustomControlledExecutor(String p_clockName);
	
	/**
	 * Unregister a ControlledExcutor that was using the clock requested by the name
	 * 
	 * @param p_clockName name of the clock
	 */
	void unregisterCustomControlledExecutor(String p_clockName);
}
