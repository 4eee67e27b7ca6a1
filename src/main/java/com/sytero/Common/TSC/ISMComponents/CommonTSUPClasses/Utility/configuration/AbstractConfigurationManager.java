/*
 * Base for configuration managers that holds the protected logger subclasses assign and getLog
 * returns; it stays null until assigned.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.configuration;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

public abstract class AbstractConfigurationManager {

	/**
	 * The logger.
	 */
	protected ILogger m_log;
	
	public ILogger getLog() {
		return m_log;
	}
	
}
