/*
 * Checked exception the time getters throw when a clock is absent or reports its time unavailable.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

/**
 * raised if time is not available
 */
public class UnavailableTimeException extends Exception{

	private static final long serialVersionUID = -7565199648985937083L;

	public UnavailableTimeException(){
		super();
	}
	
	public UnavailableTimeException(String p_message){
		super(p_message);
	}
}
