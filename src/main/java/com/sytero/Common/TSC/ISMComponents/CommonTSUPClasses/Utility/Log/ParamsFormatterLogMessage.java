package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

/**
 * Default IStringFormatter class, that does nothing and returns the original string format.
 */
public class ParamsFormatterLogMessage implements IStringFormatter
    {

    /**
     * Returns its input unchanged, so stored log strings are logged exactly as written.
     */
    @Override
    public String formatString(ILogger p_logger, String p_logString)
	{
	// Do nothing
	return p_logString;
	}

    }
