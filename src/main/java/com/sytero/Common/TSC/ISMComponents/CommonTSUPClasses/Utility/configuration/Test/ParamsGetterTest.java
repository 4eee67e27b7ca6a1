/*
 * Console check of ParamsGetter that fills a Properties with one plain value and two ${NAME}
 * references, runs four lookups and prints OK or NOK, or a true/false comparison, for each.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration.ParamNotFoundException;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration.ParamsGetter;

import java.util.Properties;

public class ParamsGetterTest {

	public static void main(String[] p_args) {
		Properties l_properties = new Properties ();
		// References are written ${NAME}, the only form the resolver matches. Run with the
		// environment variable _MY_ENV_VARIABLE=MY_ENV_PROPERTY; _MY_ENV_VARIABLE_XX must be unset.
		l_properties.put ( "ENV_PROPERTY", "${_MY_ENV_VARIABLE}" );
		l_properties.put ( "PLAIN_PROPERTY", "_MY_PLAIN_PROPERTY" );
		l_properties.put ( "ENV_NOT_EXISTENT_PROPERTY", "${_MY_ENV_VARIABLE_XX}" );
		
		try {
			System.out.println ( "Check property non esistente" );
			// The key is absent, so the lookup throws with the configuration-file message before
			// any resolving; reaching the next line means the check failed.
			ParamsGetter.extractValue ( "PROPERTY_NOT_EXISTANT", l_properties );
			System.out.println ( "Check property non esistente NOK " );
		} catch ( ParamNotFoundException l_e ) {
			System.out.println ( "Check property non esistente OK " );
		}
				
		try {
			System.out.println ( "Check property esistente in chiaro " );
			// The value has no ${...} reference, so the resolver finds no match and appendTail
			// returns it unchanged.
			String l_value = ParamsGetter.extractValue ( "PLAIN_PROPERTY", l_properties );
			System.out.println ( "Check property esistente in chiaro " + l_value + " rispetto _MY_PLAIN_PROPERTY check " + ( l_value.compareTo ( "_MY_PLAIN_PROPERTY" ) == 0 ) );
		} catch ( ParamNotFoundException l_e ) {
			System.out.println ( "Check property esistente in chiaro NOK" );
		}
		

		try {
			System.out.println ( "Check property esistente in variabile di ambiente" );
			// The reference is replaced by the environment value, or by a system property of that
			// name when the variable is unset; with MY_ENV_PROPERTY set the comparison prints
			// true.
			String l_value = ParamsGetter.extractValue ( "ENV_PROPERTY", l_properties );
			System.out.println ( "Check property esistente in variabile di ambiente " + l_value + " rispetto MY_ENV_PROPERTY check " + ( l_value.compareTo ( "MY_ENV_PROPERTY" ) == 0 ) );
		} catch ( ParamNotFoundException l_e ) {
			System.out.println ( "Check property esistente in variabile di ambiente NOK" );
		}
		
		try {
			System.out.println ( "Check property inesistente in variabile di ambiente" );
			// The reference has no default, so if neither an environment variable nor a system
			// property exists the resolver throws with the environment message.
			ParamsGetter.extractValue ( "ENV_NOT_EXISTENT_PROPERTY", l_properties );
			System.out.println ( "Check property inesistente in variabile di ambiente NOK" );
		} catch ( ParamNotFoundException l_e ) {
			System.out.println ( "Check property inesistente in variabile di ambiente OK" );
		}
		
		
	}
	
}
