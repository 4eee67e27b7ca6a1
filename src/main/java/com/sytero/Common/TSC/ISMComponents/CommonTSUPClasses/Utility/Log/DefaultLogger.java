/*
 * Implements ILogger without producing any output. The string-based write method returns at once,
 * and the exception variants end up calling that same empty method. Key-based methods still look
 * up the template through the AbstractLogMessage, so a missing key is reported back to this logger
 * and dropped. The logger name is used only by toString.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

/**
 * Logger that writes no output
 *
 */
public class DefaultLogger implements ILogger {
    private final static String LOGGER_NAME = "DefaultLogger";
    private final String m_loggerName;

    private final AbstractLogMessage m_logManager;

    protected DefaultLogger(final String p_loggerName, final AbstractLogMessage p_logManager) {
        m_loggerName = p_loggerName;
        m_logManager = p_logManager;
    }

	/**
	 * The factory argument is neither stored nor used.
	 */
	protected DefaultLogger(final String p_loggerName,
					  final AbstractLogMessage p_logManager,
					  final eu.cardamom.CdmwLogging.LoggerFactory p_theLoggerFactory) {
		this(p_loggerName, p_logManager);
	}
    /**
     * Does nothing
     */
	@Override
    public void logMessage(final String p_logLevel, final String p_logMessage) {
        // Empty method
    }

    @Override
    public void logMessage(final String p_logLevel, final String p_logMessage, final Exception p_exception) {
        if (p_exception != null) {
            logMessage(p_logLevel, p_logMessage);
            final StringBuilder l_sb = new StringBuilder();
            l_sb.append("Message: " + p_exception.getMessage());
            l_sb.append("\n");

            for (final StackTraceElement l_currentElement : p_exception.getStackTrace()) {
                l_sb.append(l_currentElement.toString());
                l_sb.append("\n");
            }
        }
    }

    @Override
    public String toString() {
        return "DefaultLogger: " + m_loggerName;
    }

    @Override
    public void logMessage(final String p_logLevel, final ILogKeys p_logMessageKey,
            final Object... p_params) {
        // The text that is looked up is not used; a missing key still produces an ERROR call on
        // this logger, which writes nothing.
        m_logManager.getLogMessage(this, p_logMessageKey, p_params);
    }

    @Override
	public void logMessage(String p_logLevel, ILogKeys p_logMessageKey) {
    	m_logManager.getLogMessage(this, p_logMessageKey);
	}

	@Override
    public void logMessage(final String p_logLevel, final ILogKeys p_logMessageKey,
            final Exception p_exception, final Object... p_params) {
        // The key is resolved even when p_exception is null, so a missing key is reported in both
        // cases.
        final String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);
        if (p_exception != null) {
            logMessage(p_logLevel, l_logMessage);
            final StringBuilder l_sb = new StringBuilder();
            l_sb.append("Message: " + p_exception.getMessage());
            l_sb.append("\n");

            for (final StackTraceElement l_currentElement : p_exception.getStackTrace()) {
                l_sb.append(l_currentElement.toString());
                l_sb.append("\n");
            }
        }
    }

    @Override
    public void logMessage(final String p_logLevel, final Object p_logObj) {
        // A null object throws NullPointerException from toString before reaching the empty
        // method.
        logMessage(p_logLevel, p_logObj.toString());
    }

    @Override
    public void allLogLevelsCheck(ILogKeys p_logMessageKey,
            final Object... p_params) {

        final String l_logMessage = m_logManager.getLogMessage(this, p_logMessageKey, p_params);

        LogLevel.allLogLevelsCheck(this, l_logMessage);
    }

    /**
     * always true for default logger
     */
    @Override
    public boolean isLevelEnabled(String p_logLevel) {
        return true;
    }
}
