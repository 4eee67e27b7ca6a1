/*
 * Chooses the time service: no argument gives the local-clock DefaultClock, and an ORB or CCM
 * context gives CDMWClock. Each method first makes UTC the JVM-wide default time zone.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Time;

import java.util.TimeZone;

import org.omg.CORBA.ORB;
import org.omg.Components.CCMContext;

/**
 * Factory for time service
 */
public class TimeServicesFactory {

	public static ITimeServices createTimeService() {
		setDefaultTz();
		return new DefaultClock();
	}

	public static ICustomTimer createTimeService(final ORB p_orb) {
		setDefaultTz(); 
		return new CDMWClock(p_orb);
	}

	public static ICustomTimer createTimeService(final CCMContext p_context) {
		setDefaultTz();
		return new CDMWClock(p_context);
	}
	
	private static void setDefaultTz() {
		// This changes the default for the whole process, affecting every later default-zone date
		// conversion.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));  // default be UTC ...
	}
	
	
}
