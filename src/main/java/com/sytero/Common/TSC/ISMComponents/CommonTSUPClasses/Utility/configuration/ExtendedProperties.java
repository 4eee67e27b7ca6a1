package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExtendedProperties extends Properties {
	private static final long serialVersionUID = 1L;

	/**
	 * Resolve the input value, replacing every ${NAME} or ${NAME:-default}
	 * reference with the value of the environment variable NAME, or else of the
	 * system property NAME, or else with the given default value.
	 * A value without such references is returned as is.
	 * 
	 * @param p_value the value to resolve.
	 * @return the resolved value, or null if the input value is null.
	 * @throws ParamNotFoundException raised if a reference cannot be resolved and no default value is given.
	 */
	static public String resolveValueWithEnvVars ( String p_value) throws ParamNotFoundException {
		// A null value gives null instead of an exception, so an absent key stays distinguishable.
		if ( null == p_value )
			return null;
		
		String l_defaultValueNameTag = ":-";
		// New pattern string -> 3 groups are taken
		String l_patternString = "";
		// group 1 -> ${NAME:-default}
		l_patternString += "\\$\\{(\\w+)\\:\\-[^}]+\\}";
		// group 2 -> ${NAME:-word.word.word.word}
		l_patternString += "|\\$\\{(\\w+)\\:\\-\\w+\\.\\w+\\.\\w+\\.\\w+\\}";
		
		l_patternString += "|";      
        l_patternString += "\\$\\{(\\w+)\\}";
		
		Pattern l_pattern = Pattern.compile ( l_patternString );
        Matcher l_matcher = l_pattern.matcher ( p_value );
        // appendReplacement and appendTail copy the text between matches into this buffer.
        StringBuffer l_stringBuffer = new StringBuffer ();
        
        while ( l_matcher.find () )
        {
        	l_matcher.groupCount();
        	
        	// Take env var name, depending on the group matched ( can be affected by default value )
        	// Group 1 and 2 are for resolving var with default value ( ${VAR_NAME:-default} )
        	// Group 3 is for resolving var with no default value
        	String l_envVarName = null;
        	l_envVarName = ( null == l_matcher.group(1)?  l_matcher.group(2): l_matcher.group(1));
        	if ( l_envVarName == null )
        		l_envVarName = l_matcher.group(3);
            // Environment variables take priority over system properties
            String l_envVarValue = System.getenv( l_envVarName );
            if ( null == l_envVarValue) {
				// Test if it is a normal property...
				l_envVarValue = System.getProperty ( l_envVarName );
				if ( null == l_envVarValue ) {
					if ( null != l_matcher.group(3) ) {
						// Var not found and no default, just throw exception
						String l_message = ParamNotFoundException.createMessage(l_envVarName, true);
						throw new ParamNotFoundException(l_message);
					} else {
						// Var not found, get default value of this reference...
						String l_defaultValue = l_matcher.group().split(l_defaultValueNameTag)[1];
						l_defaultValue = l_defaultValue.split("}")[0];
						// Use this value if no env or system properties are found...
						l_matcher.appendReplacement( l_stringBuffer, Matcher.quoteReplacement( l_defaultValue.substring(0, l_defaultValue.length())));
					}
				}
				else {
					//	It was a normal property -> replace its value
					l_matcher.appendReplacement( l_stringBuffer, Matcher.quoteReplacement( l_envVarValue  ) );
				}	
            }
            else {
                // Environment variable found -> replace its value
            	l_matcher.appendReplacement( l_stringBuffer, Matcher.quoteReplacement( l_envVarValue  ) );
            }
        }
        
        // Adds the text after the last match. Without it, any suffix would be dropped.
        l_matcher.appendTail ( l_stringBuffer );
        
        return l_stringBuffer.toString ();
	}
	
	/**
	 * Constructor.<BR>
	 */
	public ExtendedProperties ()
	{
		super ();
	}
	
	/**
	 * Constructor.<BR>
	 * 
	 * @param p_defaults the default properties value.
	 */
	public ExtendedProperties ( Properties p_defaults )
	{
		super ( p_defaults );
	}
	
	
	/**
	 * As Properties, except that ${...} references in the value
	 * are resolved through environment variables and system properties.
	 * 
	 * @param p_key the key for getting the corresponding value.
	 * @return the corresponding value.
	 */
	@Override
	public String getProperty ( String p_key )
	{
		// An absent key gives null, and the resolver returns null as well.
		String l_value = super.getProperty( p_key );
		try{
			String l_returnValue = resolveValueWithEnvVars( l_value );
			return l_returnValue;
		}
		catch( ParamNotFoundException l_exc ){
			ConfigurationEntity.getLogger().logMessage( "DEBUG_2", l_exc );
			// The Properties override cannot declare the checked exception, so an unresolvable
			// reference is logged and rethrown as an unchecked exception.
			throw new java.lang.RuntimeException();
		}
	}
}
