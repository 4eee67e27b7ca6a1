package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.stateinfo;

/**
 * This exception including its instances are thrown in case of an unsuccessful
 * retrieval of the system state information.
 */
public class NoStateInfoFoundException extends Exception {

	//serial version UID for this exception
	private static final long serialVersionUID = -1596977375263655086L;

}
