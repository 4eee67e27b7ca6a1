// Stand-in for the Sytero performance-trace library (com.sytero.tech.perfo): holds the trace output switches. Written from the project's callers.
package com.sytero.tech.perfo;

/** Process-wide perf trace settings; TraceBean prints JSON once JSON is enabled here. */
public class PerfoLoggerManager {

	private static final PerfoLoggerManager sm_instance = new PerfoLoggerManager();

	private volatile boolean m_jsonEnabled;

	private PerfoLoggerManager() {
	}

	/** The single manager; calling it again does not reset it. */
	public static PerfoLoggerManager Init() {
		return sm_instance;
	}

	public void enableJson() {
		m_jsonEnabled = true;
	}

	boolean isJsonEnabled() {
		return m_jsonEnabled;
	}
}
