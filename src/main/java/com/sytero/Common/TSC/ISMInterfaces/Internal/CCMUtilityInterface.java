package com.sytero.Common.TSC.ISMInterfaces.Internal;

import org.omg.Components.SessionContext;

/**
 * This interface provides a method for a derived class to get the component session context.
 */
public interface CCMUtilityInterface {
	/**Provides the component session context.*/
	SessionContext	getSessionContext();

}
