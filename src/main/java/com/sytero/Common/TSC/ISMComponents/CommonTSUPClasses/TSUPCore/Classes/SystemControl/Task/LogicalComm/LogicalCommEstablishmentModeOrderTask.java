package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.LogicalComm;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Commands.LCommunicationEmitter;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.SystemControl.Task.ControlOrderTask;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.EstablishmentMode;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.Interfaces.ISupervisionNotifier;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.TSS_ManagedObject;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.ManagedObjects.Utils;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.OrderResultType;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.SupervisionNotifications.OrderResultNotification;

/**
 * Sends one establishment mode order for a managed object through the LCommunicationEmitter. The
 * result goes to the notifier only when one was supplied.
 */
public class LogicalCommEstablishmentModeOrderTask extends ControlOrderTask<LCommunicationEmitter>
{
	
	/**
	 * Stores the order Type of this Task.
	 */
	private final EstablishmentMode m_orderType;
	
	/**
	 * Constructor - Creates an new LogicalCommEstablishmentModeOrderTask instance with the given variables.
	 * 
	 * @param p_obj The managed Object on which the order must be sent.
	 * @param p_notifier The ISupervisionNotifier to which the result has to be send.
	 * @param p_orderType The Type of the order that has to be send.
	 * @param p_orderEmitter The Emitter used for the order emission.
	 */
	public LogicalCommEstablishmentModeOrderTask(final TSS_ManagedObject p_obj, final ISupervisionNotifier p_notifier, final EstablishmentMode p_orderType, final LCommunicationEmitter p_orderEmitter)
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
		m_logger.logMessage("INFO", "Execute " + m_orderType + " Logical Comm EstablishmentMode Order on "
				+ getManagedObject().getManagedObjID());
		StringBuilder l_StrBuilder = new StringBuilder();
		// The emitter appends any order message to l_StrBuilder. The builder is read only after
		// the call returns, so the notification carries whatever was appended, or an empty string.
		OrderResultType l_result = getOrderEmitter().forwardLCommEstablishmentModeOrder(getManagedObject().getManagedObjID(),m_orderType,l_StrBuilder);
		String l_message = l_StrBuilder.toString();
		// A null notifier is allowed. The order is still sent, but nobody is told the result.
		if(this.getNotifier() != null)
		{
			// The payload is typed by EstablishmentMode, so it goes to its own notifier callback
			// rather than the control order one.
			OrderResultNotification<EstablishmentMode> l_data = new OrderResultNotification<EstablishmentMode>();
			l_data.setTimeStamp(getCurrentTimeStamp());
			l_data.setObjectID(this.getManagedObject().getManagedObjID());
			l_data.setObjectName(this.getManagedObject().getManagedObjectLogicalName());
			l_data.setObjectApplicationName(Utils.getApplicationName(this.getManagedObject()));
			l_data.setOrderType(m_orderType);
			l_data.setResult(l_result);
			l_data.setOrderMessage(l_message);
			this.getNotifier().notifyLogicalCommEstablishmentModeOrderResult(l_data);
		}
	}

}
