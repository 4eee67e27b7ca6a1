/*
 * Small manual check of the logging factory: creates a named logger, writes three messages at
 * different level strings, the last with an exception attached, then prints the logger's string
 * form.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.Test;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.LoggerFactory;

public class LogMain {

	public static void main(String[] args) {
		ILogger l_log = LoggerFactory.createLogger("MyLogName");
		l_log.logMessage("MY_LEVEL", "Hi, please log this message");
		l_log.logMessage("INFO", "Hi, please log this info message");
		l_log.logMessage("ERROR", "Hi, please log this error message", new Exception("Error string"));

		System.out.println(l_log.toString());

	}

}
