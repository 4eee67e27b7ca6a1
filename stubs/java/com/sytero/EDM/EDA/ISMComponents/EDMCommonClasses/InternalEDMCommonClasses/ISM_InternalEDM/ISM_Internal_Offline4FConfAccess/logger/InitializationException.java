// Stand-in for the EDM offline access library (com.sytero.EDM): the EDM configuration could not be read. Written from the project's callers.
package com.sytero.EDM.EDA.ISMComponents.EDMCommonClasses.InternalEDMCommonClasses.ISM_InternalEDM.ISM_Internal_Offline4FConfAccess.logger;

/** Thrown when the offline EDM configuration is missing, unreadable or incomplete. */
public class InitializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InitializationException(String p_message) {
		super(p_message);
	}

	public InitializationException(String p_message, Throwable p_cause) {
		super(p_message, p_cause);
	}
}
