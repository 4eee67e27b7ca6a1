/*
 * Rewrites a message template before String.format; AbstractLogMessage chooses between two
 * implementations.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log;

public interface IStringFormatter {
	String formatString(ILogger p_logger, String p_logMessage);

}
