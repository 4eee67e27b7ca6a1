package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration;

import java.util.Properties;

public class ParamsGetter {

	/**
	 * Looks up the given parameter in the input Properties object and resolves its value,
	 * which may contain references in the form ${PARAM_NAME}, as environment variables or system properties.
	 * 
	 * @param p_param the parameter to check.
	 * @param p_properties the properties to look the parameter up in.
	 * @return value of correspondent property.
	 * @throws ParamNotFoundException a parameter was not found.
	 */
	public static String extractValue ( String p_param, Properties p_properties ) throws ParamNotFoundException
	{
		// A missing key throws instead of returning null. A present value is then resolved, and a
		// reference inside it can throw too.
		String l_value = p_properties.getProperty( p_param );
		if ( null == l_value ){
			String l_message = ParamNotFoundException.createMessage( p_param, false );
			throw new ParamNotFoundException(l_message);
		}
		return extractValue ( l_value );
	}

	/**
	 * Resolve a parameter value possibly given in the form ${PARAMETER_VALUE}.
	 * Such parameter is resolved as environment variable. The input value is returned as is, if not matching
	 * the pattern ${ ... }
	 * 
	 * @param p_value the value to check.
	 * @return the resolved value (if the input value is an environment variable description resolved to it).
	 * @throws ParamNotFoundException exception thrown if the value is not resolvable.
	 */
	public static String extractValue ( String p_value ) throws ParamNotFoundException {
		// Shares the resolver with ExtendedProperties, so references and defaults behave the same
		// in both. Null input returns null.
		return ExtendedProperties.resolveValueWithEnvVars ( p_value );
	}
	
}
