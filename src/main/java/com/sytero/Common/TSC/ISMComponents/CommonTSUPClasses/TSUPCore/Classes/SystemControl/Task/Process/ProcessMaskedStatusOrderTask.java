/*
 * Runs one masked-status order against a managed process and reports the result. performTask
 * forwards the order through the process emitter. On REQUEST_SUCCEED it asks the middleware
 * accessor for the current indicator and stores that on the process as its masked status. A result
 * notification with the order, result and emitter message then goes to the supervision notifier,
 * when one is set.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.CdmwMDWAccessor;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.CommonClasses.MdwConnectionNotEstablished;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ProcessEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedElementMaskedStatusType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_Process;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

public class ProcessMaskedStatusOrderTask extends ControlOrderTask<ProcessEmitter>
{
	/**
	 * Masked status being requested; it is sent to the emitter and echoed in the notification.
	 */
	private final ManagedElementMaskedStatusType m_orderType;

	public ProcessMaskedStatusOrderTask(	TSS_ManagedObject p_obj, 
											ISupervisionNotifier p_notifier,
											ManagedElementMaskedStatusType orderType,
											ProcessEmitter p_orderEmitter
										)
	{
		super(p_obj, p_notifier, p_orderEmitter);
		m_orderType=orderType;
	}

	@Override
	public void performTask() 
	{
		StringBuilder l_sb=new StringBuilder();
		// The emitter fills l_sb with its message. The returned value decides whether the local
		// status is refreshed.
		OrderResultType l_result=getOrderEmitter().forwardProcessMaskedStatusOrder(getManagedObject().getManagedObjID(), m_orderType, l_sb);
		if (l_result==OrderResultType.REQUEST_SUCCEED)
		{
			try
			{
				// The stored status is the indicator the middleware reports after the order, not
				// the ordered value itself.
				ManagedElementMaskedStatusType l_newVal=CdmwMDWAccessor.getInstance().getRelavantIndicator(getManagedObject().getManagedObjID());
				// Only MdwConnectionNotEstablished is caught here. Any other exception from this
				// block, such as a failed cast, leaves performTask before the notification is
				// built.
				TSS_Process l_proc=(TSS_Process)getManagedObject();
				l_proc.setMaskedStatus(l_newVal);
			}catch(MdwConnectionNotEstablished l_ex){m_logger.logMessage("ERROR", "ProcessMaskedStatusOrderTask", l_ex);}
		}
		String l_orderMessage=l_sb.toString();
		// A missing notifier skips only the reporting. By this point the order has already been
		// forwarded and the local status may have been updated.
		if (getNotifier()!=null)
		{
			OrderResultNotification<ManagedElementMaskedStatusType> l_data=new OrderResultNotification<ManagedElementMaskedStatusType>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(getManagedObject().getManagedObjID());
			l_data.setObjectName(getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(getManagedObject()));
			l_data.setOrderType(m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			getNotifier().notifyProcessMaskedStatusOrderResult(l_data);
		}
	}

}
