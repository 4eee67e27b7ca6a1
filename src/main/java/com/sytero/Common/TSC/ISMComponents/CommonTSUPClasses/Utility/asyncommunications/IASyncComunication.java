/*
 * Contract between a side that reports a finished file-system Operation and a side that blocks
 * until that report arrives, within a limit given in minutes.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.io.IOException;

public interface IASyncComunication {


    boolean notifyFileSystemOperationCompleted(Operation p_operation) throws IOException;

    boolean waitForEvent(Operation p_operation, ILogger p_logger, long p_maxTimeToWaitInMinute);

}
