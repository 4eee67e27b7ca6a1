/*
 * Test ILogger that discards all output except to open a latch when a message starting with
 * "Register watch service" arrives. This lets a test wait until a directory watcher is registered
 * before it acts.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogKeys;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.util.concurrent.CountDownLatch;

/** Test helper: an ILogger that opens a latch once a watch service has been registered. */
final class RecordingLogger implements ILogger {

	/**
	 * The count is one, so the first matching message opens the latch and later ones change
	 * nothing; it is package-private so tests can await it.
	 */
	final CountDownLatch m_registered = new CountDownLatch(1);

	@Override
	public void logMessage(String p_level, String p_message) {
		if (p_message.startsWith("Register watch service")) {
			m_registered.countDown();
		}
	}

	@Override
	public void logMessage(String p_level, String p_message, Exception p_exception) {
		// The exception is dropped; the message text still goes through the same prefix check.
		logMessage(p_level, p_message);
	}

	@Override
	public void logMessage(String p_logLevel, ILogKeys p_logMessageKey, Object... p_params) {
	}

	@Override
	public void logMessage(String p_logLevel, ILogKeys p_logMessageKey) {
	}

	@Override
	public void logMessage(String p_logLevel, ILogKeys p_logMessageKey, Exception p_exception, Object... p_params) {
	}

	@Override
	public void logMessage(String p_logLevel, Object p_logObj) {
		// Objects are matched by their toString text, so a null object throws NullPointerException
		// here.
		logMessage(p_logLevel, p_logObj.toString());
	}

	@Override
	public void allLogLevelsCheck(ILogKeys p_logMessageKey, Object... p_params) {
	}

	@Override
	public boolean isLevelEnabled(String p_logLevel) {
		return true;
	}
}
