/*
 * Wraps a TaskHandler as a Runnable so it can be handed to a thread or executor. run calls
 * performTask once and does nothing if the handler was null.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task;

public class Task implements Runnable {

	private final TaskHandler m_TaskHandler;

	public Task(final TaskHandler handler) {
		this.m_TaskHandler = handler;
	}

	@Override
	public void run() {
		if (this.m_TaskHandler != null) {
			this.m_TaskHandler.performTask();
		}
	}

}
