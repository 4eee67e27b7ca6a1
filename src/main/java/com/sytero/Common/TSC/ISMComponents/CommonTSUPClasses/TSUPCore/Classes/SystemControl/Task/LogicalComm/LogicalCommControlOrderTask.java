package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.LogicalComm;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.LCommunicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.LPCommunicationControlOrderType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

/**
 * Sends one logical communication control order for a managed object through the
 * LCommunicationEmitter. The result goes to the notifier only when one was supplied.
 */
public class LogicalCommControlOrderTask extends ControlOrderTask<LCommunicationEmitter>
{
	
	/**
	 * Stores the order Type of this Task.
	 */
	private final LPCommunicationControlOrderType m_orderType;
	
	/**
	 * Constructor - Creates an new LogicalCommControlOrderTask instance with the given variables.
	 * 
	 * @param p_obj The managed Object on which the order must be sent.
	 * @param p_notifier The ISupervisionNotifier to which the result has to be send.
	 * @param p_orderType The Type of the order that has to be send.
	 * @param p_orderEmitter The Emitter used for the order emission.
	 */
	public LogicalCommControlOrderTask(final TSS_ManagedObject p_obj, final ISupervisionNotifier p_notifier, final LPCommunicationControlOrderType p_orderType, final LCommunicationEmitter p_orderEmitter)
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
		m_logger.logMessage("INFO", "Execute " + m_orderType + " Logical Comm Control Order on "
				+ getManagedObject().getManagedObjID());
		StringBuilder l_StrBuilder = new StringBuilder();
		// The emitter appends any order message to l_StrBuilder. The builder is read only after
		// the call returns, so the notification carries whatever was appended, or an empty string.
		OrderResultType l_result = getOrderEmitter().forwardLCommControlOrder(getManagedObject().getManagedObjID(),m_orderType,l_StrBuilder);
		String l_message = l_StrBuilder.toString();
		// A null notifier is allowed. The order is still forwarded and logged, but no notification
		// is built.
		if(this.getNotifier() != null)
		{
			OrderResultNotification<LPCommunicationControlOrderType> l_data = new OrderResultNotification<LPCommunicationControlOrderType>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(this.getManagedObject()));
			l_data.setOrderType(m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_message);
			// This callback is specific to logical control orders. The physical task sends the
			// same payload type through notifyPhysicalCommControlOrderResult.
			this.getNotifier().notifyLogicalCommControlOrderResult(l_data);
		}
	}

}
