package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

/**
 * The three logger backends. getValue gives the text matched case-insensitively against
 * VITRO_LOGGER.
 */
public enum LoggersEnum 
{
	CDMW ("CDMW"),
	LOG4J ("LOG4J"),
	SIMPLE ("SIMPLE");
	
	private String m_value;

	
	 private LoggersEnum(String p_value) {
	       this.m_value = p_value;
	    }

	 
	 public String getValue() {
		    return m_value;
		 }
}
