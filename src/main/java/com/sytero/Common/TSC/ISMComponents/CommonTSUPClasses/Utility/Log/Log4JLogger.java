package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Log4j 2 backed ILogger. Level names from LogLevel are mapped to Log4j levels, and any name
 * missing from the map is dropped without logging.
 */
public class Log4JLogger implements ILogger
    {
    private static final String LOGGER_NAME = "LOG4JLogger";
    private final Logger m_log;
    private static HashMap<String, Level> sm_decodeLogLevel = new HashMap<String, Level>();
    private static final String LOG4J_LOGGER_DEFAULT = "default-log4j2.xml";

    /*
     * The m_logManager is the class acting as a manager for this logger instance.
     * It is the link between the ILogger interface and the logging file accessible through the log key.
     * It provides the getLogMessage method for retrieving the logging string with its key and its optional params.
     */
    private final AbstractLogMessage m_logManager;

    /**
     * Log4j 2 treats a higher intLevel as less severe (built-in DEBUG is 500, TRACE 600). DEBUG_1
     * to DEBUG_9 at 501 to 509 therefore pass only a TRACE or wider threshold. INTERFACE, PERFO
     * and SECURITY at 4000 to 10000 pass only wider thresholds still, such as ALL.
     */
    static
	{
	sm_decodeLogLevel.put(LogLevel.FATAL_LEVEL, Level.FATAL);
	sm_decodeLogLevel.put(LogLevel.ERROR_LEVEL, Level.ERROR);
	sm_decodeLogLevel.put(LogLevel.WARN_LEVEL, Level.WARN);
	sm_decodeLogLevel.put(LogLevel.INFO_LEVEL, Level.INFO);

	// Instantiates all the custom levels
	sm_decodeLogLevel.put(LogLevel.INTERFACE_LEVEL, Level.forName(LogLevel.INTERFACE_LEVEL, 4000));
	sm_decodeLogLevel.put(LogLevel.PERFO_LEVEL, Level.forName(LogLevel.PERFO_LEVEL, 8000));
	sm_decodeLogLevel.put(LogLevel.SECURITY_LOG_LEVEL, Level.forName(LogLevel.SECURITY_LOG_LEVEL, 10000));
	sm_decodeLogLevel.put(LogLevel.DEBUG_1_LEVEL, Level.forName(LogLevel.DEBUG_1_LEVEL, 501));
	sm_decodeLogLevel.put(LogLevel.DEBUG_2_LEVEL, Level.forName(LogLevel.DEBUG_2_LEVEL, 502));
	sm_decodeLogLevel.put(LogLevel.DEBUG_3_LEVEL, Level.forName(LogLevel.DEBUG_3_LEVEL, 503));
	sm_decodeLogLevel.put(LogLevel.DEBUG_4_LEVEL, Level.forName(LogLevel.DEBUG_4_LEVEL, 504));
	sm_decodeLogLevel.put(LogLevel.DEBUG_5_LEVEL, Level.forName(LogLevel.DEBUG_5_LEVEL, 505));
	sm_decodeLogLevel.put(LogLevel.DEBUG_6_LEVEL, Level.forName(LogLevel.DEBUG_6_LEVEL, 506));
	sm_decodeLogLevel.put(LogLevel.DEBUG_7_LEVEL, Level.forName(LogLevel.DEBUG_7_LEVEL, 507));
	sm_decodeLogLevel.put(LogLevel.DEBUG_8_LEVEL, Level.forName(LogLevel.DEBUG_8_LEVEL, 508));
	sm_decodeLogLevel.put(LogLevel.DEBUG_9_LEVEL, Level.forName(LogLevel.DEBUG_9_LEVEL, 509));
	}

    /**
     * 
     * @param p_loggerName
     *            the string name of this logger instance
     * @param p_logManager
     *            the class acting as a manager for this logger instance
     * @param p_configFilePath
     *            the path of the log4j xml config file.
     */
    protected Log4JLogger(String p_loggerName, AbstractLogMessage p_logManager, String p_configFilePath)
	{
	m_logManager = p_logManager;

	// Initialize the logging system from a configuration file.
	String l_property = System.getProperty("log4j.configurationFile");
	// Config file precedence, where the last assignment wins: the bundled default resource, then
	// the log4j.configurationFile property, then the constructor argument.
	String l_loggerSetupFile = LOG4J_LOGGER_DEFAULT;
	URL l_configurationFileUrl = this.getClass().getClassLoader().getResource(l_loggerSetupFile);

	try
	    {
	    // use provided config file location if specified
	    if (l_property != null)
		{
		l_loggerSetupFile = l_property;
		l_configurationFileUrl = new File(l_property).toURI().toURL();
		}

	    // Check if the constructor had a parameter to change the current config file.
	    // If yes give the precedence to the constructor parameter.
	    if (p_configFilePath != null)
		{
		l_loggerSetupFile = p_configFilePath;
		l_configurationFileUrl = new File(p_configFilePath).toURI().toURL();
		}

	    // The URL is opened directly, so file and jar resources both work, and the configuration is
	    // read once from that stream.
	    try (InputStream l_fis = l_configurationFileUrl.openStream())
		{
		ConfigurationSource l_configurationSource = new ConfigurationSource(l_fis);
		Configurator.initialize(null, l_configurationSource);
		}
	    catch (FileNotFoundException l_fExc)
		{
		// Rethrown so the outer IOException handler reports it on System.err, so construction
		// never fails because of a missing or unreadable file.
		throw l_fExc;
		}
	    }
	catch (IOException l_exc)
	    {
	    // log config file missing or unreadable. Reported on System.err, since the project logger
	    // may be this logger under construction.
	    System.err.println(LOGGER_NAME + " - configuration file " + l_loggerSetupFile + " not read: " + l_exc);
	    }

	// Taken after Configurator.initialize, so the configuration read above applies to it.
	m_log = LogManager.getLogger(p_loggerName);
	}

    @Override
    public void logMessage(String p_logLevel, String p_logMessage)
	{
	Level l_logLevel = null;
	if (sm_decodeLogLevel.containsKey(p_logLevel))
	    {
	    l_logLevel = sm_decodeLogLevel.get(p_logLevel);
	    m_log.log(l_logLevel, p_logMessage);
	    }

	}

    @Override
    public void logMessage(String p_logLevel, String p_logMessage, Exception p_exception)
	{
	Level l_logLevel = null;
	if (sm_decodeLogLevel.containsKey(p_logLevel))
	    {
	    l_logLevel = sm_decodeLogLevel.get(p_logLevel);
	    m_log.log(l_logLevel, p_logMessage, p_exception);
	    }

	}

    @Override
    public String toString()
	{
	return LOGGER_NAME;
	}

    /**
     * Logs the message retrieved with the given key, with the given parameters inserted.
     * 
     * @param p_logLevel
     *            the log level
     * @param p_logMessageKey
     *            the log message key
     * @param p_params
     *            the parameters
     */
    @Override
    public void logMessage(String p_logLevel, ILogKeys p_logMessageKey, Object... p_params)
	{
	// The message is built from its key before the level check, even when the level name is
	// unknown.
	String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);
	Level l_logLevel = null;
	if (sm_decodeLogLevel.containsKey(p_logLevel))
	    {
	    l_logLevel = sm_decodeLogLevel.get(p_logLevel);
	    m_log.log(l_logLevel, l_logMessage);
	    }
	}

    @Override
    public void logMessage(String p_logLevel, ILogKeys p_logMessageKey)
	{
	String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey);
	Level l_logLevel = null;
	if (sm_decodeLogLevel.containsKey(p_logLevel))
	    {
	    l_logLevel = sm_decodeLogLevel.get(p_logLevel);
	    m_log.log(l_logLevel, l_logMessage);
	    }
	}

    @Override
    public void logMessage(String p_logLevel, ILogKeys p_logMessageKey, Exception p_exception, Object... p_params)
	{
	String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);
	Level l_logLevel = null;
	if (sm_decodeLogLevel.containsKey(p_logLevel))
	    {
	    l_logLevel = sm_decodeLogLevel.get(p_logLevel);
	    m_log.log(l_logLevel, l_logMessage, p_exception);
	    }
	}

    @Override
    public void logMessage(String p_logLevel, Object p_logObj)
	{
	// p_logObj must be non-null, because toString() is called on it without a check.
	logMessage(p_logLevel, p_logObj.toString());
	}

    /**
     * Logs a message at every level returned by LogLevel.getAllLevels(). WARNING: slow.
     */
    @Override
    public void allLogLevelsCheck(ILogKeys p_logMessageKey, Object... p_params)
	{
	// Formats once, then logs the same text at every level from LogLevel.getAllLevels().
	String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);
	LogLevel.allLogLevelsCheck(this, l_logMessage);
	}

    @Override
    public boolean isLevelEnabled(String p_logLevel)
	{
	// Unknown level names report false instead of throwing.
	if (sm_decodeLogLevel.containsKey(p_logLevel))
	    {
	    Level l_logLevel = sm_decodeLogLevel.get(p_logLevel);
	    return m_log.isEnabled(l_logLevel);
	    }

	return false;
	}

    }
