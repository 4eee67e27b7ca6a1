/*
 * Forwards one restart-policy order through the system emitter, which receives no object ID, and
 * reports it. performTask logs the policy and forwards it. It notifies the supervision notifier
 * when one is set, then logs the result with the emitter's message.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.System;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.SystemEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

public class SystemProcessRestartPolicyOrderTask extends ControlOrderTask<SystemEmitter>
{
	/**
	 * Policy being ordered. Its value() text labels both log lines, while the notification carries
	 * the policy object itself.
	 */
	private final RestartPolicyType m_orderType;

	public SystemProcessRestartPolicyOrderTask(	TSS_ManagedObject p_obj, 
	                               				ISupervisionNotifier p_notifier,
	                               				RestartPolicyType p_orderType,
	                               				SystemEmitter p_orderEmitter
	                              			  )
	{
		super(p_obj, p_notifier, p_orderEmitter);
		m_orderType=p_orderType;
	}
	
	@Override
	public void performTask()
	{
		m_logger.logMessage("INFO", "Execute "+ m_orderType.value());
		StringBuilder l_sb=new StringBuilder();
		// Only the policy and l_sb go to the emitter; no managed object ID is passed.
		OrderResultType l_result=getOrderEmitter().forwardSystemProcessRestartPolicyOrder(m_orderType, l_sb);
		String l_resultMessage=l_sb.toString();
		if (getNotifier()!=null)
		{
			OrderResultNotification<RestartPolicyType> l_data=new OrderResultNotification<RestartPolicyType>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			// The managed object's ID and name still fill the notification, as in the other tasks,
			// even though the emitter never received them.
			l_data.setObjectID(getManagedObject().getManagedObjID());
			l_data.setObjectName(getManagedObject().getManagedObjectLogicalName());
			l_data.setOrderType(m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_resultMessage);
			getNotifier().notifySystemProcessRestartPolicyOrderResult(l_data);
		}
		// Written after the notifier step, so this final log line reports the result even when no
		// notifier is set.
		m_logger.logMessage("INFO", "Executed "+ m_orderType.value()+" - "+l_result.name()+" : "+l_resultMessage);
	}

}
