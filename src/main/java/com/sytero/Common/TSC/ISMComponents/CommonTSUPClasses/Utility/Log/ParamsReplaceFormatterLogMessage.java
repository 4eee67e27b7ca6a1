package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

/**
 * IStringFormatter used when the number of format specifiers of a stored log string differs from
 * the number of arguments given: the specifiers are replaced by literal text, so String.format
 * cannot fail and the stored log string is logged as written.
 */
public class ParamsReplaceFormatterLogMessage implements IStringFormatter
    {
    private static final String PARAMS_MISMATCH_MESSAGE = "Log message parameters do not match the format specifiers of: ";

    /**
     * Warns through the given logger and escapes every '%' of the log string, so that
     * String.format returns it unchanged whatever the arguments.
     */
    @Override
    public String formatString(ILogger p_logger, String p_logString)
	{
	p_logger.logMessage(LogLevel.WARN_LEVEL, PARAMS_MISMATCH_MESSAGE + p_logString);
	return p_logString.replace("%", "%%");
	}

    }
