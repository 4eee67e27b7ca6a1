/*
 * A single-method contract for the work that Task runs through performTask.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task;

public interface TaskHandler {
	void performTask();
}
