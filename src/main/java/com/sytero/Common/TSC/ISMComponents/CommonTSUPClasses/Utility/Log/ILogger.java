package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

/**
 * Levels are passed as names such as "ERROR" or "DEBUG_1". Implementations may ignore names they
 * do not know.
 */
public interface ILogger {

	public void logMessage(String level, String message);

	void logMessage(String level, String message, Exception l_exception);

	void logMessage(String p_logLevel, ILogKeys p_logMessageKey, final Object... p_params);

	void logMessage(String p_logLevel, ILogKeys p_logMessageKey);

	void logMessage(String p_logLevel, ILogKeys p_logMessageKey,
			Exception l_exception, Object... p_params);

	void logMessage(String p_logLevel, Object p_logObj);

	/**
	 * Resolves the key with p_params, then hands the text to LogLevel.allLogLevelsCheck.
	 */
	void allLogLevelsCheck(ILogKeys p_logMessageKey, Object... p_params);

	/**
	 * Check if the level is enabled for this Logger
	 *
	 * @param p_logLevel (a value in {@link LogLevel}
	 * @return true if the level is enabled for this Logger, false otherwise
	 */
	public boolean isLevelEnabled(final String p_logLevel);
}
