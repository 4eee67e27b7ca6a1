/*
 * Forwards a restart-policy order for one managed process through the process emitter and reports
 * the outcome. Unlike the diagnostic and masked-status tasks, it changes no state on the local
 * managed object. The emitter's result and message go into a timestamped notification for the
 * supervision notifier, if one is set.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ProcessEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.RestartPolicyType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

public class ProcessRestartPolicyOrderTask extends ControlOrderTask<ProcessEmitter>
{

	/**
	 * Restart policy requested for the process; it also serves as the notification's order type.
	 */
	private final RestartPolicyType m_orderType;

	public ProcessRestartPolicyOrderTask(	TSS_ManagedObject p_obj, 
											ISupervisionNotifier p_notifier,
											RestartPolicyType p_orderType,
											ProcessEmitter p_orderEmitter
										)
	{
		super(p_obj, p_notifier, p_orderEmitter);
		m_orderType=p_orderType;
	}

	@Override
	public void performTask() 
	{
		StringBuilder l_sb=new StringBuilder();
		// The managed object's ID selects the target process, and l_sb collects the emitter's
		// message text.
		OrderResultType l_result=getOrderEmitter().forwardProcessRestartPolicyOrder(getManagedObject().getManagedObjID(), m_orderType, l_sb);
		String l_orderMessage=l_sb.toString();
		// The notification is built only when a notifier is set. It is sent for failed results as
		// well as successful ones.
		if (getNotifier()!=null)
		{
			OrderResultNotification<RestartPolicyType> l_data=new OrderResultNotification<RestartPolicyType>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(getManagedObject().getManagedObjID());
			l_data.setObjectName(getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(getManagedObject()));
			l_data.setOrderType(m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			getNotifier().notifyProcessRestartPolicyOrderResult(l_data);
		}
	}

}
