/*
 * Defines the level names that loggers pass around as plain strings. getAllLevels returns fifteen
 * of them, leaving out SECURITY, and allLogLevelsCheck sends one message through a given logger
 * once for each of those levels, in array order.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

public class LogLevel
    {
    /**
     * Log4JLogger finds these names by exact HashMap lookup, so callers must pass these very
     * strings; any other string, such as "debug_1", is silently dropped there.
     */
    public static final String FATAL_LEVEL		    = "FATAL";

    public static final String ERROR_LEVEL		    = "ERROR";
    public static final String WARN_LEVEL		    = "WARN";
    public static final String INFO_LEVEL		    = "INFO";
    public static final String INTERFACE_LEVEL		    = "INTERFACE";
    public static final String PERFO_LEVEL		    = "PERFO";
    public static final String SECURITY_LOG_LEVEL	    = "SECURITY";
    public static final String DEBUG_1_LEVEL		    = "DEBUG_1";
    public static final String DEBUG_2_LEVEL		    = "DEBUG_2";
    public static final String DEBUG_3_LEVEL		    = "DEBUG_3";
    public static final String DEBUG_4_LEVEL		    = "DEBUG_4";
    public static final String DEBUG_5_LEVEL		    = "DEBUG_5";
    public static final String DEBUG_6_LEVEL		    = "DEBUG_6";
    public static final String DEBUG_7_LEVEL		    = "DEBUG_7";
    public static final String DEBUG_8_LEVEL		    = "DEBUG_8";
    public static final String DEBUG_9_LEVEL		    = "DEBUG_9";

    /**
     * 
     * @return The levels used by allLogLevelsCheck (all levels except SECURITY).
     */
    public static String[] getAllLevels()
	{
	// A new array is built on every call, so a caller may change the returned array without
	// affecting later calls.
	String[] l_allLevels = new String[]
	    {
		    FATAL_LEVEL,
		    ERROR_LEVEL,
		    WARN_LEVEL,
		    INFO_LEVEL,
		    INTERFACE_LEVEL,
		    PERFO_LEVEL,
		    DEBUG_1_LEVEL,
		    DEBUG_2_LEVEL,
		    DEBUG_3_LEVEL,
		    DEBUG_4_LEVEL,
		    DEBUG_5_LEVEL,
		    DEBUG_6_LEVEL,
		    DEBUG_7_LEVEL,
		    DEBUG_8_LEVEL,
		    DEBUG_9_LEVEL
	};
	return l_allLevels;
	}

    /**
     * Log a message towards all the levels returned by getAllLevels.
     * 
     * @param p_iLogger
     *            the logger to log with
     * @param p_message
     *            the message to log
     */
    static public void allLogLevelsCheck(ILogger p_iLogger, String p_message)
	{
	String[] l_allLevels = getAllLevels();

	// Each call goes through logMessage(String, String). With Log4JLogger, only the levels enabled
	// in the active configuration are written, so fewer than fifteen lines can appear.
	for (int l_levelIdx = 0; l_levelIdx < l_allLevels.length; l_levelIdx++)
	    {
	    p_iLogger.logMessage(l_allLevels[l_levelIdx], p_message);
	    }
	}
    }
