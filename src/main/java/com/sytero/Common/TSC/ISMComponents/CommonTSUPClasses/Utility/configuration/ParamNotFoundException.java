/*
 * Checked exception for a parameter that cannot be found, with a static helper that builds its
 * message text.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration;

public class ParamNotFoundException extends Exception {
	private static final long serialVersionUID = -4419893219734944566L;
	private static final String PARAM_NOT_FOUND_IN_ENV_VARIABLE = " parameter not found in environment variables or system properties ";
	private static final String PARAM_NOT_FOUND_IN_CFG_FILE = " parameter not found in configuration file ";
	
	public ParamNotFoundException( String p_message ){
		super( p_message );
	}
	
	/**
	 * Appends one fixed suffix to the parameter name: true means an unresolved environment or
	 * system-property reference, false means a missing configuration key.
	 */
	public static String createMessage ( String p_parameter, boolean p_isEnvParameter ){
		if ( p_isEnvParameter )
			return p_parameter + PARAM_NOT_FOUND_IN_ENV_VARIABLE;
		else
			return p_parameter + PARAM_NOT_FOUND_IN_CFG_FILE;
	}
}
