package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticMessage.DiagnosticMessageData;

/**
 * Receivers get the DiagnosticMessageData object itself, whose fields stay changeable through its
 * setters.
 */
public interface IDiagnosticMessageNotifier {
	
	 /**
     * Notify the managed object about a {@link DiagnosticMessageData}
     * @param p_diagnosticMessageData The message to be notified to the managed object
     */
	void notifyDiagnosticMessage(DiagnosticMessageData p_diagnosticMessageData);
}
