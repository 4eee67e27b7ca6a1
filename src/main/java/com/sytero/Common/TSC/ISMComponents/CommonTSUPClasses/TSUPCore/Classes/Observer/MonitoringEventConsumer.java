/*
 * Single-method contract that EventTask invokes to process one event.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Observer;

public interface MonitoringEventConsumer
{
	public void manageEvent();
	
	
}
