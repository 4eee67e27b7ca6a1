/*
 * Checked exception that loadConfiguration throws when the directory variable is unset or the
 * message file cannot be read; all four constructors pass straight to Exception.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

public class InitializationException extends Exception {

	private static final long serialVersionUID = -2184135281058381466L;

	public InitializationException() {
		super();
	}

	public InitializationException(final String p_message) {
		super(p_message);
	}

	public InitializationException(final String p_message, final Throwable p_cause) {
		super(p_message, p_cause);
	}

	public InitializationException(final Throwable p_cause) {
		super(p_cause);
	}
}
