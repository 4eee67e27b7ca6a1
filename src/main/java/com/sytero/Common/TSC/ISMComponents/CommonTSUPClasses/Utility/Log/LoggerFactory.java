/*
 * Builds ILogger instances by name, taking the backend from the VITRO_LOGGER system property (CDMW
 * by default) unless a type is passed in. The name-only overloads read that property and then
 * delegate to the four-argument method. A name already in the cache returns the cached logger
 * whatever type is asked for, but only CDMW loggers are put into the cache.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import java.util.Hashtable;

public class LoggerFactory
    {
    /**
     * Cache of the CDMW loggers already created, by logger name.
     */
    private static Hashtable< String, ILogger> sm_log = new Hashtable< String, ILogger>();

    /**
     * Name of the system property whose value picks the backend.
     */
    private static final String VITRO_LOGGER_TYPE = "VITRO_LOGGER";

    /**
     * Name of the system property giving the integer stack depth passed to CDMWLogger.
     */
    private static final String VITRO_LOGGER_STACK_DEPTH = "VITRO_LOGGER_STACK_DEPTH";

    public static ILogger createLogger(String p_loggerName)
	{
	LoggersEnum l_loggerType = extractLoggerType();
	// The manager and params are both null here. For CDMW, the cast of null gives a null CDMW
	// factory.
	return createLogger(l_loggerType, p_loggerName, null, null);
	}

    private static LoggersEnum extractLoggerType()
	{
	LoggersEnum l_result = LoggersEnum.CDMW;
	String l_stringLogger = System.getProperty(VITRO_LOGGER_TYPE, LoggersEnum.CDMW.getValue());
	if (l_stringLogger == null)
	    {
	    return l_result;
	    }
	// The match ignores case, so "log4j" gives LOG4J; an unrecognised value such as "FILE" keeps
	// CDMW.
	if (LoggersEnum.SIMPLE.getValue().equalsIgnoreCase(l_stringLogger))
	    {
	    l_result = LoggersEnum.SIMPLE;
	    }
	if (LoggersEnum.LOG4J.getValue().equalsIgnoreCase(l_stringLogger))
	    {
	    l_result = LoggersEnum.LOG4J;
	    }
	return l_result;
	}

    private static Integer extractLoggerStackDepth()
	{
	Integer l_result = null;
	String l_stringLoggerStackDepth = System.getProperty(VITRO_LOGGER_STACK_DEPTH);
	if (l_stringLoggerStackDepth == null)
	    {
	    return l_result;
	    }
	// A value like "12" gives 12, and a non-numeric value throws NumberFormatException. An absent
	// property returns null.
	l_result = new Integer(l_stringLoggerStackDepth);
	return l_result;

	}

    public static ILogger createLogger(String p_loggerName, AbstractLogMessage p_logManager, Object p_params)
	{
	LoggersEnum l_loggerType = extractLoggerType();
	return createLogger(l_loggerType, p_loggerName, p_logManager, p_params);
	}

    public static ILogger createLogger(LoggersEnum p_loggerType, String p_loggerName, AbstractLogMessage p_logManager, Object p_params)
	{

	ILogger l_log = null;

	// The lookup is by name only.
	if (sm_log.containsKey(p_loggerName))
	    {
	    l_log = sm_log.get(p_loggerName);
	    }
	else
	    {
	    if (p_loggerType.equals(LoggersEnum.SIMPLE))
		{
		l_log = new DefaultLogger(p_loggerName, p_logManager);
		}

	    if (p_loggerType.equals(LoggersEnum.LOG4J))
		{

		// For LOG4J, p_params carries the config file path. With null, Log4JLogger falls back to
		// the system property or its default resource.
		String l_configurationFile = p_params == null ? null : p_params.toString();
		l_log = new Log4JLogger(p_loggerName, p_logManager, l_configurationFile);
		}

	    if (p_loggerType.equals(LoggersEnum.CDMW))
		{
		// Throws ClassCastException if p_params is non-null and not a CDMW LoggerFactory.
		eu.cardamom.CdmwLogging.LoggerFactory l_loggerFactory = eu.cardamom.CdmwLogging.LoggerFactory.class.cast(p_params);
		l_log = new CDMWLogger(p_loggerName, p_logManager, l_loggerFactory, extractLoggerStackDepth());
		// Only this branch caches, so SIMPLE and LOG4J loggers are built anew on each call.
		sm_log.put(p_loggerName, l_log);
		}
	    }
	return l_log;
	}

    }
