/*
 * Declares the four operations that forward an order to the application named by the first
 * argument: a control order, a diagnostic-level order and a diagnostic-status order (both with an
 * enable flag), and a masked-status order. Each returns an OrderResultType and takes a
 * caller-supplied StringBuilder for error text.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ControlOrderInfo;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;

/**
 * Forwards orders in an application context.
 */
public interface IApplicationEmitter {

	/**
	 * The StringBuilder is passed by reference, so an implementation can append text that the
	 * caller reads after the call returns.
	 */
	OrderResultType
		forwardApplicationControlOrder(String p_applicationName
				, ControlOrderInfo p_controlOrderInfo
				, StringBuilder p_errorMessage);
	
	OrderResultType
		forwardApplicationDiagnosticLevelOrder(String p_applicationName
				, DiagnosticLevel p_diagnosticLevel
				, boolean p_isEnabled
                , StringBuilder p_errorMessage);
	
	OrderResultType
		forwardApplicationDiagnosticOrder(String p_applicationName
				, DiagnosticStatusType p_diagnosticStatus
				, boolean p_isEnabled
				, StringBuilder p_errorMessage);		
	
	OrderResultType
		forwardApplicationMaskedStatusOrder(String p_applicationName
				, ManagedElementMaskedStatusType p_maskedStatus
				, StringBuilder p_errorMessage);
}
