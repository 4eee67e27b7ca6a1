package com.sytero.Common.TSC.ISMInterfaces.Internal;

import org.omg.CORBA.ORB;

/**
 * This interface gives a derived class access to the ORB.
 */

public interface ProcessUtilityInterface {


	/**
	 * Gives the process's CORBA ORB; implementations decide which instance is returned.
	 */
	ORB getORB();


}
