/*
 * Abstract component base whose physical-communication start and stop orders only log the call
 * with its SupObject argument and do nothing else; the other lifecycle orders come from
 * TSCOMCCMBase.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.InternalCommonTSUPClasses.L2_InternalManageableComponentControl;

import com.sytero.Common.TSC.ISMData.TechnicalSupervisionData.SharedData.External.TypeClasses.SupObject;

public abstract class TSCOMCCMImpl extends TSCOMCCMBase
{
	@Override
	public void startPCommunication (SupObject p_pCommId) {
		getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("startPCommunication", p_pCommId));
	}
	
	@Override
	public void stopPCommunication (SupObject p_pCommId) {
		getLogger().log("INTERFACE", TSCUtility.composeLogInterfaceMessage("stopPCommunication", p_pCommId));
	}
	
}
