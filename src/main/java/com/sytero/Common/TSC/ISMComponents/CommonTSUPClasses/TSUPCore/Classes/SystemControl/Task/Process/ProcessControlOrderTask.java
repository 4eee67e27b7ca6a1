package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.Process;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.ProcessEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ProcessControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

/**
 * Sends one ProcessControlOrderType for a process through the ProcessEmitter. The result goes to
 * the notifier only when one was supplied.
 */
public class ProcessControlOrderTask extends ControlOrderTask<ProcessEmitter>
{
	
	/**
	 * Stores the Type of the Order which has to be send.
	 */
	private final ProcessControlOrderType m_orderType;
	
	/**
	 * Constructor - Creates a new ProcessControlOrderTask instance with the given variables.
	 * 
	 * @param p_obj The managed object on which the order must be sent.
	 * @param p_notifier The ISupervisionNotifier to which the result has to be send.
	 * @param p_orderType The Type of the order which has to be sent.
	 * @param p_orderEmitter The order Emitter used to emit the order.
	 */
	public ProcessControlOrderTask(final TSS_ManagedObject p_obj, final ISupervisionNotifier p_notifier, final ProcessControlOrderType p_orderType, final ProcessEmitter p_orderEmitter)
	{
		super(p_obj,p_notifier,p_orderEmitter);
		m_orderType = p_orderType;
	}

	/* (non-Javadoc)
	 * @see com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask#performTask()
	 */
	@Override
	public void performTask()
	{
		// Logging comes before forwarding, so the attempt is recorded even if the emitter call
		// throws.
		m_logger.logMessage("INFO", "Execute " + m_orderType + " process Control Order on "
				+ getManagedObject().getManagedObjID());
		StringBuilder l_sb = new StringBuilder();
		// The emitter appends any order message to l_sb. The builder is read only after the call
		// returns, so an empty string means nothing was appended.
		OrderResultType l_result = getOrderEmitter().forwardProcessControlOrder(getManagedObject().getManagedObjID(),m_orderType,l_sb);
		String l_orderMessage = l_sb.toString();
		// With a null notifier, the order is still forwarded but its result goes unreported.
		if(this.getNotifier() != null)
		{
			OrderResultNotification<ProcessControlOrderType> l_data= new OrderResultNotification<ProcessControlOrderType>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(this.getManagedObject()));
			l_data.setOrderType(m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_orderMessage);
			this.getNotifier().notifyProcessControlOrderResult(l_data);
		}
	}
}
