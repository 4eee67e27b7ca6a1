/*
 * Adapts ILogger onto a CDMW logger, translating textual level names into LevelType objects
 * through a shared static table. A name missing from the table, including a differently cased one
 * such as "error", makes the write methods do nothing and makes isLevelEnabled return false.
 * Key-based methods first resolve text through the AbstractLogMessage given to the constructor,
 * which reports missing keys back through this logger at ERROR. Exception variants render the
 * stack trace into a string and pass it alongside the message. Loading the class also initialises
 * the perfo logger manager with JSON output enabled.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

import cdmw.logging.LevelType;
import cdmw.logging.Logger;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.tech.perfo.PerfoLoggerManager;

import eu.cardamom.CdmwLogging.LoggerOperations;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class CDMWLogger implements ILogger {
	private final static String LOGGER_NAME = "CDMWLogger";

	public static final int DEFAULT_STACK_DEPTH = 1;

	/**
	 * Filled once by the static block and then only read; lookups need the exact upper-case names
	 * listed there.
	 */
	private static HashMap<String, LevelType> sm_decodeLogLevel;
	private LoggerOperations m_log;
	private final AbstractLogMessage m_logManager;
	private int m_stackDepthLevel = DEFAULT_STACK_DEPTH;

	static {

		// The INTERFACE, PERFO and SECURITY levels are built from the accessor's level bits
		// instead of Logger constants.
		final LevelType l_interfaceLevel = new LevelType(CdmwMDWAccessor.I_INTERFACE_LEVEL);
		final LevelType l_perfoLevel = new LevelType(CdmwMDWAccessor.I_PERFORMANCE_LEVEL);
		final LevelType l_securityLogLevel = new LevelType(CdmwMDWAccessor.I_SECURITY_LOG_LEVEL);

		sm_decodeLogLevel = new HashMap<String, LevelType>();

		sm_decodeLogLevel.put("FATAL",
				cdmw.logging.Logger.FATAL);
		sm_decodeLogLevel.put("ERROR",
				cdmw.logging.Logger.ERROR);
		sm_decodeLogLevel.put("WARN",
				cdmw.logging.Logger.WARN);
		sm_decodeLogLevel.put("INFO",
				cdmw.logging.Logger.INFO);
		sm_decodeLogLevel.put("INTERFACE",
				l_interfaceLevel);
		sm_decodeLogLevel.put("PERFO", l_perfoLevel);
		sm_decodeLogLevel.put("SECURITY",
				l_securityLogLevel);

		sm_decodeLogLevel.put("DEBUG_1",
				cdmw.logging.Logger.DEBUG_1);
		sm_decodeLogLevel.put("DEBUG_2",
				cdmw.logging.Logger.DEBUG_2);
		sm_decodeLogLevel.put("DEBUG_3",
				cdmw.logging.Logger.DEBUG_3);
		sm_decodeLogLevel.put("DEBUG_4",
				cdmw.logging.Logger.DEBUG_4);
		sm_decodeLogLevel.put("DEBUG_5",
				cdmw.logging.Logger.DEBUG_5);
		sm_decodeLogLevel.put("DEBUG_6",
				cdmw.logging.Logger.DEBUG_6);
		sm_decodeLogLevel.put("DEBUG_7",
				cdmw.logging.Logger.DEBUG_7);
		sm_decodeLogLevel.put("DEBUG_8",
				cdmw.logging.Logger.DEBUG_8);
		sm_decodeLogLevel.put("DEBUG_9",
				cdmw.logging.Logger.DEBUG_9);

		// Runs once when the class loads, before any instance is built.
		final PerfoLoggerManager l_plm = PerfoLoggerManager.Init();
		l_plm.enableJson();

	}

	public CDMWLogger(final String p_loggerName,
					  final AbstractLogMessage p_logManager,
					  final eu.cardamom.CdmwLogging.LoggerFactory p_theLoggerFactory,
					  final Integer p_stackLevel) {
		// A null factory falls back to the library's static Get_Logger lookup under the same name.
		if (p_theLoggerFactory != null) {
			m_log = p_theLoggerFactory.get_logger(p_loggerName);
		}
		else {
			m_log = cdmw.logging.Logger.Get_Logger(p_loggerName);
		}
		m_logManager = p_logManager;

		if (p_stackLevel != null) {
			// Values below 1 are raised to 1, so 0 or -2 gives 1 while 3 stays 3; a null keeps
			// DEFAULT_STACK_DEPTH.
			m_stackDepthLevel = p_stackLevel > 1 ? p_stackLevel : 1;
		}
	}

	@Override
	public void logMessage(final String p_logLevel, final String p_logMessage) {
		LevelType l_logLevel = null;

		if (sm_decodeLogLevel.containsKey(p_logLevel)) {
			l_logLevel = sm_decodeLogLevel.get(p_logLevel);
			// The stack depth is passed along with each entry.
			cdmw.logging.Logger.CDMW_LOG(m_log, l_logLevel, p_logMessage, m_stackDepthLevel);
		}
	}

	@Override
	public void logMessage(final String p_logLevel, final String p_logMessage, final Exception p_exception) {
		LevelType l_logLevel = null;

		if (sm_decodeLogLevel.containsKey(p_logLevel)) {
			l_logLevel = sm_decodeLogLevel.get(p_logLevel);

			final StringWriter l_sw = new StringWriter();
			// printStackTrace writes the exception and its cause chain into the StringWriter, so
			// the whole trace becomes one string.
			p_exception.printStackTrace(new PrintWriter(l_sw));

			cdmw.logging.Logger.CDMW_LOG(m_log, l_logLevel, p_logMessage, l_sw.toString(), m_stackDepthLevel);
		}
	}

	@Override
	public String toString() {
		// Returns the fixed class label, not the name given to the constructor.
		return LOGGER_NAME;
	}

	@Override
	public void logMessage(final String p_logLevel, final ILogKeys p_logMessageKey,
			final Object... p_params) {
		// The text is resolved before the level check, so a missing key is still reported even
		// when the requested level is unknown.
		final String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);

		LevelType l_logLevel = null;

		if (sm_decodeLogLevel.containsKey(p_logLevel)) {
			l_logLevel = sm_decodeLogLevel.get(p_logLevel);
			cdmw.logging.Logger.CDMW_LOG(m_log, l_logLevel, l_logMessage, m_stackDepthLevel);
		}

	}

	@Override
	public void logMessage(final String p_logLevel, final ILogKeys p_logMessageKey) {
		final String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey);

		LevelType l_logLevel = null;

		if (sm_decodeLogLevel.containsKey(p_logLevel)) {
			l_logLevel = sm_decodeLogLevel.get(p_logLevel);
			cdmw.logging.Logger.CDMW_LOG(m_log, l_logLevel, l_logMessage, m_stackDepthLevel);
		}

	}

	@Override
	public void logMessage(final String p_logLevel, final ILogKeys p_logMessageKey, final Exception p_exception,
			final Object... p_params) {

		final String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);

		LevelType l_logLevel = null;

		if (sm_decodeLogLevel.containsKey(p_logLevel)) {
			l_logLevel = sm_decodeLogLevel.get(p_logLevel);

			final StringWriter l_sw = new StringWriter();
			p_exception.printStackTrace(new PrintWriter(l_sw));

			cdmw.logging.Logger.CDMW_LOG(m_log, l_logLevel, l_logMessage, l_sw.toString(), m_stackDepthLevel);
		}

	}

	@Override
	public void logMessage(final String p_logLevel, final Object p_logObj) {
		// Goes through the string overload via toString(), so the same level rules apply.
		logMessage(p_logLevel, p_logObj.toString());
	}

	@Override
	public void allLogLevelsCheck(ILogKeys p_logMessageKey,
	        final Object... p_params) {

	    final String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);

	    LogLevel.allLogLevelsCheck(this, l_logMessage);
	}

	@Override
	public boolean isLevelEnabled(String p_logLevel) {
		if (sm_decodeLogLevel.containsKey(p_logLevel)) {
			final LevelType l_logLevel = sm_decodeLogLevel.get(p_logLevel);
			// Asks the underlying logger using the numeric type held by the LevelType.
			return m_log.is_enabled_for(l_logLevel.getType());
		} else {
			return false;
		}
	}
}
