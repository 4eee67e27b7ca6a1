/*
 * Implementation the factory builds when watch-directory mode is off; both methods return false
 * without using their arguments, so callers see every notification and every wait as unsuccessful.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.asyncommunications;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.Utility.Log.ILogger;

import java.io.IOException;

public class DDSASyncCommunication implements IASyncComunication {

	@Override
	public boolean notifyFileSystemOperationCompleted(Operation p_operation) throws IOException {
		return false;
	}

	@Override
	public boolean waitForEvent(Operation p_operation, ILogger p_logger, long p_maxTimeToWaitInMinute) {
		return false;
	}
}
